/*
 * Draws a line drawable under each visible child of a RecyclerView. The line starts at a left edge
 * derived from screen density and ends at the parent's right padding. The left edge is computed at
 * draw time from the context's display metrics.
 */
package app.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralnedex.cricketlivescore.R;

public final class LineDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int insetPx = 0;

    private Context context;


    private LineDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.context = context;

    }

    private LineDividerDecoration(Context context, int insetPx) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.insetPx = insetPx;
        this.context = context;
    }

    /**
     * Uses float division, so with xdpi 320 the result is 600 / (320 / 160) = 300 pixels, and with
     * xdpi 480 it is 600 / 3 = 200.
     */
    private int getDividerWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dpi = metrics.xdpi;
        int mdpi = 160;
        int width = 600;
        return Math.round(width / (dpi / mdpi));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Left edge: 600 scaled down by the screen's horizontal density relative to mdpi
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dpi = metrics.xdpi;
        int mdpi = 160;
        int width = 600;
        int dividerLeft = Math.round(width / (dpi / mdpi));
        // The line stops at the parent's inner right edge, so it never runs into right padding.
        int dividerRight = parent.getWidth() - parent.getPaddingRight();


        // Only currently attached children are visited, so one line is drawn per visible row.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just past the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int dividerTop = child.getBottom() + params.bottomMargin;
            final int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
