/*
 * Draws a timeline background: vertical hour lines across a range given in twelfths of an hour,
 * plus a red line at the current time when now falls inside that range on the set day. init starts
 * a Timer whose task posts invalidate through a Handler once a minute. Detaching cancels the
 * timer, and attaching again reruns init. Callers must set the start time, end time and day before
 * a draw; the day must match the yyyyMMdd part of the parse pattern.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SPIEGridView extends RelativeLayout {
	
	private final String TAG = "[SPIE_SPIEGridView]";
	private final float density = getResources().getDisplayMetrics().density;
	/**
	 * The first hour line is offset this many pixels from the left edge.
	 */
	private final int marginSide = convertDPtoPixels(20);
	/**
	 * Parses the day string, a colon and an hour of day, so the hour lines can be turned into
	 * calendar times.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd:H", Locale.US);
	private Timer timer;

	/**
	 * In twelfths of an hour, as onDraw compares it with HOUR_OF_DAY*12; 108 is 9:00.
	 */
	private int startTime;
	private int endTime;
	private Paint borderPaint;
	private Paint timePaint;
	private String day;

	public SPIEGridView(Context context) {
	    super(context);
	    init();
	}

	public SPIEGridView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setWillNotDraw(false);
	    init();
	}

	public SPIEGridView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    setWillNotDraw(false);
	    init();
	}
	
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	
	public void setDay(String day) {
		this.day = day;
	}
	
	private void init() {
		// A ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
		setWillNotDraw(false);
	    borderPaint = new Paint();
	    borderPaint.setColor(Color.argb(100,0,0,0));
	    // Half a dp, rounded down to whole pixels but never below 1.
	    borderPaint.setStrokeWidth(convertDPtoPixels(.5));
	    borderPaint.setStyle(Paint.Style.STROKE);
	    
	    timePaint = new Paint();
	    timePaint.setColor(Color.argb(255,255,0,0));
	    timePaint.setStrokeWidth(convertDPtoPixels(.5));
	    timePaint.setStyle(Paint.Style.STROKE);
	    
	    timer = new Timer();
		// The Handler binds to the thread running init, which for a view is the UI thread, so
		// invalidate runs there and not on the Timer thread.
		final Handler handler = new Handler();

		// Redraw every minute so the current-time line moves
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						SPIEGridView.this.invalidate();
					}
				});
			}
		}, 0, 60000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer is null only after a detach; init then also recreates both paints.
		if (timer == null) {
			init();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    int endY = getHeight();
	    int startPosition = marginSide;

	    // startTime/12 is integer division and truncates before floor runs; 110/12 gives 9, and
	    // 140/12 gives 11 before ceil runs.
	    double beginTime = Math.floor(startTime/12);
	    double finalTime = Math.ceil(endTime/12);
	    double count = finalTime - beginTime + 1.0d;
	    final float pixelStep = density * 10;
	    final float pixelHour = 10 * density * 12;
	    
	    // With hours 9 to 11, count is 3 and i runs from 0 to 3, so four lines are drawn.
	    for (int i = 0; i <= count; i++) {
	        // At density 2 the lines sit at 40, 280, 520 and so on, one hour (120 dp) apart.
	        float position = (int)(pixelHour * i) + startPosition;
	        canvas.drawLine(position, 0, position, endY, borderPaint);
	    }
	    
	    Calendar calendarBegin = Calendar.getInstance();
	    Calendar calendarFinal = Calendar.getInstance();
	    
	    try {
    		// A null or badly formed day makes parse throw; the exception is logged and only the
    		// time line is skipped.
    		calendarBegin.setTime(format.parse(day + ":" + (int) beginTime));
    		calendarFinal.setTime(format.parse(day + ":" + (int) finalTime));
	    	Calendar calendarNow = Calendar.getInstance();
	    	if (calendarBegin.before(calendarNow) && calendarFinal.after(calendarNow)) {
	    		// Each twelfth of an hour is 10 dp and each minute 2 dp. At density 2 with
	    		// startTime 108 and now 10:30: (120-108)*20 + 30*4 = 360, plus 40 margin gives x =
	    		// 400.
	    		int position = (int)((calendarNow.get(Calendar.HOUR_OF_DAY)*12 - startTime) * pixelStep + calendarNow.get(Calendar.MINUTE) * (density * 2)) + startPosition;
	    		canvas.drawLine(position, 0, position, endY, timePaint);
	    	}
	    }
	    catch(Exception e) {
	    	Log.e(TAG, e.toString());
	    }
	}
	
	private int convertDPtoPixels(double inDP) {
		
		// Casting truncates, so 0.5 dp at density 1.5 is 0.75 and becomes 0, which is then clamped
		// to 1.
		int Pixels = (int) (inDP * density);
		// No dashes.
		Pixels = Pixels < 1 ? 1 : Pixels;

		return Pixels;
		
	}
}
