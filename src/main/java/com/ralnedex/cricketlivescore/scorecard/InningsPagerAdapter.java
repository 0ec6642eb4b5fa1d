/*
 * Builds one scorecard page per innings for a ViewPager, with page count and page order taken
 * straight from the innings list. instantiateItem inflates the page layout and looks up its views.
 * It themes the dividers and sets fonts, attaches batting, bowling and fall-of-wicket list
 * adapters fed with the InningsData at that position, and fills the header text views before
 * adding the page to the pager. The returned page View is itself the key object, which is why
 * destroyItem removes it directly and isViewFromObject compares by identity. Page titles come from
 * a map keyed by each innings's matchId. initViews repeats the lookup and styling steps on a given
 * holder but binds no data.
 */
package com.ralnedex.cricketlivescore.scorecard;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeUtils;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import java.util.List;
import java.util.Map;

import utils.NonScrollListView;

/**
 * The <code>PagerAdapter</code> that shows one scorecard page per innings.
 */
public final class InningsPagerAdapter extends PagerAdapter {

    /**
     * Overwritten with the position of the most recently built page, which need not be the visible
     * one, because the pager also builds neighbouring pages ahead of time.
     */
    private int currentPosition = -1;
    /**
     * Passed to each batting, bowling and fall-of-wicket adapter built for a page.
     */
    private Activity activity;
    /**
     * One page per element. The last element is the only one whose next-to-bat label can read "YET
     * TO BAT".
     */
    private List<InningsData> innings;
    /**
     * Keyed by InningsData.matchId, so innings sharing a matchId get the same title.
     */
    private Map<String, String> pageTitles;
    /**
     * Holds the same object as activity. Used for the layout inflater and for theme colours.
     */
    private Context context;

    /**
     * Instantiate a new <code>InningsPagerAdapter</code>.
     *
     * @param activity the {@link Activity} which hosts the pager.
     */
    public InningsPagerAdapter(final Activity activity, List<InningsData> innings, Map<String, String> pageTitles) {
        // The list and map references are stored, not copied, so getCount and getPageTitle read
        // whatever they hold at call time.
        this.activity = activity;
        context = activity;
        this.innings = innings;
        this.pageTitles = pageTitles;
    }

    /**
     * Returning null gives the pager no adapter state to restore, so pages are always rebuilt from
     * innings.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * object is the page View returned by instantiateItem, which makes the cast valid. container
     * must be the ViewPager.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    /**
     * An empty list yields no pages. A null list throws here.
     */
    @Override
    public int getCount() {
        return innings.size();
    }

    /**
     * Returns the title mapped to this innings's matchId, or an empty string when the map has no
     * such key. Example: a map holding only "m1" gives its title for an innings with matchId "m1"
     * and "" for one with "m2".
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        if (pageTitles.containsKey(innings.get(position).matchId)) {
            return pageTitles.get(innings.get(position).matchId);
        } else {
            return "";
        }
    }

    /**
     * Identity comparison works because the key object is the page View itself.
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == ((View) object);
    }

    /**
     * Builds one innings page from innings.get(position) and returns the page View as its key
     * object. position must lie in 0..getCount()-1, or the list lookups throw.
     */
    @Override
    public Object instantiateItem(final ViewGroup collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentPosition = position;
        // Not attached to the collection here; the page is added explicitly at the end, after all
        // binding is done.
        View view = inflater.inflate(R.layout.score_card_innings_layout, collection, false);
        // The holder is local and not stored on the view, so each page does fresh lookups and
        // nothing is reused between pages.
        ViewHolder viewHolder1 = new ViewHolder();
        viewHolder1.battingList = (NonScrollListView) view.findViewById(R.id.batting_list);
        viewHolder1.bowlerList = (NonScrollListView) view.findViewById(R.id.bowler_list);
        viewHolder1.fallOfWicketsList = (NonScrollListView) view.findViewById(R.id.fall_of_list);
        viewHolder1.score = (TextView) view.findViewById(R.id.score);
        viewHolder1.oversValue = (TextView) view.findViewById(R.id.overs_value);
        viewHolder1.wicket = (TextView) view.findViewById(R.id.wicket);
        viewHolder1.runRate = (TextView) view.findViewById(R.id.run_rate_value);
        viewHolder1.oversLabel = (TextView) view.findViewById(R.id.overs_label);
        viewHolder1.runRateLabel = (TextView) view.findViewById(R.id.run_rate_label);
        viewHolder1.battingLabel = (TextView) view.findViewById(R.id.batting_label);
        viewHolder1.runLabel = (TextView) view.findViewById(R.id.run_label);
        viewHolder1.ballLabel = (TextView) view.findViewById(R.id.ball_label);
        viewHolder1.fourLabel = (TextView) view.findViewById(R.id.four_label);
        viewHolder1.sixLabel = (TextView) view.findViewById(R.id.six_label);
        viewHolder1.strikeRateLabel = (TextView) view.findViewById(R.id.strike_rate_label);
        viewHolder1.bowlingLabel = (TextView) view.findViewById(R.id.bowling_label);
        viewHolder1.bowlingOversLabel = (TextView) view.findViewById(R.id.bowling_overs_label);
        viewHolder1.bowlingRunLabel = (TextView) view.findViewById(R.id.bowling_run_label);
        viewHolder1.bowlingWicketLabel = (TextView) view.findViewById(R.id.bowling_wicket_label);
        viewHolder1.bowlingMaidenLabel = (TextView) view.findViewById(R.id.bowling_maiden_label);
        viewHolder1.bowlingEconomyLabel = (TextView) view.findViewById(R.id.bowling_economy_label);
        viewHolder1.bowlingExtrasLabel = (TextView) view.findViewById(R.id.bowling_extras_label);
        viewHolder1.fallOfWicketsLayout = (LinearLayout) view.findViewById(R.id.FOW_layout);
        viewHolder1.nextToBatWickets = (TextView) view.findViewById(R.id.next_to_bat_wickets);
        viewHolder1.nextToBatWicketLabel = (TextView) view.findViewById(R.id.next_to_bat_wicket_label);
        viewHolder1.divider = view.findViewById(R.id.divider);
        viewHolder1.dividerAboveFow = view.findViewById(R.id.divider_above_Fow);
        viewHolder1.dividerBelowFow = view.findViewById(R.id.divider_below_Fow);
        viewHolder1.dividerBelowBowlingHeader = view.findViewById(R.id.divider_below_bowling_header);
        viewHolder1.dividerBelowFallOfWickets = view.findViewById(R.id.divider_below_fall_of_wickets);
        viewHolder1.dividerAboveBowlingHeader = view.findViewById(R.id.divider_above_bowling_header);
        // Looks up the same id as dividerBelowFallOfWickets, so both fields refer to one view.
        viewHolder1.dividerBelowFallOfWickets2 = view.findViewById(R.id.divider_below_fall_of_wickets);
        viewHolder1.dividerAboveBattingHeader = view.findViewById(R.id.divider_above_batting_header);
        viewHolder1.dividerBelowBattingHeader = view.findViewById(R.id.divider_below_batting_header);
        viewHolder1.dividerAboveFallOfWickets = view.findViewById(R.id.divider_above_fall_of_wickets);

        // Each divider found above gets the theme background colour from ThemeUtils.
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerAboveFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerBelowFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerBelowBowlingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerAboveFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerAboveBowlingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerBelowFallOfWickets2, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerAboveBattingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerBelowBattingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.dividerAboveFallOfWickets, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder1.divider, context);
        // The large typeface goes on the four header values and two header labels. The medium
        // typeface goes on the column labels and the next-to-bat names.
        viewHolder1.score.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.wicket.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.oversValue.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.runRate.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.oversLabel.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.runRateLabel.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder1.nextToBatWickets.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.battingLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.runLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.ballLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.fourLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.sixLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.strikeRateLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingOversLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingRunLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingWicketLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingMaidenLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingEconomyLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder1.bowlingExtrasLabel.setTypeface(CricketLive.getMediumTypeface());
        // Looked up before use below, where it is hidden when the innings has no first
        // fall-of-wicket entry.
        viewHolder1.fallOfWicketsHeader = (LinearLayout) view.findViewById(R.id.FOW_header);
        BattingAdapter battingAdapter = new BattingAdapter(activity, innings.get(position));
        viewHolder1.battingList.setAdapter(battingAdapter);
        // Any innings before the last counts as finished, so its non-out batters "DID NOT BAT".
        // The last innings says so only if matchSummary equals "Match Ended" ignoring case,
        // otherwise "YET TO BAT". Example: with 3 innings, position 1 gives DID NOT BAT, and
        // position 2 with summary "match ended" also does. For the last innings, matchSummary must
        // be non-null.
        if (position < innings.size() - 1) {
            viewHolder1.nextToBatWicketLabel.setText("DID NOT BAT");
        } else if (innings.get(position).matchSummary.equalsIgnoreCase("Match Ended")) {
            viewHolder1.nextToBatWicketLabel.setText("DID NOT BAT");
        } else {
            viewHolder1.nextToBatWicketLabel.setText("YET TO BAT");
        }
        // Joins the names of batters whose outText is null or empty, each followed by ", ".
        // Example: A out, B with "" and C with null gives "B, C, ", trimmed below to "B, C".
        String nextToBatString = "";
        for (BattingEntry be : innings.get(position).batters) {
            if (TextUtils.isEmpty(be.outText)) {
                nextToBatString += be.batsmanName + ", ";
            }
        }
        try {
            // Strip the trailing ", "; an empty list throws and hides the section.
            nextToBatString = nextToBatString.substring(0, nextToBatString.length() - 2);
        } catch (Exception e) {
            // nextToBatString stays empty and is still written to the text view below, so the
            // hidden layout gets blank text.
            viewHolder1.fallOfWicketsLayout.setVisibility(View.GONE);
        }
        viewHolder1.nextToBatWickets.setText(nextToBatString);
        // The bowling list gets the whole InningsData, as the batting list does.
        BowlingAdapter bowlingAdapter = new BowlingAdapter(activity, innings.get(position));
        viewHolder1.bowlerList.setAdapter(bowlingAdapter);
        // The presence of fallOfWicket1 alone decides the section. When it is null or empty, the
        // header is hidden and the list gets no adapter.
        if (!TextUtils.isEmpty(innings.get(position).fallOfWicket1)) {
            FallOfWicketAdapter fallOfWicketAdapter = new FallOfWicketAdapter(activity, innings.get(position));
            viewHolder1.fallOfWicketsList.setAdapter(fallOfWicketAdapter);
        } else {
            viewHolder1.fallOfWicketsHeader.setVisibility(View.GONE);
        }
        // The header views are filled from InningsData as follows: score shows matchStatus,
        // oversValue shows venue, wicket shows matchDate and runRate shows tossResult.
        viewHolder1.score.setText(innings.get(position).matchStatus);
        viewHolder1.oversValue.setText(innings.get(position).venue);
        viewHolder1.wicket.setText(innings.get(position).matchDate);
        viewHolder1.runRate.setText(innings.get(position).tossResult);
        ((ViewPager) collection).addView(view, 0);
        // The same View instance is later handed back to destroyItem and isViewFromObject.
        return view;
    }

    /**
     * The <code>ViewHolder</code> holds all the views of a single innings page.
     */
    final class ViewHolder {
        /**
         * Filled by a BattingAdapter built from the page's InningsData.
         */
        NonScrollListView battingList;
        NonScrollListView bowlerList;
        /**
         * Given an adapter only when the innings has a first fall-of-wicket entry.
         */
        NonScrollListView fallOfWicketsList;
        /**
         * These four header views show matchStatus, venue, matchDate and tossResult in
         * instantiateItem, not values their names suggest.
         */
        TextView score;
        TextView oversValue;
        TextView wicket;
        TextView runRate;
        /**
         * Shows the comma-separated names of batters with no outText.
         */
        TextView nextToBatWickets;
        TextView oversLabel;
        TextView runRateLabel;
        TextView battingLabel;
        TextView runLabel;
        TextView ballLabel;
        TextView fourLabel;
        TextView sixLabel;
        TextView strikeRateLabel;
        TextView bowlingLabel;
        TextView bowlingOversLabel;
        TextView bowlingRunLabel;
        TextView bowlingWicketLabel;
        TextView bowlingMaidenLabel;
        TextView bowlingEconomyLabel;
        TextView bowlingExtrasLabel;
        /**
         * Hidden when fallOfWicket1 is null or empty.
         */
        LinearLayout fallOfWicketsHeader;
        /**
         * Hidden when no batter lacks an outText, because the trimming substring then throws.
         */
        LinearLayout fallOfWicketsLayout;
        /**
         * Reads "DID NOT BAT" or "YET TO BAT" depending on the innings position and matchSummary.
         */
        TextView nextToBatWicketLabel;
        View divider;
        View dividerAboveFow;
        View dividerBelowFow;
        View dividerBelowBowlingHeader;
        View dividerBelowFallOfWickets;
        View dividerAboveBowlingHeader;
        /**
         * Bound to the same view as dividerBelowFallOfWickets, since both use one id.
         */
        View dividerBelowFallOfWickets2;
        View dividerAboveBattingHeader;
        View dividerBelowBattingHeader;
        View dividerAboveFallOfWickets;

    }

    /**
     * Performs the same view lookups, divider theming and font setup as the opening of
     * instantiateItem on the given holder, with the page root View passed in as inflater. It sets
     * no adapters, texts or visibility, so data binding still has to follow. It uses context,
     * which the constructor sets.
     */
    private void initViews(ViewHolder viewHolder, View inflater) {
        // Cast all the views.
        viewHolder.battingList = (NonScrollListView) inflater.findViewById(R.id.batting_list);
        viewHolder.bowlerList = (NonScrollListView) inflater.findViewById(R.id.bowler_list);
        viewHolder.fallOfWicketsList = (NonScrollListView) inflater.findViewById(R.id.fall_of_list);
        viewHolder.score = (TextView) inflater.findViewById(R.id.score);
        viewHolder.oversValue = (TextView) inflater.findViewById(R.id.overs_value);
        viewHolder.wicket = (TextView) inflater.findViewById(R.id.wicket);
        viewHolder.runRate = (TextView) inflater.findViewById(R.id.run_rate_value);
        viewHolder.oversLabel = (TextView) inflater.findViewById(R.id.overs_label);
        viewHolder.runRateLabel = (TextView) inflater.findViewById(R.id.run_rate_label);
        viewHolder.battingLabel = (TextView) inflater.findViewById(R.id.batting_label);
        viewHolder.runLabel = (TextView) inflater.findViewById(R.id.run_label);
        viewHolder.ballLabel = (TextView) inflater.findViewById(R.id.ball_label);
        viewHolder.fourLabel = (TextView) inflater.findViewById(R.id.four_label);
        viewHolder.sixLabel = (TextView) inflater.findViewById(R.id.six_label);
        viewHolder.strikeRateLabel = (TextView) inflater.findViewById(R.id.strike_rate_label);
        viewHolder.bowlingLabel = (TextView) inflater.findViewById(R.id.bowling_label);
        viewHolder.bowlingOversLabel = (TextView) inflater.findViewById(R.id.bowling_overs_label);
        viewHolder.bowlingRunLabel = (TextView) inflater.findViewById(R.id.bowling_run_label);
        viewHolder.bowlingWicketLabel = (TextView) inflater.findViewById(R.id.bowling_wicket_label);
        viewHolder.bowlingMaidenLabel = (TextView) inflater.findViewById(R.id.bowling_maiden_label);
        viewHolder.bowlingEconomyLabel = (TextView) inflater.findViewById(R.id.bowling_economy_label);
        viewHolder.bowlingExtrasLabel = (TextView) inflater.findViewById(R.id.bowling_extras_label);
        viewHolder.fallOfWicketsLayout = (LinearLayout) inflater.findViewById(R.id.FOW_layout);
        viewHolder.nextToBatWickets = (TextView) inflater.findViewById(R.id.next_to_bat_wickets);
        viewHolder.nextToBatWicketLabel = (TextView) inflater.findViewById(R.id.next_to_bat_wicket_label);
        // Each divider found here is then given the theme background colour through context.
        viewHolder.divider = inflater.findViewById(R.id.divider);
        viewHolder.dividerAboveFow = inflater.findViewById(R.id.divider_above_Fow);
        viewHolder.dividerBelowFow = inflater.findViewById(R.id.divider_below_Fow);
        viewHolder.dividerBelowBowlingHeader = inflater.findViewById(R.id.divider_below_bowling_header);
        viewHolder.dividerBelowFallOfWickets = inflater.findViewById(R.id.divider_below_fall_of_wickets);
        viewHolder.dividerAboveBowlingHeader = inflater.findViewById(R.id.divider_above_bowling_header);
        // Uses the same id as the line two above, so both holder fields point at one view.
        viewHolder.dividerBelowFallOfWickets2 = inflater.findViewById(R.id.divider_below_fall_of_wickets);
        viewHolder.dividerAboveBattingHeader = inflater.findViewById(R.id.divider_above_batting_header);
        viewHolder.dividerBelowBattingHeader = inflater.findViewById(R.id.divider_below_batting_header);
        viewHolder.dividerAboveFallOfWickets = inflater.findViewById(R.id.divider_above_fall_of_wickets);

        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerAboveFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerBelowFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerBelowBowlingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerAboveFow, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerAboveBowlingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerBelowFallOfWickets2, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerAboveBattingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerBelowBattingHeader, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.dividerAboveFallOfWickets, context);
        ThemeUtils.setBackgroundThemeColor(viewHolder.divider, context);
        // Apply fonts.
        viewHolder.score.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.wicket.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.oversValue.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.runRate.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.oversLabel.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.runRateLabel.setTypeface(CricketLive.getBigJohnTypeface());
        viewHolder.nextToBatWickets.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.battingLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.runLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.ballLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.fourLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.sixLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.strikeRateLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingOversLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingRunLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingWicketLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingMaidenLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingEconomyLabel.setTypeface(CricketLive.getMediumTypeface());
        viewHolder.bowlingExtrasLabel.setTypeface(CricketLive.getMediumTypeface());
        // Looked up after the styling steps, so any caller hiding the header must run this method
        // first.
        viewHolder.fallOfWicketsHeader = (LinearLayout) inflater.findViewById(R.id.FOW_header);


    }
}
