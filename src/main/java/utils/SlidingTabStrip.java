/*
 * Row of tab views that draws its own decorations under them. A coloured indicator sits beneath
 * the selected tab and slides and blends toward the next tab as the pager scrolls. A line runs
 * along the whole bottom edge, and a divider marks the right edge of each tab but the last.
 * Colours come from colorizer, or from defaultColorizer when that field is null.
 * ViewPagerTabStrip, in the same package, writes these fields directly and calls updateSelection,
 * which stores the position and offset and triggers a redraw.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class SlidingTabStrip extends LinearLayout {
    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#c79900");
    private static final float DIVIDER_HEIGHT_RATIO = 0.5f;
    private static final int MIN_TAB_WIDTH = 1;

    /**
     * THIN_INDICATOR_DIPS (3 dp) sets the selection indicator's height and THICK_INDICATOR_DIPS (2
     * dp) the full-width bottom line; MIN_TAB_WIDTH (1 dp) is the divider stroke width.
     */
    private static final int THIN_INDICATOR_DIPS = 3;
    private static final int THICK_INDICATOR_DIPS = 2;

    private final int indicatorHeight;
    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private final int underlineHeight;
    private final float fillRatio;
    /**
     * Package-visible so ViewPagerTabStrip can set it; null means defaultColorizer is used.
     */
    ViewPagerTabStrip.TabColorizer colorizer;

    private int selectedPosition;
    private float selectionOffset;
    /**
     * Colours repeat by position modulo the array length: with two indicator colours, position 3
     * uses index 1. An empty array makes the modulo throw ArithmeticException.
     */
    static final class SimpleTabColorizer
    implements
    ViewPagerTabStrip.TabColorizer {
        int[] indicatorColors;
        int[] dividerColors;

        private void setIndicatorColors(final int... colors){
            this.indicatorColors = colors;
        }

        private void setDividerColors(final int... colors){
            this.dividerColors = colors;
        }

        @Override
        public int getIndicatorColor(final int position){
            return this.indicatorColors[position %
                                         this.indicatorColors.length];
        }

        @Override
        public int getDividerColor(final int position){
            return this.dividerColors[position %
                                       this.dividerColors.length];
        }
    }

    final SimpleTabColorizer defaultColorizer;

    SlidingTabStrip(final Context context){
        super(context, null);
        // ViewGroups skip onDraw by default; turning that off lets the indicator and lines be
        // drawn.
        setWillNotDraw(false);

        final float density = getResources()
                .getDisplayMetrics().density;

        final TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground colour, following references; outValue.data is then used
        // directly as a colour value.
        context.getTheme().resolveAttribute(
                android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        this.defaultColorizer = new SimpleTabColorizer();
        final int[] colors = {DEFAULT_INDICATOR_COLOR};
        this.defaultColorizer.setIndicatorColors(colors);
        // Dividers default to the foreground colour's red, green and blue at alpha 32 of 255.
        this.defaultColorizer.setDividerColors(
                withTranslucency(
                        themeForegroundColor
                )
        );
        this.underlineHeight = (int) (THICK_INDICATOR_DIPS
                * density);
        this.indicatorHeight = (int) (THIN_INDICATOR_DIPS
                * density);

        this.indicatorPaint = new Paint();
        this.fillRatio = DIVIDER_HEIGHT_RATIO;
        this.dividerPaint = new Paint();
        this.dividerPaint.setStrokeWidth((int) (MIN_TAB_WIDTH
                * density));
    }

    private static final byte TINT_ALPHA = (byte) 0x20;
    private static int withTranslucency(final int color) {
        return Color.argb(TINT_ALPHA & 0xFF,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Weights color1 by ratio and color2 by 1 − ratio in each channel and returns an opaque
     * colour, dropping alpha. onDraw passes the next tab's colour as color1. So at offset 0.25,
     * with a red channel of 0 for the next tab and 200 for the current one, red becomes 0 × 0.25 +
     * 200 × 0.75 = 150.
     */
    private static int blendColors(final int color1,
        final int color2,
        final float ratio){
        final float inverseRatio = 1f - ratio;

        final float r = (Color.red(color1) * ratio)
                + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio)
                + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio)
                + (Color.blue(color2) * inverseRatio);

        return Color.rgb ((int) r, (int) g, (int) b);
    }

    private void setCustomTabColorizer(
            final ViewPagerTabStrip.TabColorizer customTabColorizer){
        this.colorizer = customTabColorizer;
        invalidate();
    }

    private void setSelectedIndicatorColors(
            final int... colors){
        // Make sure that the custom colorizer is removed
        this.colorizer = null;
        this.defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    private void setDividerColors(final int... colors){
        // Make sure that the custom colorizer is removed
        this.colorizer = null;
        this.defaultColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * Takes the pager's position and its fractional offset toward position + 1. The position must
     * index an existing child, since onDraw fetches it without a null check.
     */
    final void updateSelection(final int position,
            final float positionOffset){
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected final void onDraw(final Canvas canvas){
        final int height = getHeight();
        final int childCount = getChildCount();
        final ViewPagerTabStrip.TabColorizer tabColorizer =
                this.colorizer != null ? this.colorizer
                : this.defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            final View selectedTitle = getChildAt(
                    this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(
                    this.selectedPosition);

            // Interpolation happens only mid-swipe and only when a next tab exists; the blend is
            // skipped when both tabs share a colour.
            if (this.selectionOffset > 0f
                    && this.selectedPosition < (getChildCount() -
                            1)) {
                final int nextColor = tabColorizer
                        .getIndicatorColor(
                        this.selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(
                            nextColor,
                            color,
                            this.selectionOffset
                    );
                }

                // Draw the selection partway between the tabs
                final View nextTitle = getChildAt(
                        this.selectedPosition + 1);
                // Edges move linearly toward the next tab: with the current tab at 0–300, the next
                // at 300–600 and offset 0.5, the indicator spans 150–450.
                left = (int) ((this.selectionOffset
                            * nextTitle.getLeft())
                            + ((1.0f - this.selectionOffset)
                                                * left));
                right = (int) ((this.selectionOffset
                            * nextTitle.getRight())
                            + ((1.0f - this.selectionOffset)
                                                * right));
            }

            this.indicatorPaint.setColor(color);

            // The full-width bottom line drawn next reuses indicatorPaint, so when tabs exist it
            // takes this same colour.
            canvas.drawRect(left, height
                    - this.indicatorHeight, right,
                    height, this.indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - this.underlineHeight, getWidth(), height,
                this.indicatorPaint);

        // Vertical separators between the titles
        final int separatorTop = height / 2;
        final int separatorBottom = separatorTop;

        // Tabs 0 to childCount − 2 each get a divider at their right edge, at half the strip's
        // height, coloured by getDividerColor(i).
        for (int i = 0; i < childCount - 1; i++) {
            final View child = getChildAt(i);
            this.dividerPaint.setColor(
                    tabColorizer.getDividerColor(i)
            );
            canvas.drawLine(child.getRight(),
                    separatorTop,
                    child.getRight(),
                    separatorBottom,
                    this.dividerPaint);
        }
    }
}
