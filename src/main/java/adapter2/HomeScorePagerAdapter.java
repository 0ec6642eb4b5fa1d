/*
 * Builds one swipeable score card page per match in a shared static list and fills it according to
 * the match status ("upcoming", "recent" or "live") and to how many innings have data. For each
 * page, instantiateItem inflates the layout, applies typefaces over the whole view tree, looks the
 * views up into a fresh ScoreViewHolder, and then calls bindScore. bindScore chooses one of the
 * innings binders, which parse strings such as "245/6 (78.3)" into runs, wickets and overs. All
 * adapters share the match list and the refresh timer, and instance fields such as currentHolder
 * and venueAndCity describe whichever page was built last. Taps on a page open commentary or a
 * scorecard screen.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.cricketlivescore.Commentry;
import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.DetailScorePage;
import com.ralnedex.cricketlivescore.Full_score_card;
import com.ralnedex.cricketlivescore.ToolbarActivity;
import com.google.android.gms.R;
import com.morphingText.AnimateType;
import com.morphingText.HTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import feed2.MatchInfo;
import app.theme.ThemeUtils;
import app.ui.Prefs;
import utils.AppConstants;
import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.CustomTypefaceSpan;
import sns.common.ThreadUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A pager adapter whose page key is the inflated page view itself. Because getItemPosition returns
 * POSITION_NONE, every call to notifyDataSetChanged rebuilds each page from the current match
 * list.
 */
public final class HomeScorePagerAdapter extends PagerAdapter {
    public static LinearLayout inningsLayout;
    Context context;
    /**
     * Static, so each new adapter's constructor replaces the list for all instances. The static
     * binders read it directly, and getCount reports its live size.
     */
    public static List<MatchInfo> matches;
    private Activity activity;
    private int count = 0;
    /**
     * Overwritten by each instantiateItem call. Since the pager builds neighbouring pages ahead of
     * time, it holds the last position built, which need not be the page on screen.
     */
    private int currentPosition = -1;
    private Typeface typeface;
    /**
     * Holder of the most recently instantiated page; bindHolder rebinds into it. Click handlers
     * use the holder captured for their own page, not this field.
     */
    private ScoreViewHolder currentHolder;
    private ViewPager viewPager;
    /**
     * Written by bindFirstSecondInnings and kept between calls. If a later parse throws, the value
     * from an earlier page stays and is shown as the target text.
     */
    private String firstInningsScore, firstInningsTeam;
    private int lastIndex;
    /**
     * Built in instantiateItem before bindScore runs, and read by bindScore for upcoming and
     * abandoned matches, so it must be assigned first.
     */
    private String venueAndCity;
    private String statusText;
    private TimerTask refreshTask;
    /**
     * Static, so at most one live refresh timer runs across all adapters. Creating a new live page
     * cancels the previous timer before replacing it.
     */
    private static Timer refreshTimer;

    /**
     * Binds a Test match whose third innings is underway. The first two innings show only their
     * leading token, and the current innings is split into runs, wickets and overs. The layout for
     * a fourth-innings row is hidden.
     */
    private static void bindThirdInnings(ScoreViewHolder holder, int position) {

        // If a label cannot be set, for example because the position is out of range, the method
        // returns before touching any scores.
        try {
            Log.e("3RD INNINGS", " SET " + position);
            holder.secondInningsTeamALayout.setVisibility(View.GONE);
            holder.firstInningsTeamALabel.animateText(matches.get(position).firstInningsTeam);
            holder.firstInningsTeamBLabel.animateText(matches.get(position).secondInningsTeam);
            holder.battingTeamLabel.animateText(matches.get(position).thirdInningsTeam);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Parsing failures here are swallowed, so the views already set keep their values and the
        // later ones keep their old text. Example: "245/6 (78.3)" splits on the space into "245/6"
        // and "(78.3)", and then on "/" into runs 245 and wickets 6.
        try {
            String score[] = matches.get(position).firstInnings.split(" ");

            holder.firstInningsTeamAScore.animateText(score[0]);

            score = matches.get(position).secondInnings.split(" ");
            holder.firstInningsTeamBScore.animateText(score[0]);

            score = matches.get(position).thirdInnings.split(" ");
            String currentScore = score[0];
            String[] currentScoreSplit = currentScore.split("/");
            holder.currentScoreText.animateText(currentScoreSplit[0].trim());
            holder.wicketText.animateText(currentScoreSplit[1]);
            // Strips the brackets around the overs token, so "(78.3)" becomes "78.3". A score with
            // no space throws at score[1] and leaves the overs text unchanged.
            score[1] = score[1].replace("(", "");
            score[1] = score[1].replace(")", "");
            holder.oversText.animateText(score[1]);

        } catch (Exception ex) {
        }
    }

    /**
     * Binds a Test match in its fourth innings. Unlike the third-innings binder, it shows the row
     * for the third innings, labels it with the third-innings team, and uses the fourth innings as
     * the live score.
     */
    private static void bindFourthInnings(ScoreViewHolder holder, int position) {
        try {
            Log.e("4TH INNINGS", " SET" + position);
            // Made visible again here because bindThirdInnings may have hidden it on this same
            // page during an earlier binding.
            holder.secondInningsTeamALayout.setVisibility(View.VISIBLE);
            holder.firstInningsTeamALabel.animateText(matches.get(position).firstInningsTeam);
            holder.firstInningsTeamBLabel.animateText(matches.get(position).secondInningsTeam);
            holder.secondInningsTeamBLabel.animateText(matches.get(position).thirdInningsTeam);
            holder.battingTeamLabel.animateText(matches.get(position).fourthInningsTeam);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            String score[] = matches.get(position).firstInnings.split(" ");
            holder.firstInningsTeamAScore.animateText(score[0]);

            score = matches.get(position).secondInnings.split(" ");
            holder.firstInningsTeamBScore.animateText(score[0]);

            // The local name aside, this is the third innings' leading token, for example "310/8",
            // and it is placed in the second-innings score of the first team's row.
            score = matches.get(position).thirdInnings.split(" ");
            String firstInningsScore = score[0];
            holder.secondInningsTeamAScore.animateText(firstInningsScore);

            // The same three-step split as the other binders: space, then "/", then bracket
            // removal. "150/4 (40.1)" gives 150, 4 and "40.1".
            score = matches.get(position).fourthInnings.split(" ");
            String currentScore = score[0];
            String[] currentScoreSplit = currentScore.split("/");
            holder.currentScoreText.animateText(currentScoreSplit[0].trim());
            holder.wicketText.animateText(currentScoreSplit[1]);
            score[1] = score[1].replace("(", "");
            score[1] = score[1].replace(")", "");
            holder.oversText.animateText(score[1]);

        } catch (Exception ex) {
        }

    }

    /**
     * Replaces the shared static match list and loads the default display typeface once, so that
     * applyTypeface can reuse it for every page.
     */
    public HomeScorePagerAdapter(Activity activity, List<MatchInfo> matches, ViewPager viewPager) {

        this.activity = activity;
        // Assigned through the class name because the field is static. Any adapter built earlier
        // now also reads this list.
        HomeScorePagerAdapter.matches = matches;
        this.count = matches.size();
        context = activity;
        this.viewPager = viewPager;
        typeface = CricketLive.getBigJohnTypeface();

    }

    /**
     * Formats a match date into an ordinal day and places it in either the upcoming-date view
     * (flag 1) or the regular date view (any other value). For example, "Jan 21" becomes "21st
     * Jan".
     */
    private static void setOverText(ScoreViewHolder holder, int position, int isUpcoming) {
        // This split sits outside the try block, so a null date throws out to bindScore's catch,
        // and the rest of that page's binding is skipped.
        String[] dateInfo = matches.get(position).date.split(" ");

        try {
            // The second token must be a whole number. A missing token or non-numeric text lands
            // in the catch below, which blanks the chosen date view.
            int date_ = Integer.parseInt(dateInfo[1]);
            if (isUpcoming == 1)
                holder.upcomingDateText.animateText(ordinalSuffix(date_) + " " + dateInfo[0]);
            else
                holder.dateText.animateText(ordinalSuffix(date_) + " " + dateInfo[0]);
        } catch (Exception ex) {
            // The fallback clears the same view that the success path would have filled, so stale
            // text from a reused holder is not left behind.
            if (isUpcoming == 1)
                holder.upcomingDateText.animateText("");
            else
                holder.dateText.animateText("");
        }
    }

    /**
     * Shows only the first innings as the current score, for matches where the second side has not
     * batted yet. The outer try protects the label, and the inner one protects the parsing.
     */
    private static void bindFirstInnings(ScoreViewHolder holder, int position) {

        try {
            Log.e("1ST INNINGS", " SET" + position);
            holder.battingTeamLabel.animateText(matches.get(position).firstInningsTeam);
            // Inner failures are logged but do not undo the batting-team label that was already
            // set. For example, "98/2 (12.4)" shows 98, 2 and "12.4".
            try {

                String score[] = matches.get(position).firstInnings.split(" ");
                String currentScore = score[0];
                String[] currentScoreSplit = currentScore.split("/");
                holder.currentScoreText.animateText(currentScoreSplit[0].trim());
                holder.wicketText.animateText(currentScoreSplit[1]);
                score[1] = score[1].replace("(", "");
                score[1] = score[1].replace(")", "");
                holder.oversText.animateText(score[1]);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends an English ordinal suffix to a day number by using its last digit, except for 11 to
     * 13, which always take "th".
     */
    private static String ordinalSuffix(int day) {
        String[] suffixes =
                new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};

        String suffix = null;
        // Checks modulo 100 so that 111, 112 and 113 also get "th"; for example, 112 gives
        // "112th".
        switch (day % 100) {
            case 11:
            case 12:
            case 13:
                suffix = day + "th";

                break;
            default:
                // Example: 21 % 10 is 1, which gives "21st", and 23 gives "23rd". A negative day
                // yields a negative index and throws, and setOverText turns that into empty text.
                suffix = day + suffixes[day % 10];

        }
        return suffix;
    }

    public static void logCount(int count) {
        Log.e("COUNT INSIDE ADAPTER", " " + count);
    }

    /**
     * Reporting every page as gone makes the pager destroy and re-create all pages on
     * notifyDataSetChanged, so new match data always reaches the views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Reads the shared list each time rather than the count stored at construction, so the size
     * stays in step with the list the pages are bound from.
     */
    @Override
    public int getCount() {

        return matches.size();
    }

    /**
     * Builds one page for the position and adds it to the pager. The returned view is the key that
     * isViewFromObject later compares against.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentPosition = position;
        // Lower-cases both parts. For example, type "ODI" at a venue "Eden" gives "odi, eden". A
        // null type or venue throws here, before any view is created.
        venueAndCity = matches.get(position).type.toLowerCase() + ", " + matches.get(position).venue.toLowerCase();


        View view = inflater.inflate(com.ralnedex.cricketlivescore.R.layout.home_score_layout, container, false);

        currentHolder = new ScoreViewHolder();

        // Applied before binding, so that the spans set later by setResultStatus can replace the
        // base typeface in the status text.
        applyTypeface(view, typeface);

        // Must run before bindScore, because every binder writes into the holder's view fields.
        findViews(currentHolder, view);

        bindScore(currentHolder, position);


        ((ViewPager) container).addView(view, 0);
        // The view is returned as its own key, so destroyItem can remove it directly.
        return view;


    }


    /**
     * Walks the view tree depth first and sets a typeface on each leaf TextView: medium for the
     * date, overs label and innings scores, heavy for the venue and upcoming date and time, and
     * the given face for all others.
     */
    private void applyTypeface(View view, Typeface cf) {

        try {
            // Each recursive call has its own try, so a failure in one child is logged there and
            // the loop continues with its siblings.
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);

                    applyTypeface(child, cf);
                }
            } else if (view instanceof TextView) {
                // A view that is both a ViewGroup and a TextView is never reached here, because
                // the ViewGroup branch is checked first.
                switch (view.getId()) {

                    case (R.id.date):
                    case (com.ralnedex.cricketlivescore.R.id.overs_label):
                    case (com.ralnedex.cricketlivescore.R.id.first_innings_team_a_score):
                    case  (com.ralnedex.cricketlivescore.R.id.first_innings_team_b_score):
                    case  (com.ralnedex.cricketlivescore.R.id.second_innings_team_a_score):
                        ((TextView) view).setTypeface(CricketLive.getMediumTypeface());
                        break;
                    case  (com.ralnedex.cricketlivescore.R.id.venue):
                    case (com.ralnedex.cricketlivescore.R.id.date_upcoming_match):
                    case (com.ralnedex.cricketlivescore.R.id.time_upcoming_match):
                        ((TextView) view).setTypeface(CricketLive.getHeavyTypeface());
                        break;
                    default:
                        ((TextView) view).setTypeface(cf);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the zoom animation on each call and restarts it on the commentary image. The live
     * refresh timer calls this every three seconds through ThreadUtil.
     */
    private void animateCommentaryImage(ScoreViewHolder holder) {
        Animation animation = AnimationUtils.loadAnimation(context, com.ralnedex.cricketlivescore.R.anim.click_zoom);
        holder.commentaryImage.startAnimation(animation);
    }

    /**
     * Wires the page's click handlers and then fills the views according to the status. Upcoming
     * matches show teams, venue, time and date. Recent and live matches choose an innings binder
     * based on the match type and on which innings strings are empty or "()".
     */
    private void bindScore(final ScoreViewHolder holder, final int position) {
        try {

            // The handler captures this page's position, so taps always refer to the match the
            // page was built for, even after other pages are created.
            holder.commentaryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a store listing through a market URI before any commentary screen. If
                    // no app handles that URI, startActivity throws before the commentary step
                    // runs.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.AajTak.headlines ")));
                    // Upcoming matches get only the store listing. All other statuses also open
                    // the commentary screen with this match's id and slide it in from the bottom.
                    if (!matches.get(position).status.equalsIgnoreCase("upcoming")) {
                        Intent commentaryIntent = new Intent(activity, Commentry.class);
                        commentaryIntent.putExtra("matchId", matches.get(position).matchId);
                        activity.startActivity(commentaryIntent);
                        activity.overridePendingTransition(com.ralnedex.cricketlivescore.R.anim.slide_in_from_bottom, com.ralnedex.cricketlivescore.R.anim.hold);
                    }

                }
            });

            // Both the upcoming layout and the score layout lead to the same scorecard handler, so
            // whichever one is visible reacts to a tap.
            holder.upcomingMatchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScorecard(holder, position);
                }
            });

            holder.scoreLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    openScorecard(holder, position);

                }
            });

            // Status comparisons ignore case. A status that matches none of the three branches
            // leaves the layout exactly as it was inflated.
            if (matches.get(position).status.equalsIgnoreCase("upcoming")) {

                holder.statusLayout.setVisibility(View.GONE);
                holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
                holder.inningsScoreLayout.setVisibility(View.GONE);
                holder.scoreLayout.setVisibility(View.GONE);

                holder.teamAText.animateText(matches.get(position).sta);
                holder.teamBText.animateText(matches.get(position).stb);
                holder.venueText.animateText(venueAndCity);
                holder.upcomingTimeText.animateText(BaseActivity.formatTime(matches.get(position).time));
                setOverText(holder, position, 1);

            } else if (matches.get(position).status.equalsIgnoreCase("recent")) {
                holder.liveText.setVisibility(View.GONE);
                setResultStatus(holder, position);
                setOverText(holder, position, 0);
                holder.upcomingMatchLayout.setVisibility(View.GONE);
                holder.oversLabel.animateText("Overs");
                // In an abandoned match, an innings equal to "()" is treated as not played. The
                // first branch whose pattern matches decides how many innings are shown.
                if ("Match Abandoned".equalsIgnoreCase(matches.get(position).statusText)) {
                    // Not a single innings was played, so the page falls back to the
                    // upcoming-style card. There the date is shown raw, not ordinal-formatted.
                    if (matches.get(position).firstInnings.equalsIgnoreCase("()")) {
                        holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
                        holder.teamAText.animateText(matches.get(position).sta);
                        holder.teamBText.animateText(matches.get(position).stb);
                        holder.venueText.animateText(venueAndCity);
                        holder.upcomingTimeText.animateText(BaseActivity.formatTime(matches.get(position).time));
                        holder.upcomingDateText.animateText(matches.get(position).date);
                        setResultStatus(holder, position);
                    } else if (!matches.get(position).firstInnings.equalsIgnoreCase("()") && (matches.get(position).secondInnings.equalsIgnoreCase("()"))) {
                        // Only the first innings has a score, so the target row is hidden and the
                        // first innings is shown as the current score.
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.targetScoreLayout.setVisibility(View.GONE);
                        bindFirstInnings(holder, position);
                    } else if (!matches.get(position).firstInnings.equalsIgnoreCase("()") && !matches.get(position).secondInnings.equalsIgnoreCase("()") && matches.get(position).thirdInnings.equalsIgnoreCase("()")) {
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.finalStatusText.setVisibility(View.GONE);
                        bindFirstSecondInnings(holder, position);
                    } else if (!matches.get(position).firstInnings.equalsIgnoreCase("()") && !matches.get(position).secondInnings.equalsIgnoreCase("()") && !matches.get(position).thirdInnings.equalsIgnoreCase("()") && matches.get(position).fourthInnings.equalsIgnoreCase("()")) {
                        holder.secondInningsTeamALayout.setVisibility(View.GONE);
                        holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        bindThirdInnings(holder, position);
                    } else if (!matches.get(position).firstInnings.equalsIgnoreCase("()") && !matches.get(position).secondInnings.equalsIgnoreCase("()") && !matches.get(position).thirdInnings.equalsIgnoreCase("()") && !matches.get(position).fourthInnings.equalsIgnoreCase("()")) {
                        holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        bindFourthInnings(holder, position);
                    }
                } else if ("TEST".equalsIgnoreCase(matches.get(position).type)) {
                    holder.oversLabel.animateText("Overs");
                    //3rd Innings started
                    if (matches.get(position).fourthInnings.equals("") && !matches.get(position).thirdInnings.equals("")) {
                        holder.secondInningsTeamALayout.setVisibility(View.GONE);
                        holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        holder.statusLayout.setVisibility(View.VISIBLE);
                        bindThirdInnings(holder, position);
                    }

                    //4TH Innings started
                    else if (!matches.get(position).fourthInnings.equals("")) {
                        holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        bindFourthInnings(holder, position);
                    }

                    //2nd Innings started
                    else {
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.finalStatusText.setVisibility(View.GONE);
                        bindFirstSecondInnings(holder, position);
                    }
                } else {
                    holder.oversLabel.animateText("Overs");
                    holder.inningsScoreLayout.setVisibility(View.GONE);
                    setResultStatus(holder, position);
                    bindFirstSecondInnings(holder, position);
                }

            } else if (matches.get(position).status.equalsIgnoreCase("live")) {
                // While a live page exists, the commentary image pulses every 3000 ms, with the
                // first run immediate. The task goes through ThreadUtil rather than running on the
                // Timer's own thread. The fields keep only the latest live page's timer and task, in
                // any adapter: the one before is cancelled.
                refreshTask = new TimerTask() {

                    @Override
                    public void run() {

                        ThreadUtil.execute(new Runnable() {

                            @Override
                            public void run() {
                                animateCommentaryImage(holder);
                                Log.e("ANimation for", "REcent");

                            }
                        });

                    }
                };
                if (refreshTimer != null) refreshTimer.cancel();
                refreshTimer = new Timer();
                refreshTimer.scheduleAtFixedRate(refreshTask, 0, 3000L);

                // Live pages always set the "Overs" label and show the status row, whatever the
                // format of the match.
                holder.oversLabel.animateText("Overs");
                holder.statusLayout.setVisibility(View.VISIBLE);
                // With no status text yet, the card shows the two short team names around a
                // highlighted "Vs" in place of a result.
                if (TextUtils.isEmpty(matches.get(position).statusText)) {
                    String teams[] = {matches.get(position).sta, matches.get(position).stb};
                    ThemeUtils.setHighlightedText(holder.finalStatusText, teams, "Vs", context);
                } else {
                    setResultStatus(holder, position);
                }
                setOverText(holder, position, 0);
                holder.liveText.setVisibility(View.VISIBLE);
                // The live badge gets a fixed green colour, independent of the theme colour used
                // for other text.
                holder.liveText.setTextColor(Color.parseColor("#1abc1a"));
                holder.upcomingMatchLayout.setVisibility(View.GONE);
                /** Match Format Test**/
                if ("TEST".equalsIgnoreCase(matches.get(position).type)) {
                    // A Test match with a third innings but no fourth shows the earlier innings
                    // row and the third innings as the current score.
                    if (matches.get(position).fourthInnings.equals("") && !matches.get(position).thirdInnings.equals("")) {
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        holder.targetScoreLayout.setVisibility(View.GONE);
                        setResultStatus(holder, position);
                        holder.oversLabel.animateText("Overs");
                        bindThirdInnings(holder, position);
                    } else if (!matches.get(position).fourthInnings.equals("")) {
                        holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                        holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                        holder.oversLabel.animateText("Overs");
                        bindFourthInnings(holder, position);
                    } else {
                        holder.oversLabel.animateText("Overs");
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.finalStatusText.setVisibility(View.GONE);
                        // A second innings that begins with "(" has no runs yet, for example "()".
                        // An empty second-innings string would throw here instead and skip the
                        // rest of the page.
                        if (matches.get(position).secondInnings.charAt(0) == '(') {
                            holder.inningsScoreLayout.setVisibility(View.GONE);
                            holder.targetScoreLayout.setVisibility(View.GONE);
                            holder.oversLabel.animateText("Overs");
                            bindFirstInnings(holder, position);

                        } else {
                            holder.inningsScoreLayout.setVisibility(View.GONE);
                            holder.finalStatusText.setVisibility(View.GONE);
                            holder.oversLabel.animateText("Overs");
                            bindFirstSecondInnings(holder, position);
                        }
                    }
                } else if (matches.get(position).secondInnings.charAt(0) == '(') {
                    // The same check as in the Test branch, applied to limited-overs formats. If
                    // the second side has not scored, only the first innings is shown.
                    holder.inningsScoreLayout.setVisibility(View.GONE);
                    holder.targetScoreLayout.setVisibility(View.GONE);
                    holder.oversLabel.animateText("Overs");
                    bindFirstInnings(holder, position);

                } else {
                    holder.inningsScoreLayout.setVisibility(View.GONE);
                    holder.finalStatusText.setVisibility(View.GONE);
                    holder.oversLabel.animateText("Overs");
                    bindFirstSecondInnings(holder, position);
                }
            }

        } catch (Exception ex) {
            // Any uncaught failure stops the remaining binding for this page. Click handlers
            // attached earlier stay in place.
            ex.printStackTrace();
        }
    }

    /**
     * Plain field container for one page's views. findViews fills it before any binder writes to
     * it.
     */
    final class ScoreViewHolder {
        LinearLayout inningsInfoLayout;
        View divider, secondDivider;
        HTextView firstInningsTeamALabel, firstInningsTeamBLabel, secondInningsTeamBLabel, oversLabel;
        HTextView secondInningsTeamAScore, firstInningsTeamAScore, firstInningsTeamBScore;
        LinearLayout targetScoreLayout;
        RelativeLayout upcomingMatchLayout, scoreLayout, liveCommentaryLayout;
        LinearLayout statusLayout;
        HTextView targetScoreText, teamBLabel, currentScoreText, wicketText, oversText, battingTeamLabel;
        HTextView dateText;
        CircleImageView commentaryImage;
        ImageView batIcon;
        ImageView frontArrow, backArrow;
        HTextView teamAText;
        HTextView teamBText;
        HTextView venueText;
        HTextView upcomingDateText;
        HTextView upcomingTimeText;
        TextView liveText;
        TextView finalStatusText;
        TextView vsLabel;
        LinearLayout inningsScoreLayout, secondInningsTeamALayout;
    }

    /**
     * Looks up each view by id, gives every animated text view the default morph animation, and
     * applies theme tints. The holder must be filled before any binding, and a missing id fails
     * here with a null dereference.
     */
    private void findViews(ScoreViewHolder holder, View view) {

        holder.targetScoreLayout = (LinearLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.target_score_layout);
        holder.scoreLayout = (RelativeLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.score_layout);
        holder.statusLayout = (LinearLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.status_layout);
        holder.upcomingMatchLayout = (RelativeLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.upcoming_match_layout);
        holder.inningsScoreLayout = (LinearLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.innings_score_layout);
        holder.targetScoreText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.tv_target_score);
        holder.teamBLabel = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.tv_team_b_label);
        holder.currentScoreText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.tv_current_score);
        holder.wicketText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.wicket_text);
        holder.oversText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.overs_text);
        holder.battingTeamLabel = (HTextView) view
                .findViewById(com.ralnedex.cricketlivescore.R.id.tv_current_batting_team_label);
        holder.liveText = (TextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.live);
        holder.finalStatusText = (TextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.match_final_status);
        holder.dateText = (HTextView) view.findViewById(R.id.date);
        holder.commentaryImage = (CircleImageView) view.findViewById(com.ralnedex.cricketlivescore.R.id.commentary_image);
        holder.firstInningsTeamAScore = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.first_innings_team_a_score);
        holder.firstInningsTeamALabel = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.first_innings_team_a_label);
        holder.firstInningsTeamBScore = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.first_innings_team_b_score);
        holder.firstInningsTeamBLabel = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.first_innings_team_b_label);
        holder.secondInningsTeamAScore = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.second_innings_team_a_score);
        holder.secondInningsTeamALayout = (LinearLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.second_innings_team_a_layout);
        holder.frontArrow = (ImageView) view.findViewById(com.ralnedex.cricketlivescore.R.id.front_Arrow);
        holder.backArrow = (ImageView) view.findViewById(com.ralnedex.cricketlivescore.R.id.back_arrow);

        // Both arrows are tinted white at an alpha of 200 out of 255, so they appear slightly
        // see-through over the card.
        holder.frontArrow.setColorFilter(Color.argb(200, 255, 255, 255));
        holder.backArrow.setColorFilter(Color.argb(200, 255, 255, 255));

        holder.teamAText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.team_a);
        holder.teamBText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.team_b);
        holder.venueText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.venue);
        holder.upcomingDateText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.date_upcoming_match);
        holder.upcomingTimeText = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.time_upcoming_match);
        holder.secondInningsTeamBLabel = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.second_innings_team_b_label);
        holder.batIcon = (ImageView) view.findViewById(com.ralnedex.cricketlivescore.R.id.bat_icon);
        holder.divider = (View) view.findViewById(com.ralnedex.cricketlivescore.R.id.divider);
        holder.secondDivider = (View) view.findViewById(com.ralnedex.cricketlivescore.R.id.divider_);
        // Sets the default morphing mode, so that each later call to animateText transitions from
        // the old text to the new.
        holder.targetScoreText.setAnimateType(AnimateType.DEFAULT);
        holder.teamBLabel.setAnimateType(AnimateType.DEFAULT);
        holder.currentScoreText.setAnimateType(AnimateType.DEFAULT);
        holder.wicketText.setAnimateType(AnimateType.DEFAULT);
        holder.oversText.setAnimateType(AnimateType.DEFAULT);
        holder.battingTeamLabel.setAnimateType(AnimateType.DEFAULT);
        holder.oversLabel = (HTextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.overs_label);
        holder.liveCommentaryLayout = (RelativeLayout) view.findViewById(com.ralnedex.cricketlivescore.R.id.live_commentary_layout);
        holder.dateText.setAnimateType(AnimateType.DEFAULT);
        holder.oversLabel.setAnimateType(AnimateType.DEFAULT);
        holder.firstInningsTeamALabel.setAnimateType(AnimateType.DEFAULT);
        holder.firstInningsTeamBLabel.setAnimateType(AnimateType.DEFAULT);
        holder.firstInningsTeamAScore.setAnimateType(AnimateType.DEFAULT);
        holder.firstInningsTeamBScore.setAnimateType(AnimateType.DEFAULT);
        holder.secondInningsTeamAScore.setAnimateType(AnimateType.DEFAULT);
        holder.secondInningsTeamBLabel.setAnimateType(AnimateType.DEFAULT);
        holder.teamAText.setAnimateType(AnimateType.DEFAULT);
        holder.teamBText.setAnimateType(AnimateType.DEFAULT);
        holder.venueText.setAnimateType(AnimateType.DEFAULT);
        holder.upcomingDateText.setAnimateType(AnimateType.DEFAULT);
        holder.upcomingTimeText.setAnimateType(AnimateType.DEFAULT);
        ViewGroup.LayoutParams params = holder.currentScoreText.getLayoutParams();

        // The current-score view takes 55% of AppConstants.counter, truncated to an int. For
        // example, a counter of 1080 gives 594.
        params.width = (int) (AppConstants.counter * .55);
        holder.currentScoreText.setLayoutParams(params);
        holder.vsLabel = (TextView) view.findViewById(com.ralnedex.cricketlivescore.R.id.vs_label);
        // Theme tints are applied once when the page is built. A theme change shows on pages
        // created after it.
        ThemeUtils.tintImage(holder.batIcon, context);
        ThemeUtils.tintText(holder.currentScoreText, context);
        ThemeUtils.tintText(holder.targetScoreText, context);
        ThemeUtils.tintText(holder.dateText, context);
        ThemeUtils.setBackgroundThemeColor(holder.divider, context);
        ThemeUtils.tintText(holder.upcomingDateText, context);
        ThemeUtils.tintText(holder.upcomingTimeText, context);
        ThemeUtils.tintText(holder.teamAText, context);
        ThemeUtils.tintText(holder.teamBText, context);
        ThemeUtils.tintText(holder.firstInningsTeamALabel, context);
        ThemeUtils.tintText(holder.secondInningsTeamBLabel, context);
        ThemeUtils.tintText(holder.firstInningsTeamBLabel, context);
        ThemeUtils.tintText(holder.secondInningsTeamAScore, context);
        ThemeUtils.tintText(holder.firstInningsTeamAScore, context);
        ThemeUtils.tintText(holder.firstInningsTeamBScore, context);
    }

    /**
     * Builds an "<A> beat <B> By <margin>" line in which the team names are in the heavy face, the
     * linking words in the book face and the margin in the display face, with a white lead and a
     * theme-coloured margin.
     */
    private void setResultText(String[] team, TextView textView, String[] result) {
        try {
            //Styling for team A
            String teamANameWithSpace = team[0].trim() + " ";
            int teamANameStartSpan = 0;
            // Each segment starts where the previous one ended. With teams "Alpha" and "Beta",
            // "Alpha " covers 0 to 6, "beat " covers 6 to 11, "Beta " covers 11 to 16 and "By "
            // covers 16 to 19.
            int teamANameEndSpan = teamANameStartSpan + teamANameWithSpace.length();

            String beat = "beat ";
            int beatStartSpan = teamANameEndSpan;
            int beatEndSpan = beatStartSpan + beat.length();

            String teamBNameWithSpace = team[1].trim() + " ";
            int teamBNameStartSpan = beatEndSpan;
            int teamBNameEndSpan = teamBNameStartSpan + teamBNameWithSpace.length();

            String by = "By ";
            int byStartSpan = teamBNameEndSpan;
            int byEndSpan = byStartSpan + by.length();

            String sequence;
            String scoreWithBy;

            // The margin needs result to have at least two elements. With a single element this
            // throws, and the catch leaves the TextView unchanged.
            scoreWithBy = result[1];
            int byScoreStartSpan = byEndSpan;
            int byScoreEndSpan = byScoreStartSpan + scoreWithBy.length();
            sequence = teamANameWithSpace + beat + teamBNameWithSpace + by + scoreWithBy;
            // Create a new Spannable
            Spannable spannableSequenceWithBy = new SpannableStringBuilder(sequence);

            // Initialize new Typeface
            Typeface teamATypeface = CricketLive.getHeavyTypeface();

            // Apply typeface for team A
            spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", teamATypeface), teamANameStartSpan,
                    teamANameEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Set new Typeface
            Typeface beatTypeface = CricketLive.getBookTypeface();

            // Apply typeface for beat
            spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", beatTypeface), beatStartSpan,
                    beatEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Set new Typeface
            Typeface teamBTypeface = CricketLive.getHeavyTypeface();

            // Apply typeface for team B
            spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", teamBTypeface), teamBNameStartSpan,
                    teamBNameEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Apply typeface for by
            spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", CricketLive.getBookTypeface()), byStartSpan,
                    byEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Apply typeface for  by score
            spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", CricketLive.getBigJohnTypeface()), byScoreStartSpan,
                    byScoreEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // White covers everything up to the end of "By ", and the span below colours the
            // margin. Together they cover the whole string without overlap.
            spannableSequenceWithBy.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                    byEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Change color for by score
            spannableSequenceWithBy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, Prefs.getInstance(context).getColorCode())), byEndSpan, spannableSequenceWithBy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            textView.setText(spannableSequenceWithBy);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebinds into the holder of the last page built, regardless of which page the position
     * belongs to.
     */
    private void bindHolder(int position) {
        bindScore(currentHolder, position);
    }

    /**
     * Shows the result line: plain text when it has no " by ", a styled "A beat B By margin" line
     * when "beat" is present, or otherwise ThemeUtils highlighting around "by".
     */
    private void setResultStatus(ScoreViewHolder holder, int position) {
        try {
            // Example: "Alpha beat Beta by 5 wickets" splits into "Alpha beat Beta" and "5
            // wickets". If " by " occurs twice, only the text up to the second occurrence is kept
            // as the margin.
            String[] result = matches.get(position).statusText.split(" by ");

            // A one-element result means there is no " by " in the text, so the status is shown
            // exactly as received.
            if (result.length == 1) {
                holder.finalStatusText.setText(matches.get(position).statusText);

            } else {
                // Splits on "beat" without spaces and trims each part afterwards. Only the first
                // two parts are used, so any text after a second "beat" is dropped.
                String[] team = result[0].split("beat");
                // The output capitalises "By" and adds single spaces, so "Alpha beat Beta by 5
                // wickets" is displayed as "Alpha beat Beta By 5 wickets".
                if (team.length > 1) {

                    try {
                        //Styling for team A

                        String teamANameWithSpace = team[0].trim() + " ";
                        int teamANameStartSpan = 0;
                        int teamANameEndSpan = teamANameStartSpan + teamANameWithSpace.length();

                        String beat = "beat ";
                        int beatStartSpan = teamANameEndSpan;
                        int beatEndSpan = beatStartSpan + beat.length();

                        String teamBNameWithSpace = team[1].trim() + " ";
                        int teamBNameStartSpan = beatEndSpan;
                        int teamBNameEndSpan = teamBNameStartSpan + teamBNameWithSpace.length();

                        String by = "By ";
                        int byStartSpan = teamBNameEndSpan;
                        int byEndSpan = byStartSpan + by.length();

                        String sequence;
                        String scoreWithBy;

                        scoreWithBy = result[1];
                        int byScoreStartSpan = byEndSpan;
                        int byScoreEndSpan = byScoreStartSpan + scoreWithBy.length();
                        sequence = teamANameWithSpace + beat + teamBNameWithSpace + by + scoreWithBy;
                        // Create a new Spannable
                        Spannable spannableSequenceWithBy = new SpannableStringBuilder(sequence);

                        // Initialize new Typeface
                        Typeface teamATypeface = CricketLive.getHeavyTypeface();

                        // Apply typeface for team A
                        spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", teamATypeface), teamANameStartSpan,
                                teamANameEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        // Set new Typeface
                        Typeface beatTypeface = CricketLive.getBookTypeface();

                        // Apply typeface for beat
                        spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", beatTypeface), beatStartSpan,
                                beatEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        // Set new Typeface
                        Typeface teamBTypeface = CricketLive.getHeavyTypeface();

                        // Apply typeface for team B
                        spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", teamBTypeface), teamBNameStartSpan,
                                teamBNameEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        // Apply typeface for by
                        spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", CricketLive.getBookTypeface()), byStartSpan,
                                byEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        // Apply typeface for  by score
                        spannableSequenceWithBy.setSpan(new CustomTypefaceSpan("", CricketLive.getBigJohnTypeface()), byScoreStartSpan,
                                byScoreEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        spannableSequenceWithBy.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                                byEndSpan, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        // Change color for by score
                        spannableSequenceWithBy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, Prefs.getInstance(context).getColorCode())), byEndSpan, spannableSequenceWithBy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        holder.finalStatusText.setText(spannableSequenceWithBy);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // With no "beat" in the text, for example "Match tied by super over", the " by
                    // " pieces are passed to ThemeUtils for highlighting.
                    ThemeUtils.setHighlightedText(holder.finalStatusText, result, "by", context);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pages use the view itself as the key, so identity comparison matches each key with its view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == ((View) object);
    }

    /**
     * Removes the page's view from the pager. The shared refresh timer is separate from the page
     * and keeps its own schedule.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    /**
     * Returns no saved state, so the pager restores no adapter state after recreation, and the
     * pages are rebuilt from the match list.
     */
    @Override
    public Parcelable saveState() {
        return (null);
    }

    /**
     * Shows the second innings as the current score, with the first innings' leading token as the
     * target. The opponent label comes from BaseActivity.findOpponent for this position.
     */
    private void bindFirstSecondInnings(ScoreViewHolder holder, int position) {
        try {
            Log.e("1ST AND 2ND INNINGS", " SET" + position);
            // If the opponent or team label throws, the method logs the error and returns before
            // parsing any score.
            holder.teamBLabel.animateText(BaseActivity.findOpponent(matches, position));
            holder.battingTeamLabel.animateText(matches.get(position).secondInningsTeam);
            try {
                firstInningsScore = matches.get(position).firstInnings;
                // Keeps the text before the first space. For example, "245/6 (50)" gives "245/6".
                // With no space, indexOf returns -1, substring throws, and the field keeps its
                // earlier value.
                firstInningsTeam = matches.get(position).firstInnings.substring(0, firstInningsScore.indexOf(' '));

            } catch (Exception ex) {

            }

            holder.targetScoreText.animateText(firstInningsTeam);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {

            // Uses the same space split as the other binders, but with fallbacks for a score that
            // has not started yet.
            String score[] = matches.get(position).secondInnings.split(" ");
            String currentScore = score[0];
            String[] currentScoreSplit = currentScore.split("/");

            // A leading bracket means no runs have been recorded yet, so the runs show "0" in
            // place of bracket text.
            if (currentScoreSplit[0].startsWith("("))
                holder.currentScoreText.animateText("0");
            else
                holder.currentScoreText.animateText(currentScoreSplit[0].trim());

            // A score with no "/", for example "120 (20)", has no wicket part, so wickets show
            // "0".
            if (currentScoreSplit.length == 1)
                holder.wicketText.animateText("0");
            else
                holder.wicketText.animateText(currentScoreSplit[1]);

            // Reaches score[1] before the length check below, so a score with no space throws here
            // and leaves the overs text as it was.
            score[1] = score[1].replace("(", "");
            score[1] = score[1].replace(")", "");

            if (score.length == 1)
                holder.oversText.animateText("0");
            else
                holder.oversText.animateText(score[1]);

        } catch (Exception ex) {

        }

    }

    /**
     * Logs an analytics event and then opens a scorecard screen. Live matches go to the detailed
     * page, and all others go to the full scorecard.
     */
    private void openScorecard(ScoreViewHolder currentHolder, int position) {
        new AnalyticsTracker().sendEventWithLabel(activity, "HomeScreen", "big scorecard", "clicked", matches.get(position).matchId);
        // Reads a global status kept on ToolbarActivity rather than this page's match status. A
        // value of 2 blocks opening and shows a short toast.
        if (ToolbarActivity.matchStatus == 2) {
            Toast.makeText(context, "Match not yet started", Toast.LENGTH_SHORT).show();
        } else {
            // The activity class depends on this page's match status, but the match id placed in
            // the bundle below comes from the global ToolbarActivity.currentMatchId.
            Intent intent;
            if (matches.get(position).status.equalsIgnoreCase("live"))
                intent = new Intent(context, DetailScorePage.class);
            else
                intent = new Intent(context, Full_score_card.class);
            Bundle bundle = new Bundle();
            // Both the bundle and the two direct extras end up on the same intent, because
            // putExtras merges the bundle into the intent's extras.
            bundle.putString("matchID", ToolbarActivity.currentMatchId);
            // Sends whatever text the upcoming-time view holds. That view is only filled for
            // upcoming matches and for abandoned matches with no innings.
            intent.putExtra("MatchStatus", currentHolder.upcomingTimeText.getText().toString());
            intent.putExtra("isFrom", "");
            bundle.putString("teamA", matches.get(position).teamA);
            bundle.putString("teamB", matches.get(position).teamB);
            bundle.putString("sta", matches.get(position).teamASummary);
            bundle.putString("stb", matches.get(position).teamBSummary);
            intent.putExtras(bundle);
            context.startActivity(intent);
            activity.overridePendingTransition(com.ralnedex.cricketlivescore.R.anim.slide_in_from_bottom, com.ralnedex.cricketlivescore.R.anim.hold);

        }

    }
}
