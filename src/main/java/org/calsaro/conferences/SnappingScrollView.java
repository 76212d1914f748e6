package org.calsaro.conferences;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller that snaps to whole pages of its own width. There are always three pages,
 * indexed 0 to 2.
 */
public class SnappingScrollView extends HorizontalScrollView implements
        View.OnTouchListener, GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;

    private static final int SWIPE_MIN_DISTANCE = 5;
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;
    private static final int SWIPE_PAGE_ON_FACTOR = 10;

    private int activeFeature = 0;
    private int items = 3;

    public SnappingScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SnappingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnappingScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A fling the detector accepts does its own paging, so the snap below is skipped. A fling
        // below the thresholds returns false here and falls back to the position snap on release.
        if (gestureDetector.onTouchEvent(event))
            return true;
        else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Get the width of the children to snap them by.
            View child = v;
            // Here v is this view, so a page is the full view width. With width 1080: scrollX 600
            // gives (600 + 540) / 1080 = 1 and snaps to 1080; scrollX 500 gives 1040 / 1080 = 0
            // and snaps back to 0.
            int scrollX = getScrollX();
            int featureWidth = child.getWidth();

            // Find the active feature. With half a feature
            // width offset so that a new page is activated
            // when the previous or next page is half on screen.
            activeFeature = (scrollX + (featureWidth / 2)) / featureWidth;

            this.smoothScrollTo(activeFeature * featureWidth, 0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        try {
            int featureWidth;
            // Make sure that the user movement means
            // something (the user is actually trying to
            // move a page and not just swiping with a
            // finger). The absolute value of the
            // SWIPE_THRESHOLD_VELOCITY is very important.
            // A higher value will mean more of a swipe will
            // be required for the snap to occur.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                // A finger moving left by more than 5 px at over 300 px/s advances one page.
                // Clamping keeps activeFeature in 0..items-1.
                featureWidth = getWidth();
                activeFeature = (activeFeature < (items - 1)) ? activeFeature + 1
                        : items - 1;

                this.smoothScrollTo(
                        (activeFeature * featureWidth), 0);
                return true;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                featureWidth = getWidth();
                activeFeature = (activeFeature > 0) ? activeFeature - 1 : 0;

                this.smoothScrollTo(
                        (activeFeature * featureWidth), 0);
                return true;
            }
        } catch (Exception e) {
            // On an exception the fling is reported as not handled, so the release snap still
            // runs.
            Log.e("Fling", "There was an error processing the Fling event:"
                    + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // Returning false lets HorizontalScrollView handle the touch itself, so normal dragging
        // keeps working.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
