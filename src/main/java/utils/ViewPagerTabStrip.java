/*
 * Horizontally scrolling tab bar for a ViewPager. It hosts a SlidingTabStrip holding exactly three
 * tabs titled Recent, Live and Upcoming. setViewPager and setViewPagerWithCallback clear and
 * refill the tabs, and tab clicks move both the pager and the indicator. Only
 * setViewPagerWithCallback registers a listener on the pager that keeps the indicator and scroll
 * position in step with swipes and forwards each event to the listener from
 * setOnPageChangeListener. A custom tab layout is used only if setTabViewIds runs before either
 * setter, and the view needs an Activity context.
 */
package utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;

public final class ViewPagerTabStrip extends HorizontalScrollView {

    public interface PageSetListener {
        void onPageSetChanged();
    }

    PageSetListener callback;
    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int tabViewResId;
    private int tabTextResId;
    /**
     * Space left before the selected tab when scrolling to it: 24 dp, which is 48 px at density 2.
     */
    private int tabOffset;
    private int screenWidth;
    ActionBar actionBar;

    private static final int TAB_VIEW_PADDING_DIPS = 14;

    private static final int TAB_OFFSET_DIPS = 24;
    public interface TabColorizer {
        int getDividerColor(int position);
        int getIndicatorColor(int position);
    }

    private static final int TAB_VIEW_TEXT_SIZE_SP = 15;
    /**
     * Finds the clicked tab by identity among the strip's children, shows the matching page and
     * resets the indicator offset to 0.
     */
    private final class TabClickListener
    implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            for (int i = 0;
                    i < tabStrip.getChildCount();
                    i++){
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    tabStrip.updateSelection(i, 0);
                    return;
                }
            }
        }
    }

    private class InternalPageListener implements
    ViewPager.OnPageChangeListener{
        private int scrollState;

        @Override
        public void onPageScrolled(final int position,
                final float positionOffset,
                final int positionOffsetPixels){
            // Ignores positions with no matching tab, which also keeps updateSelection within the
            // strip's children.
            final int tabStripChildCount = tabStrip
                    .getChildCount();
            if (tabStripChildCount == 0
                    || position < 0
                    || position >= tabStripChildCount) {
                return;
            }
            tabStrip.updateSelection(position, positionOffset);
            final View selectedTitle = tabStrip.getChildAt(position);
            // Scrolling follows the swipe: a 360 px tab at offset 0.5 adds 180 px.
            final int extraOffset = (selectedTitle != null ?
                    (int) (positionOffset * selectedTitle.getWidth())
            : 0);
            
            for(int i = 0; i < tabStrip.getChildCount(); i++) {
                View v = tabStrip.getChildAt(i);
            }
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position,
                        positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state){
            this.scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // The selection jumps here only while the pager is idle; while it is dragging or
            // settling, onPageScrolled already moves the indicator and the scroll position.
            if (this.scrollState
                    == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.updateSelection(position, 0);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Adds nothing to InternalPageListener; its onPageSelected only delegates.
     */
    private final class DefaultPageListener
    extends InternalPageListener{
        @Override
        public void onPageSelected(final int position){
            super.onPageSelected (position);
        }
    }

    public ViewPagerTabStrip(final Context context){
        this(context, null);
    }

    public ViewPagerTabStrip(final Context context,
            final AttributeSet attrs) {
        super(context, attrs, 0);

        // Casts the context to Activity to read the display width, so building the view with any
        // other context throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().
                getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics (metrics);
        screenWidth = metrics.widthPixels;

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        this.tabOffset = (int) (TAB_OFFSET_DIPS
                * getResources().getDisplayMetrics().density);
        this.tabStrip = new SlidingTabStrip(context);
        addView (this.tabStrip, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    } 

    public final void setCustomTabColorizer(
            final TabColorizer tabColorizer){
        this.tabStrip.colorizer = tabColorizer;
        this.tabStrip.invalidate();
    }

    /**
     * Writes the array into the default colorizer and drops any custom one so these colours are
     * used; they repeat by tab position.
     */
    public final void setDividerColors(final int... colors){
        // Make sure that the custom colorizer is removed
        this.tabStrip.colorizer = null;
        this.tabStrip.defaultColorizer.dividerColors = colors;
        this.tabStrip.invalidate();
    }

    public final void setOnPageChangeListener(
            final ViewPager.OnPageChangeListener listener){
        this.pageChangeListener = listener;
    }

    public final void setSelectedIndicatorColors(
            final int... colors){
        // Make sure that the custom colorizer is removed
        this.tabStrip.colorizer = null;
        this.tabStrip.defaultColorizer.indicatorColors = colors;
        this.tabStrip.invalidate();
    }

    @Override
    protected final void onAttachedToWindow(){
        super.onAttachedToWindow();

        // The pager may already be on a later page when the view is attached, so that tab is
        // scrolled into view.
        if (this.viewPager != null) {
            scrollToTab (this.viewPager.getCurrentItem(), 0);
        }
    }

    private TextView createDefaultTabView(final Context context) {
        TextView textView = new TextView (context);
        textView.setGravity (Gravity.CENTER);
        textView.setTextSize (TypedValue.COMPLEX_UNIT_SP,
                TAB_VIEW_TEXT_SIZE_SP);
        Display display = ((Activity) context).getWindowManager().
                getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics (metrics);
        screenWidth = metrics.widthPixels;

        // Each default tab is one third of the screen width in pixels, matching the three tabs
        // that populateTabStrip adds.
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        getContext().getApplicationContext();
        textView.setTypeface (CricketLive.getBigJohnTypeface());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource (outValue.resourceId);
        }

        // At density 2 the padding is 28 px on the sides and bottom and 18 px on top (28 / 1.5,
        // truncated).
        final int padding = (int) (TAB_VIEW_PADDING_DIPS
                * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, (int) (padding / 1.5),
                padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = this.viewPager.getAdapter();
        final View.OnClickListener tabClickListener =
                new TabClickListener();
        // Always builds three tabs with fixed titles, whatever the adapter's page count.
        for (int i = 0; i < 3;
                i++) {
            View tabView = null;
            TextView tabTitleView = null;
            // A custom layout must contain a TextView with tabTextResId or be a TextView itself,
            // since setText below runs without a null check.
            if (this.tabViewResId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from (getContext()).inflate(
                        this.tabViewResId, this.tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById (
                        this.tabTextResId);
            }

            if(tabView == null) {
                tabView = createDefaultTabView (getContext());
            }

            if (tabTitleView == null && TextView.class
                    .isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            if(i == 0) {
                tabTitleView.setText("Recent");
            }
            else if(i == 1) {
                tabTitleView.setText ("Live");
            }
            else if (i == 2) {
                tabTitleView.setText("Upcoming");
            }
            tabView.setOnClickListener (tabClickListener);
            this.tabStrip.addView(tabView);
        }
    }

    /**
     * Scrolls so the tab's left edge plus any swipe offset sits tabOffset from this view's left
     * edge; at tab 0 with no offset it scrolls to 0. At density 2, tab 1 at left 360 gives
     * scrollTo(312). HorizontalScrollView clamps the value to its scroll range.
     */
    private void scrollToTab(final int tabIndex,
            final int positionOffset){
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0
                || tabIndex < 0
                || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedView = tabStrip.getChildAt(tabIndex);
        if (selectedView != null) {
            int targetScrollX = selectedView
                    .getLeft()
                    + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're past the first child or mid-scroll, make sure we obey the offset
                targetScrollX -= this.tabOffset;
            }
            scrollTo (targetScrollX, 0);
        }
    }

    public void setTabViewIds(final int layoutResId,
            final int textResId){
        this.tabViewResId = layoutResId;
        this.tabTextResId = textResId;
    }

    public void setViewPager(final ViewPager viewPager,
            ActionBar mActionBar) {
        // Clearing first stops repeated calls from adding a second set of tabs; a null pager
        // leaves the strip empty.
        this.tabStrip.removeAllViews();
        actionBar = mActionBar;
        
        this.viewPager = viewPager;
        
        if(viewPager != null) {
            populateTabStrip();
        }
    }
    
    public void setViewPagerWithCallback(final PageSetListener
            mCallback, final ViewPager viewPager,
            ActionBar mActionBar) {
        callback = mCallback;
        this.tabStrip.removeAllViews();
        actionBar = mActionBar;
        
        this.viewPager = viewPager;
        
        if(viewPager != null) {
            // Replaces any page change listener already set on the pager.
            viewPager.setOnPageChangeListener(new DefaultPageListener());
            populateTabStrip();
        }
        
    }
    
    
}
