/*
 * Shrinks its font one pixel at a time during measuring until the last line is no longer
 * ellipsized. mOriginalSize keeps the size last set from outside, in pixels, so setText can
 * restore it before laying out new text.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class FixedLineTextView extends AppCompatTextView {

    protected Float mOriginalSize;

    public FixedLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // onMeasure shrinks only when a line reports an ellipsis, which needs end ellipsizing.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public FixedLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedLineTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null){

            int lines = layout.getLineCount();

            // Guards the lines - 1 index when the layout has no lines.
            if (lines > 0)

                if (layout.getEllipsisCount(lines-1) > 0){

                    //Text is ellipsized ... resize
                    final float minSize = getTextSize();

                    if (mOriginalSize == null)
                        mOriginalSize = minSize;

                    final float maxSize = mOriginalSize;

                    // The override below overwrites mOriginalSize with the shrunk size, so the
                    // next line restores it. Text set at 40 px that still ellipsizes goes to 39,
                    // then 38, while mOriginalSize stays 40.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize - 1);
                    mOriginalSize = maxSize;

                    // Re-enters onMeasure so the check repeats at the smaller size.
                    measure(widthMeasureSpec, heightMeasureSpec);
                }
        }
    }

    @Override
    public void setTextSize(int unit, float size){
        super.setTextSize(unit, size);
        Context context = getContext();
        Resources r;
        if (context == null)
            r = Resources.getSystem();
        else
            r = context.getResources();

        mOriginalSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type){
        if (mOriginalSize != null)
            setTextSize(TypedValue.COMPLEX_UNIT_PX,mOriginalSize); //Reset the default text size
        super.setText(text, type);
        requestLayout();
    }
}
