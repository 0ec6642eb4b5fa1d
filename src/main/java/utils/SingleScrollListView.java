/*
 * List view that, once setSingleScroll(true) is called, watches each vertical gesture and on
 * release snaps the list with smoothScrollToPosition to either its first or last visible item.
 * dispatchTouchEvent shares a VelocityTracker and the gesture's starting y across the down, move
 * and up events. Down records the start and later events feed the tracker. Up then picks a target
 * from direction, speed and where the top children sit against the view's middle. Every event is
 * still passed on to the normal ListView handling.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

public final class SingleScrollListView extends ListView {
    /**
     * Fling speed, in pixels per second, above which the direction alone picks the snap target.
     */
    private final float velocityThreshold;
    /**
     * Minimum finger travel in pixels before a release counts as a scroll; shorter moves never
     * snap.
     */
    private final int scrollSlop;
    private boolean singleScroll;
    private VelocityTracker velocityTracker;
    private float touchDownY;
    public SingleScrollListView(Context ctx, AttributeSet attrs,
            int defStyle) {
        super(ctx, attrs, defStyle);
        velocityThreshold = 2000;
        singleScroll = false;
        velocityTracker = null;
        scrollSlop = 20;
        touchDownY = 0;
    }
    
    public SingleScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        velocityThreshold = 2000;
        singleScroll = false;
        velocityTracker = null;
        scrollSlop = 20;
        touchDownY = 0;
    }
    
    public SingleScrollListView(Context context) {
        super(context);
        velocityThreshold = 2000;
        singleScroll = false;
        velocityTracker = null;
        scrollSlop = 20;
        touchDownY = 0;
    }

    @Override
    public final boolean dispatchTouchEvent(
            final MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(singleScroll && velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            touchDownY = ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            if(velocityTracker != null) {
                // Example: pressing at y 500 and releasing at 800 is a downward drag of 300 px. At
                // 2500 px/s it snaps to the first visible item. At 1000 px/s the first child's
                // bottom decides: above half the view height it moves to the last visible item,
                // otherwise to the first.
                if(Math.abs(ev.getY() - touchDownY)
                        > scrollSlop) {
                    velocityTracker.
                    computeCurrentVelocity(1000);
                    final float yVelocity = velocityTracker
                            .getYVelocity();
                    if (ev.getY() > touchDownY) {
                        if(yVelocity > velocityThreshold) {
                            smoothScrollToPosition(
                                    getFirstVisiblePosition());
                        }
                        else {
                            View child = getChildAt(0);
                            if(child != null) {
                                if(child.getBottom() < (getHeight() / 2)) {
                                    smoothScrollToPosition(
                                        getLastVisiblePosition());
                                }
                                else {
                                    smoothScrollToPosition(
                                        getFirstVisiblePosition());
                                }
                            }                   
                        }
                    }
                    else if (yVelocity < -velocityThreshold) {
                        smoothScrollToPosition(
                                getLastVisiblePosition());
                    }
                    else {
                        // For upward drags the second child is tested instead: once its top
                        // reaches the middle, the list moves to the last visible item.
                        View child = getChildAt(1);
                        if(child != null) {
                            if(child.getTop() <= (getHeight() / 2)) {
                                smoothScrollToPosition(
                                        getLastVisiblePosition());
                            }
                            else {
                                smoothScrollToPosition(
                                        getFirstVisiblePosition());
                            }
                        }
                    }
                }
                velocityTracker.recycle();
            }
            // In single-scroll mode a release within the slop falls through to the tail below,
            // which obtains a new tracker and restarts tracking from the release point.
            velocityTracker = null;
            if(!singleScroll) {
                return super.dispatchTouchEvent(ev);
            }
            if(Math.abs(ev.getY() - touchDownY) > scrollSlop) {
                return super.dispatchTouchEvent(ev);
            }
        }
        if(singleScroll) {
            if(velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
                touchDownY = ev.getY();
            }
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns an item position, not a pixel offset.
     */
    public final int getVerticalScrollOffset() {
        return getFirstVisiblePosition();
    }
    public final void setSingleScroll(
            boolean mSingleScroll) {
        singleScroll = mSingleScroll;
    }
}
