/*
 * A ViewPager whose swipe paging can be switched off. While paging is disabled it neither
 * intercepts nor handles touch events, so finger swipes leave the current page unchanged.
 */
package adapter2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class PagingViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public PagingViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        // Returning false while paging is off lets child views keep receiving the touches.
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent evt) {
        return pagingEnabled ? super.onTouchEvent(evt) : false;
    }

    public final void setPagingEnabled(final boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
