/*
 * Draws a horizontal timeline strip for one day, with hour ticks and labels along the bottom, a
 * red marker at the current time, and a pill showing a tapped time. Positions use 10 dp per
 * 5-minute slot, so 120 dp per hour, offset by a 20 dp side margin. startTime and endTime are slot
 * counts with 12 per hour, and day is date text read with the yyyyMMdd:H pattern. A caller feeds
 * touches to handleEvent, which records the tapped slot and invalidates so onDraw renders the
 * label. A Timer started in init posts invalidate once a minute; it is cancelled on detach and
 * rebuilt on reattach.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SPIETimeScrollView extends SPIESynchronizedScrollView  {
    final String TAG="[SPIE_SPIETimeScroll]";
    final private int height;
    final private int marginSide;
    /**
     * Dividers run from here to the bottom edge, so each hour tick is 18 dp tall.
     */
    final private int hourDividerTop;
    /**
     * Baseline for hour labels, 2 dp below the tick tops, so the filled box drawn behind each
     * label covers the upper part of its tick.
     */
    final private int hourLabelBottom;
    /**
     * One hour is 12 five-minute slots at 10 dp each.
     */
    final private int hourWidth;
    final private float density;
    private TextPaint hourPaint;
    private Paint borderPaint;
    private Paint fillPaint;
    private Paint timePaint;
    private Paint touchFillPaint;
    private TextPaint touchTextPaint;
    public int startTime;
    public int endTime;
    public String day;
    /**
     * Tap position in content dp, not pixels; 0 means nothing has been tapped, and onDraw then
     * skips the time pill.
     */
    public int touchTime=0;
    /**
     * Selected time as a slot count (12 per hour), set by handleEvent and returned to its caller.
     */
    private int time;
    private boolean is24HourFormat;
    private final SimpleDateFormat format;
    private Timer timer;
    /**
     * These are static, so the press position and the scratch rectangles are shared by every
     * instance, and each call to init replaces rect and rectf.
     */
    static float downX;
    static Rect rect;
    static RectF rectf;

    public SPIETimeScrollView(Context context) {
        super(context);
        // density must be set before any convertDPtoPixels call, since that method multiplies by
        // it; with density still 0 every size would clamp to 1 px.
        density=getResources().getDisplayMetrics().density;
        height=convertDPtoPixels(45.0);
        marginSide=convertDPtoPixels(20.0);
        hourDividerTop=height-convertDPtoPixels(18.0);
        hourLabelBottom=height-convertDPtoPixels(16.0);
        hourWidth=convertDPtoPixels(120.0);
        // Parses day plus an hour suffix into the start of that hour, with a fixed Locale.US so
        // parsing does not depend on the device locale.
        format = new SimpleDateFormat("yyyyMMdd:H",Locale.US);
        init(context);
    }

    public SPIETimeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density=getResources().getDisplayMetrics().density;
        height=convertDPtoPixels(45.0);
        marginSide=convertDPtoPixels(20.0);
        hourDividerTop=height-convertDPtoPixels(18.0);
        hourLabelBottom=height-convertDPtoPixels(16.0);
        hourWidth=convertDPtoPixels(120.0);
        format = new SimpleDateFormat("yyyyMMdd:H",Locale.US);
        init(context);
    }

    public SPIETimeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density=getResources().getDisplayMetrics().density;
        height=convertDPtoPixels(45.0);
        marginSide=convertDPtoPixels(20.0);
        hourDividerTop=height-convertDPtoPixels(18.0);
        hourLabelBottom=height-convertDPtoPixels(16.0);
        hourWidth=convertDPtoPixels(120.0);
        format = new SimpleDateFormat("yyyyMMdd:H",Locale.US);
        init(context);
    }

    /**
     * Runs from every constructor and again from onAttachedToWindow after a detach, so it must
     * rebuild what onDetachedFromWindow drops: it recreates all paints, starts a new Timer and
     * rereads the 24-hour preference.
     */
    private void init(Context context) {
        rect = new Rect();
        rectf = new RectF();
        hourPaint=new TextPaint();
        hourPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setTextSize(convertDPtoPixels(10.0));
        hourPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        hourPaint.setColor(Color.argb(100,0,0,0));
        hourPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint=new Paint();
        borderPaint.setColor(Color.argb(100,0,0,0));
        borderPaint.setStrokeWidth(convertDPtoPixels(0.5));
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint=new Paint();
        fillPaint.setColor(Color.parseColor("#F5F5F5"));
        fillPaint.setStyle(Paint.Style.FILL);

        timePaint=new Paint();
        timePaint.setColor(Color.argb(255,255,0,0));
        timePaint.setStrokeWidth(convertDPtoPixels(0.5));
        timePaint.setStyle(Paint.Style.FILL);

        touchFillPaint=new Paint();
        touchFillPaint.setColor(Color.argb(255,100,100,100));
        touchFillPaint.setStyle(Paint.Style.FILL);

        touchTextPaint=new TextPaint();
        touchTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        touchTextPaint.setTextSize(convertDPtoPixels(10.0));
        touchTextPaint.setTextAlign(Paint.Align.CENTER);
        touchTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        touchTextPaint.setColor(Color.parseColor("#F5F5F5"));

        timer = new Timer();
        // The Handler binds to the looper of the thread running init. TimerTask.run executes on
        // the Timer's own thread, so invalidate is posted back through the Handler rather than
        // called directly.
        final Handler handler= new Handler();

        // redraw every minute so the current-time marker moves
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        invalidate();
                    }
                });
            }

        }, 0,60000);

        // Read only in init, so a change of the system clock format appears only after the view is
        // detached and reattached.
        is24HourFormat= DateFormat.is24HourFormat(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // timer is null only after onDetachedFromWindow, so the first attach after construction
        // skips this, while a reattach restarts the minute redraw.
        if (timer == null) {
            init(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot be scheduled again, so it is dropped and init
            // builds a fresh one on reattach.
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * Returns the selected slot on ACTION_UP and 0 for every other action, including ACTION_DOWN.
     * A release within 10 px of the press counts as a tap. A longer drag, or a tap inside the side
     * margins, leaves time unchanged, so the previous selection is returned.
     */
    public int handleEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX=event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float upX=event.getX();
                float distance=(float)Math.abs(upX-downX);
                if (distance<10) {
                    // Adds the scroll offset so x, and the visible right end, are in content
                    // coordinates.
                    float width=(float)(this.getWidth()+this.getScrollX());
                    upX+=this.getScrollX();
                    if (upX>=marginSide && upX<=width-marginSide) {
                        // This is dp from the content's left edge, then divided into 10-dp slots;
                        // the 20 dp margin equals 2 slots, hence startTime-2. Example: at density
                        // 2, content x 260 px gives touchTime 130 and time startTime+11, which is
                        // 55 minutes after startTime.
                        touchTime=(int)(upX/density);
                        time=(touchTime/10)+(startTime-2);
                        this.invalidate();
                    }
                }
                return time;
        }
        return 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // startTime/12 is integer division, so the first tick is the whole hour containing
        // startTime; for example, startTime 102 (8:30) gives hour 8.
        double hourStart=Math.floor(startTime/12);   // calculate the starting hour
        double hourEnd=Math.ceil(endTime/12);       // calculate the ending hour
        double hourDiff=hourEnd-hourStart;
        Calendar sd= Calendar.getInstance();
        Calendar ed= Calendar.getInstance();
        // If day is null or malformed, parse throws and the error is logged, and sd and ed keep
        // the instant they were created. ed is then not after now, so the current-time marker is
        // skipped.
        try {
            sd.setTime(format.parse(day+":"+(int)hourStart));
            ed.setTime(format.parse(day+":"+(int)hourEnd));
        } catch(Exception e) {
            Log.e(TAG,e.toString());
        }
        String hourStr;

        // Draws hourDiff+2 ticks, hourWidth apart starting at the margin; hourStart advances once
        // per tick and supplies that tick's label hour.
        for (int i=0;i<=hourDiff+1;i++) {
            int left=marginSide+(hourWidth*i);
            canvas.drawLine(left, hourDividerTop, left, height, borderPaint);

            // In 12-hour labels, 12 is NOON and 13 to 23 become PM. 24 shows as 12 AM, and later
            // hours have 24 subtracted. Hours below 12 keep their value with AM.
            if (!is24HourFormat) {
                if (hourStart==12) {
                    hourStr="NOON";
                } else if (hourStart>=24) {
                    if (hourStart==24) {
                        hourStr=""+((int)hourStart-12)+" AM";
                    } else {
                        hourStr=""+((int)hourStart-24)+" AM";
                    }
                } else {
                    if (hourStart>12) {
                        hourStr=""+((int)hourStart-12)+" PM";
                    } else {
                        hourStr=""+((int)hourStart)+" AM";
                    }
                }
            } else {
                hourStr=""+((int)hourStart);
            }

            hourPaint.getTextBounds(hourStr, 0, hourStr.length(), rect);
            // A negative inset grows the text bounds by 3 dp on every side. The box is then
            // centred on the tick with its top one text size above the baseline, and its fill
            // hides the tick behind the label.
            rect.inset((int)(-3.0f*density),(int)(-3.0f*density));
            int width=rect.width();
            rect.offsetTo(left-(width/2),(int)(hourLabelBottom-hourPaint.getTextSize()));

            canvas.drawRect(rect,fillPaint);
            canvas.drawText(hourStr, left, hourLabelBottom, hourPaint);

            hourStart+=1;
        }

        Calendar now= Calendar.getInstance();

        // Both comparisons are strict, so the marker appears only while now lies strictly between
        // the first and last whole hours parsed above.
        if (sd.before(now) && ed.after(now)) {  // current time is within view
            // Uses the same scale as the ticks: 10 dp per slot plus 2 dp per minute. Example: at
            // density 2, startTime 96 and now 9:30 give (108-96)*20 + 30*4 = 360 px, or 400 px
            // after the 40 px margin.
            int nowUnit=(int)(((now.get(Calendar.HOUR_OF_DAY)*12)-startTime)*(density*10)+(now.get(Calendar.MINUTE)*(density*2)));
            int nowOffset=nowUnit+marginSide;
            canvas.drawCircle(nowOffset,height-convertDPtoPixels(20.0),convertDPtoPixels(4.0), timePaint);
            canvas.drawLine(nowOffset,hourDividerTop,nowOffset,height,timePaint);
        }

        if (touchTime!=0) {
            // time counts 5-minute slots, so time 125 gives hour 10 and minute 25, shown as 10:25.
            // The 12-hour form has no AM/PM suffix and shows 12:00 as NOON.
            int minute=time % 12;
            minute=minute*5;
            int hour=(int)Math.floor(time/12);
            int left;
            if (!is24HourFormat) {
                if (hour==12 && minute==0) {
                    hourStr="NOON";
                } else {
                    if (hour>12) {
                        hourStr=""+(hour - 12)+":"+String.format(Locale.US,"%02d",minute);
                    } else {
                        hourStr=""+hour+":"+String.format(Locale.US,"%02d",minute);
                    }
                }
            } else {
                hourStr=""+hour+":"+String.format(Locale.US,"%02d",minute);
            }
            // touchTime/10*10 snaps the pill to a 10-dp slot boundary. touchTime already includes
            // the scroll offset and margin, so left is in content pixels like the ticks.
            left=(int)(((touchTime/10)*10)*density);

            touchTextPaint.getTextBounds(hourStr, 0, hourStr.length(), rect);
            rect.inset((int)(-4.0f*density),(int)(-4.0f*density));
            int width=rect.width();
            // The pill's top sits 18 dp below the top of the view, and the connector line runs
            // from the pill's bottom to the strip's bottom edge.
            rect.offsetTo(left-(width/2),convertDPtoPixels(18.0));

            rectf.set(rect);
            canvas.drawRoundRect(rectf,convertDPtoPixels(6.0),convertDPtoPixels(6.0),touchFillPaint);
            canvas.drawLine(left,rect.bottom,left,height,borderPaint);

            canvas.drawText(hourStr, left, convertDPtoPixels(29), touchTextPaint);
        }
    }

    /**
     * Truncates toward zero and clamps to at least 1 px, so thin strokes stay visible: 0.5 dp at
     * density 1.5 is 0.75, which truncates to 0 and is returned as 1.
     */
    private int convertDPtoPixels(double dp) {
        int result=(int)(dp*density);
        if (result<1) {
            result=1;
        }
        return result;
    }

}
