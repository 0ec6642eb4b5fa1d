/*
 * Draws one dot per adapter page, centred in the view, and redraws when the attached pager changes
 * page; nothing shows until setPager gives it a pager with an adapter.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, with the current page's dot filled.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // The radius is a third of the height and centres are three radii apart. Example: height
        // 30 and width 300 with 3 pages give radius 10, step 30 and centres at 120, 150 and 180.
        float radius = getHeight() / 3f, step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
