package org.calsaro.conferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Defines an horizontal scroll view that informs its slave view about scroll
 * commands so they are always in sync.
 */
public class SPIESynchronizedScrollView extends HorizontalScrollView {
    private SPIESynchronizedScrollView slaveView;
    /**
     * Cleared only while a scroll is forwarded to the slave, and set again right after.
     */
    private boolean interceptScroll = true;

    public SPIESynchronizedScrollView(Context context) {
        super(context);
    }

    public SPIESynchronizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    {
        // Every constructor runs this initializer, so each view has a scrollerTask to post.
        scrollerTask = new Runnable() {

            public void run() {

                int newPosition = getScrollX();
                // Two samples taken newCheck ms apart that match mean scrolling has stopped. The
                // listener then fires once, and polling ends until startScrollerTask is called
                // again.
                if (initialPosition - newPosition == 0) {//has stopped

                    if (onScrollStoppedListener != null) {

                        onScrollStoppedListener.onScrollStopped();
                    }
                } else {
                    initialPosition = getScrollX();
                    SPIESynchronizedScrollView.this.postDelayed(scrollerTask, newCheck);
                }
            }
        };
    }

    public SPIESynchronizedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int initialPosition;
    /**
     * Polling interval in milliseconds.
     */
    private int newCheck = 100;
    private OnScrollStoppedListener onScrollStoppedListener;

    // Polls the scroll position until it stops changing
    private Runnable scrollerTask;

    public void setOnScrollStoppedListener(SPIESynchronizedScrollView.OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    /**
     * Records the baseline position now and compares it again after newCheck ms.
     */
    public void startScrollerTask() {

        initialPosition = getScrollX();
        SPIESynchronizedScrollView.this.postDelayed(scrollerTask, newCheck);
    }

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    /* Slave View Code */
    /**
     * Set the slave view.
     */
    public void setSlaveView(SPIESynchronizedScrollView newSlaveView) {
        this.slaveView = newSlaveView;
        syncViews();
    }

    /**
     * Runs after every layout and whenever the slave changes. It does nothing without a slave.
     */
    private void syncViews() {
        if (slaveView == null) {
            return;
        }

        final int offset = getLeft() - slaveView.getLeft();
        slaveView.offsetLeftAndRight(offset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        syncViews();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);

        if (interceptScroll && slaveView != null) {
            // Disable connected view callback and ensure the methods are
            // called on the slave (only the master view can serve as master)
            interceptScroll = false;
            // Pushes this view's scroll position to the slave, with both axes flagged as clamped.
            slaveView.onOverScrolled(l, t, true, true);
            interceptScroll = true;
        }
    }

    /**
     * Overridden with public access so that another instance can call it. View declares it
     * protected.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
