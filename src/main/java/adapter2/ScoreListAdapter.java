/*
 * Renders a list of MatchInfo entries as score cards in a RecyclerView, with ScoreViewHolder
 * looking up and theming each card's views once and onBindViewHolder filling them per match.
 * Binding branches on matchState (upcoming, recent, live), then on the format and on which innings
 * strings hold a value, and hands the chosen layout to one of four helpers that split score
 * strings shaped like "245/6 (50.0)" into runs, wickets and overs. Several fields are shared by
 * all rows and rewritten on each bind: subtitle, the parsed battingTeam, and a single Timer that
 * pulses the commentary image of the most recently bound live match every three seconds. Taps open
 * either a commentary screen or a scorecard screen through openScorecard.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;
import com.morphingText.MorphingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import feed2.MatchInfo;

import sns.common.ThreadUtil;
import app.ui.Prefs;
import utils.AnalyticsTracker;
import utils.AppConstants;
import utils.BaseActivity;
import utils.CustomTypefaceSpan;
import app.theme.ThemeUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Works on the caller's list directly, so getItemCount and every bind read whatever the list holds
 * at that moment, and click listeners look the item up again only when the tap happens.
 */
public final class ScoreListAdapter extends RecyclerView.Adapter {

	/** The context. */
	final Context appContext;

	/** The Activity. */
	final Activity activity;

	/** The Items in the list. */
	final List<MatchInfo> items;
	/**
	 * Task built by the most recent live-match bind; each live bind replaces it with a new one
	 * tied to that bind's holder.
	 */
	private TimerTask refreshTask;
	/**
	 * One timer for the whole adapter: every live bind cancels the previous timer before
	 * scheduling a new one, so at most one pulse animation is running, on the holder bound last.
	 */
	private Timer refreshTimer;
	Context context;
	/**
	 * Default face for TextViews whose ids applyTypeface does not single out; read once in the
	 * constructor and reapplied on every bind.
	 */
	private final Typeface typeface;
	/**
	 * Scratch values written by setFirstInningsScores. Because they are fields, a failed parse
	 * leaves battingTeam holding the text from the previous bind, or null before any bind.
	 */
	private String inningsText, battingTeam;
	/**
	 * Lower-cased "format, venue" line built at the start of each full bind and read by the
	 * upcoming and abandoned branches; bindMatchState reads it without rebuilding it.
	 */
	private String subtitle;

	/**
	 * Instantiates a new score list adapter.
	 *
	 * @param activity
	 *            the activity parent
	 * @param homeFeed
	 *            the information
	 */
	public ScoreListAdapter(final Activity activity, final List<MatchInfo> homeFeed) {
		this.activity = activity;
		items = homeFeed;
		// The activity doubles as the context used for animations, toasts, theme colors, analytics
		// and starting activities.
		this.appContext = activity;
		// Fetched once here; applyTypeface hands it to every TextView that has no specific face.
		typeface  = CricketLive.getBigJohnTypeface();
	}

	/**
	 * Builds the same holder as onCreateViewHolder; attachToRoot is false because RecyclerView
	 * adds the row itself, while parent still supplies the layout params.
	 */
	private ScoreViewHolder createViewHolder(final ViewGroup parent) {

		final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.home_score_layout, parent, false);
		return new ScoreViewHolder(itemView);
	}

	/**
	 * Appends an English ordinal suffix chosen by the last digit, except that 11 to 13 of each
	 * hundred take "th": 1 gives "1st", 22 gives "22nd", 13 gives "13th", 112 gives "112th".
	 */
	private static String toOrdinal(final int n) {
		final String[] sufixes = new String[] { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th" };
		// Checked before the last-digit lookup so that 11, 12, 13, 111 and the like do not come
		// out as "11st", "12nd" or "13rd".
		switch (n % 100) {
		case 11:
		case 12:
		case 13:
			return n + "th";
		default:
			final StringBuilder sb = new StringBuilder();
			sb.append(n);
			// n % 10 is negative for a negative n, which makes this index throw; setInningsText
			// catches that and shows empty text instead.
			sb.append(sufixes[n % 10]);
			return sb.toString();
		}
	}

	/**
	 * Walks the tree depth first and restyles only TextView leaves: date, time and venue texts get
	 * the heavy face; the overs label, three innings score texts and the live date get the medium
	 * face; every other TextView gets the given face.
	 */
	private void applyTypeface(final View v, final Typeface typeface) {
		// Each recursive call has its own try, so an exception on one child is printed there and
		// the walk still reaches that child's siblings.
		try {
			// ViewGroup is tested first, so containers are only descended into and never restyled
			// themselves.
			if (v instanceof ViewGroup) {
				final ViewGroup vg = (ViewGroup)v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					final View child = vg.getChildAt(i);
					applyTypeface(child, typeface);
				}
			} else if (v instanceof TextView) {
				switch (v.getId()) {
				case R.id.date_upcoming_match:
				case R.id.time_upcoming_match:
				case R.id.venue:
					((TextView)v).setTypeface(CricketLive.getHeavyTypeface());
					break;

				case R.id.overs_label:
				case R.id.first_innings_team_a_score:
				case R.id.first_innings_team_b_score:
				case R.id.second_innings_team_a_score:
				case com.google.android.gms.R.id.date:
					((TextView)v).setTypeface(CricketLive.getMediumTypeface());
					break;

				default:
					((TextView)v).setTypeface(typeface);
				}
			}
		} catch (final Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/**
	 * Loads the click_zoom animation afresh on each call and starts it on the commentary image;
	 * the live-match timer calls this on the UI thread every tick.
	 */
	private void animateImage(final ScoreListAdapter.ScoreViewHolder holder) {
		holder.commentaryImage.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.click_zoom));
	}

	/**
	 * Same branching as onBindViewHolder, including restyling the root view and rebuilding
	 * subtitle; the per-branch rules are described there.
	 */
	private void bindView(final ScoreViewHolder holder, final int position) {
		// HomeLayout.rootView is read through the class, so this restyles that one shared tree on
		// every bind rather than only this row's views.
		applyTypeface(HomeLayout.rootView, typeface);
		subtitle = items.get(position).matchFormat.toLowerCase() + ", " + items.get(position).venue.toLowerCase();
		// Same three listeners as onBindViewHolder; each reads the item at tap time using the
		// position fixed here.
		holder.commentaryImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				// open the commentary only once the match has started
				if (!items.get(position).matchState.equalsIgnoreCase("upcoming")) {
					final Intent i = new Intent(activity, Commentry.class);
					i.putExtra("matchId", items.get(position).matchId);
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
				}
			}
		});

		// In case of upcoming matches
		holder.upcomingMatchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});

		// In case of live and recent matches
		holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});

		// In case of upcoming matches
		if (items.get(position).matchState.equalsIgnoreCase("upcoming")) {
			// Upcoming: only the fixture card is visible, and setInningsText with 1 writes the
			// ordinal date into the upcoming date view.
			holder.statusLayout.setVisibility(View.GONE);
			holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
			holder.inningsScoreLayout.setVisibility(View.GONE);
			holder.scoreLayout.setVisibility(View.GONE);

			holder.teamA.animateText(items.get(position).teamAName);
			holder.teamB.animateText(items.get(position).teamBName);
			holder.venue.animateText(subtitle);
			holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
			setInningsText(holder, position, 1);
			// In case of recent matches
		} else if (items.get(position).matchState.equalsIgnoreCase("recent")) {
			// Recent: status and date first, then abandoned, test and other formats as in
			// onBindViewHolder.
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.liveText.setVisibility(View.GONE);
			setStatusText(holder, position);
			setInningsText(holder, position, 0);
			holder.upcomingMatchLayout.setVisibility(View.GONE);
			holder.oversLabel.animateText("Overs");
			if ("Match Abandoned".equalsIgnoreCase(items.get(position).matchStatus)) {
				if (items.get(position).firstInningsTeamA.equalsIgnoreCase("()")) {
					holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
					holder.teamA.animateText(items.get(position).teamAName);
					holder.teamB.animateText(items.get(position).teamBName);
					holder.venue.animateText(subtitle);
					holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
					holder.dateUpcomingMatch.animateText(items.get(position).matchDate);
					setStatusText(holder, position);

					// match without  2nd innings
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).firstInningsTeamB.equalsIgnoreCase("()")) {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.GONE);
					setFirstInningsOnly(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()") && items.get(position).secondInningsTeamA
								.equalsIgnoreCase("()")) {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
					// TEST MATCH
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				}
			} else if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
				holder.oversLabel.animateText("Overs");

				if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).secondInningsTeamB.equals("")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				} else {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				}
			} else {
				holder.oversLabel.animateText("Overs");
				holder.inningsScoreLayout.setVisibility(View.GONE);
				setStatusText(holder, position);
				setFirstInningsScores(holder, position);
			}

			// In case of live matches
		} else if (items.get(position).matchState.equalsIgnoreCase("live")) {
			holder.scoreLayout.setVisibility(View.VISIBLE);

			// Same pulse task as onBindViewHolder. It shares refreshTimer with the other bind
			// methods, so a live bind here cancels a timer started by either of them.
			refreshTask = new TimerTask() {

				@Override
				public void run() {
					ThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							animateImage(holder);
							Log.e("ANimation for", "REcent");
						}
					});

				}
			};
			if (refreshTimer != null) refreshTimer.cancel();
			refreshTimer = new Timer();
			refreshTimer.scheduleAtFixedRate(refreshTask, 0, 3000);
			holder.oversLabel.animateText("Overs");

			holder.statusLayout.setVisibility(View.VISIBLE);

			// An empty status falls back to passing the two team names to ThemeUtils with "Vs".
			if (TextUtils.isEmpty(items.get(position).matchStatus)) {

				final String[] textToHighlight = { items.get(position).teamAName, items.get(position).teamBName };
				ThemeUtils.setHighlightedText(holder.matchFinalStatus, textToHighlight, "Vs", appContext);
			} else {
				setStatusText(holder, position);
			}

			setInningsText(holder, position, 0);

			holder.liveText.setVisibility(View.VISIBLE);
			holder.liveText.setTextColor(Color.parseColor("#1abc1a"));
			holder.upcomingMatchLayout.setVisibility(View.GONE);

			if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
                if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
                    holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                    holder.targetScoreLayout.setVisibility(View.GONE);
                    setStatusText(holder, position);
                    holder.oversLabel.animateText("Overs");
                    setThirdInningsScores(holder, position);
                } else if (!items.get(position).secondInningsTeamB.equals("")) {
                    holder.targetScoreLayout.setVisibility(View.INVISIBLE);
                    holder.inningsScoreLayout.setVisibility(View.VISIBLE);
                    holder.oversLabel.animateText("Overs");
                    setFourthInningsScores(holder, position);
                } else {
                    holder.oversLabel.animateText("Overs");
                    holder.inningsScoreLayout.setVisibility(View.GONE);
                    holder.matchFinalStatus.setVisibility(View.GONE);
                    // firstInningsTeamB must be non-empty here, since charAt(0) on an empty string
                    // throws and this method does not catch it.
                    if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.targetScoreLayout.setVisibility(View.GONE);
                        holder.oversLabel.animateText("Overs");
                        setFirstInningsOnly(holder, position);
                    } else {
                        holder.inningsScoreLayout.setVisibility(View.GONE);
                        holder.matchFinalStatus.setVisibility(View.GONE);
                        holder.oversLabel.animateText("Overs");
                        setFirstInningsScores(holder, position);
                    }
                }
            } else if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
                holder.inningsScoreLayout.setVisibility(View.GONE);
                holder.targetScoreLayout.setVisibility(View.GONE);
                holder.oversLabel.animateText("Overs");
                setFirstInningsOnly(holder, position);
            } else {
                holder.inningsScoreLayout.setVisibility(View.GONE);
                holder.matchFinalStatus.setVisibility(View.GONE);
                holder.oversLabel.animateText("Overs");
                setFirstInningsScores(holder, position);
            }
		}

	}

	/**
	 * Turns the second space-separated token of matchDate into an ordinal day placed before the
	 * first token: "Jan 22" becomes "22nd Jan".
	 */
	private void setInningsText(final ScoreListAdapter.ScoreViewHolder holder, final int position,
			final int matchTypeLabel) {
		// A date with no space leaves date[1] missing; that exception, like a non-numeric day, is
		// caught below and the view shows empty text.
		final String[] date = items.get(position).matchDate.split(" ");
		// A value of 1 writes the upcoming-match date view; any other value writes the live and
		// recent date view.
		if (matchTypeLabel == 1) { // for upcoming
			try {
				final int day = Integer.parseInt(date[1]);
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(toOrdinal(day)).append(" ").append(date[0]);
				holder.dateUpcomingMatch.animateText(stringBuilder.toString());

			} catch (final Exception e) {
				holder.dateUpcomingMatch.animateText("");
			}
		} else { // for live and recent
			try {
				final int day = Integer.parseInt(date[1]);
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(toOrdinal(day)).append(" ").append(date[0]);
				holder.date.animateText(stringBuilder.toString());
			} catch (final Exception e) {
				holder.date.animateText("");
			}
		}
	}


	/**
	 * Builds "A beat B By margin" as one spannable: team names in the heavy face, the linking
	 * words in the book face, both white, and the margin in the big face and theme color. For
	 * "India beat Australia by 5 wickets" the pieces are "India ", "Australia " and "5 wickets",
	 * and the spans run 0-6, 6-11, 11-21, 21-24 and 24 to the end.
	 */
	private void setMatchResultText(String[] winnerTittle, TextView result, String[] winnerSubTittle) {
		// teams participated
		String firstTeam = winnerTittle[0].trim() + " ";// Team A
		// Only the first two pieces of the "beat" split are read; any further piece is dropped.
		String secondTeam = winnerTittle[1].trim() + " ";// Team B

		// filling related
		String resultTittle = "beat ";// result Tittle
		String resultSubTittle = "By ";// result Sub Tittle

		// creating ordering within one string
		int firstTeamFirstIndex = 0;
		// Each segment starts where the previous one ends, and the trailing spaces added above are
		// counted in the lengths, so the spans meet with no gap or overlap.
		int firstTeamSecondIndex = firstTeamFirstIndex + firstTeam.length();
		int resultTittleFirstIndex = firstTeamSecondIndex;
		int resultTittleSecondIndex = resultTittleFirstIndex + resultTittle.length();
		int secondTeamFirstIndex = resultTittleSecondIndex;
		int secondTeamSecondIndex = secondTeamFirstIndex + secondTeam.length();
		int resultSubTittleFirstIndex = secondTeamSecondIndex;
		int resultSubTittleSecondIndex = resultSubTittleFirstIndex + resultSubTittle.length();

		// Only winnerSubTittle[1], the text after the first " by ", is appended, and the joining
		// word is rebuilt as "By" rather than copied from the status.
		String winStatusLine = firstTeam + resultTittle + secondTeam + resultSubTittle + winnerSubTittle[1];
		SpannableStringBuilder spannableWinStatus = new SpannableStringBuilder(winStatusLine);

		//setting team A
		Typeface heavyTypeface = CricketLive.getHeavyTypeface();
		spannableWinStatus.setSpan(new CustomTypefaceSpan("",heavyTypeface), firstTeamFirstIndex, firstTeamSecondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		//setting beat
		Typeface bookTypeface = CricketLive.getBookTypeface();
		spannableWinStatus.setSpan(new CustomTypefaceSpan("",bookTypeface), resultTittleFirstIndex, resultTittleSecondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		//setting team B
		Typeface heavyTypeface1 = CricketLive.getHeavyTypeface();
		spannableWinStatus.setSpan(new CustomTypefaceSpan("",heavyTypeface1), secondTeamFirstIndex, secondTeamSecondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		//setting By
		Typeface bookTypeface1 = CricketLive.getBookTypeface();
		// Starts at secondTeamSecondIndex, which equals resultSubTittleFirstIndex, so this span
		// covers exactly "By ".
		spannableWinStatus.setSpan(new CustomTypefaceSpan("",bookTypeface1), secondTeamSecondIndex, resultSubTittleSecondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		//setting Big John to number
		Typeface bigJohnTypeface = CricketLive.getBigJohnTypeface();
		// Everything after "By " is the margin, so the big face runs to the end of the builder.
		spannableWinStatus.setSpan(new CustomTypefaceSpan("", bigJohnTypeface), resultSubTittleSecondIndex,
				spannableWinStatus.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		//setting team name color
		spannableWinStatus.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				resultSubTittleSecondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// getInstance with the context runs before the static getColorCode read; ContextCompat
		// resolves the returned color resource id for this context.
		Prefs.getInstance(appContext);
		int color = ContextCompat.getColor(appContext, Prefs.getColorCode());
		// The margin alone takes the theme color; the white span ends exactly where this one
		// starts.
		spannableWinStatus.setSpan(new ForegroundColorSpan(color), resultSubTittleSecondIndex,
				spannableWinStatus.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// Setting a Spanned text keeps the spans, so the faces and colors show without further
		// calls.
		result.setText(spannableWinStatus);
	}

	// Binds the listeners and scores without refreshing the typeface and the subtitle
	private void bindMatchState(final ScoreViewHolder holder, final int position) {
		// Listener setup and branching match onBindViewHolder step for step; only the root-view
		// restyle and the subtitle rebuild are left out.
		holder.commentaryImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				if (!items.get(position).matchState.equalsIgnoreCase("upcoming")) {
					final Intent i = new Intent(activity, Commentry.class);
					i.putExtra("matchId", items.get(position).matchId);
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
				}
			}
		});

		holder.upcomingMatchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});

		holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});

		// In case of upcoming matches
		if (items.get(position).matchState.equalsIgnoreCase("upcoming")) {
			holder.statusLayout.setVisibility(View.GONE);
			holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
			holder.inningsScoreLayout.setVisibility(View.GONE);
			holder.scoreLayout.setVisibility(View.GONE);

			holder.teamA.animateText(items.get(position).teamAName);
			holder.teamB.animateText(items.get(position).teamBName);
			// subtitle is not rebuilt in this method, so this shows the value left by the last
			// full bind, which may belong to a different row.
			holder.venue.animateText(subtitle);
			holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
			setInningsText(holder, position, 1);
			// In case of recent matches
		} else if (items.get(position).matchState.equalsIgnoreCase("recent")) {
			// Recent: same order as in onBindViewHolder, status and date before the per-format
			// layout.
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.liveText.setVisibility(View.GONE);
			setStatusText(holder, position);
			setInningsText(holder, position, 0);
			holder.upcomingMatchLayout.setVisibility(View.GONE);
			holder.oversLabel.animateText("Overs");
			if ("Match Abandoned".equalsIgnoreCase(items.get(position).matchStatus)) {
				if (items.get(position).firstInningsTeamA.equalsIgnoreCase("()")) {
					holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
					holder.teamA.animateText(items.get(position).teamAName);
					holder.teamB.animateText(items.get(position).teamBName);
					holder.venue.animateText(subtitle);
					holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
					// Abandoned with no innings shows the raw matchDate here rather than the
					// ordinal form.
					holder.dateUpcomingMatch.animateText(items.get(position).matchDate);
					setStatusText(holder, position);

					// match without 2nd innings
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).firstInningsTeamB.equalsIgnoreCase("()")) {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.GONE);
					setFirstInningsOnly(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()") && items.get(position).secondInningsTeamA
								.equalsIgnoreCase("()")) {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				}
			} else if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
				holder.oversLabel.animateText("Overs");

				if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).secondInningsTeamB.equals("")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				} else {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				}
			} else {
				holder.oversLabel.animateText("Overs");
				holder.inningsScoreLayout.setVisibility(View.GONE);
				setStatusText(holder, position);
				setFirstInningsScores(holder, position);
			}

			// In case of live matches
		} else if (items.get(position).matchState.equalsIgnoreCase("live")) {
			// Live: starts the pulse timer and lays out the score like onBindViewHolder.
			holder.scoreLayout.setVisibility(View.VISIBLE);

			refreshTask = new TimerTask() {

				@Override
				public void run() {
					ThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							animateImage(holder);
							Log.e("ANimation for", "REcent");
						}
					});

				}
			};
			// Cancels whichever timer any bind method started last, then runs the new task at once
			// and every 3000 ms.
			if (refreshTimer != null) refreshTimer.cancel();
			refreshTimer = new Timer();
			refreshTimer.scheduleAtFixedRate(refreshTask, 0, 3000);
			holder.oversLabel.animateText("Overs");

			holder.statusLayout.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(items.get(position).matchStatus)) {

				final String[] textToHighlight = { items.get(position).teamAName, items.get(position).teamBName };
				ThemeUtils.setHighlightedText(holder.matchFinalStatus, textToHighlight, "Vs", appContext);
			} else {
				setStatusText(holder, position);
			}

			setInningsText(holder, position, 0);

			holder.liveText.setVisibility(View.VISIBLE);
			holder.liveText.setTextColor(Color.parseColor("#1abc1a"));
			holder.upcomingMatchLayout.setVisibility(View.GONE);

			if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
				if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.targetScoreLayout.setVisibility(View.GONE);
					setStatusText(holder, position);
					holder.oversLabel.animateText("Overs");
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).secondInningsTeamB.equals("")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.oversLabel.animateText("Overs");
					setFourthInningsScores(holder, position);
				} else {
					holder.oversLabel.animateText("Overs");
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					// A leading '(' on team B's first innings selects the team-A-only form; an
					// empty value throws here.
					if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
						holder.inningsScoreLayout.setVisibility(View.GONE);
						holder.targetScoreLayout.setVisibility(View.GONE);
						holder.oversLabel.animateText("Overs");
						setFirstInningsOnly(holder, position);
					} else {
						holder.inningsScoreLayout.setVisibility(View.GONE);
						holder.matchFinalStatus.setVisibility(View.GONE);
						holder.oversLabel.animateText("Overs");
						setFirstInningsScores(holder, position);
					}
				}
			} else if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
				holder.inningsScoreLayout.setVisibility(View.GONE);
				holder.targetScoreLayout.setVisibility(View.GONE);
				holder.oversLabel.animateText("Overs");
				setFirstInningsOnly(holder, position);
			} else {
				holder.inningsScoreLayout.setVisibility(View.GONE);
				holder.matchFinalStatus.setVisibility(View.GONE);
				holder.oversLabel.animateText("Overs");
				setFirstInningsScores(holder, position);
			}
		}

	}

	/**
	 * Splits matchStatus on " by ": with no match the raw status is shown; otherwise a status with
	 * "beat" before the " by " goes to setMatchResultText, and any other, such as "X won by 3
	 * runs", goes to ThemeUtils with "by".
	 */
	private void setStatusText(final ScoreListAdapter.ScoreViewHolder holder, final int position) {
		// An empty status splits into one empty piece and is shown as empty text; a null status
		// throws here and is not caught.
		final String[] result = items.get(position).matchStatus.split(" by ");

		if (result.length == 1) {
			//result status without "by"
			holder.matchFinalStatus.setText(items.get(position).matchStatus);
		} else {

			// Split on "beat" with no spaces, so the pieces keep their surrounding spaces;
			// setMatchResultText trims them.
			String[] teamBeatByTeam = result[0].split("beat");

			//team result tittle and sub tittle are separated using "by" 1st half(team result tittle),2nd half(team result sub tittle)
			if (teamBeatByTeam.length > 1) {
				setMatchResultText(teamBeatByTeam, holder.matchFinalStatus, result);
			}else {
				ThemeUtils.setHighlightedText(holder.matchFinalStatus, result, "by", appContext);
			}

		}
	}

    /**
     * Shows both teams' first innings and team A's second innings as single score tokens, then
     * splits team B's second innings into runs, wickets and overs for the main score: "210/7
     * (55.4)" yields 210, 7 and 55.4.
     */
    private void setFourthInningsScores(ScoreViewHolder holder, int position) {
        Log.e("4TH INNINGS", " SET" + position);
        // Made visible here because setThirdInningsScores and some branches hide it, and a
        // recycled row may arrive hidden.
        holder.secondInningsTeamALayout.setVisibility(View.VISIBLE);
        holder.firstInningsTeamBLabel.animateText(items.get(position).teamBInningsLabel);
        holder.secondInningsTeamBLabel.animateText(items.get(position).secondInningsLabel);
        holder.firstInningsTeamALabel.animateText(items.get(position).teamAInningsLabel);
        holder.currentBattingTeamLabel.animateText(items.get(position).teamBSecondInningsLabel);
        String[] firstInningsTeam;
        String[] secondInningsTeam;
        String[] firstInningsBattingTeam;
        String[] secondInningsBattingTeam;
        // Any parse failure, such as a score with no "/" or no overs token, ends the block
        // silently; views already set keep the new text and later ones keep what the recycled row
        // showed.
        try {
            firstInningsTeam = items.get(position).firstInningsTeamA.split(" ");
            holder.firstInningsTeamAScore.animateText(firstInningsTeam[0]);
            firstInningsBattingTeam = items.get(position).firstInningsTeamB.split(" ");
            holder.firstInningsTeamBScore.animateText(firstInningsBattingTeam[0]);
            secondInningsTeam = items.get(position).secondInningsTeamA.split(" ");
            holder.secondInningsTeamAScore.animateText(secondInningsTeam[0]);
            secondInningsBattingTeam = items.get(position).secondInningsTeamB.split(" ");
            // Index 0 of the space split is "runs/wickets"; index 1 is the bracketed overs,
            // stripped of both brackets below.
            String[] allScores = secondInningsBattingTeam[0].split("/");
            holder.currentScore.animateText(allScores[0].trim());
            holder.wicketText.animateText(allScores[1]);
            secondInningsBattingTeam[1] = secondInningsBattingTeam[1].replace("(", "");
            secondInningsBattingTeam[1] = secondInningsBattingTeam[1].replace(")", "");
            holder.oversText.animateText(secondInningsBattingTeam[1]);
        } catch (Exception oversException) {
        }
    }

    /**
     * Like the fourth-innings form, except that team A's second innings feeds the main score and
     * the separate second-innings row is hidden; "180/4 (40.1)" gives 180, 4 and 40.1.
     */
    private void setThirdInningsScores(ScoreViewHolder holder, int position) {
        Log.e("3RD INNINGS", " SET " + position);
        holder.secondInningsTeamALayout.setVisibility(View.GONE);
        holder.firstInningsTeamALabel.animateText(items.get(position).teamAInningsLabel);
        holder.firstInningsTeamBLabel.animateText(items.get(position).teamBInningsLabel);
        holder.currentBattingTeamLabel.animateText(items.get(position).secondInningsLabel);
        String[] firstInningsTeam;
        String[] secondInningsTeam;
        String[] firstInningsBattingTeam;
        String[] secondInningsBattingTeam;
        // Same silent catch as the fourth-innings form: a missing "/" or overs token leaves the
        // remaining views with their earlier text.
        try {
            firstInningsTeam = items.get(position).firstInningsTeamA.split(" ");
            holder.firstInningsTeamAScore.animateText(firstInningsTeam[0]);
            firstInningsBattingTeam = items.get(position).firstInningsTeamB.split(" ");
            holder.firstInningsTeamBScore.animateText(firstInningsBattingTeam[0]);
            secondInningsTeam = items.get(position).secondInningsTeamA.split(" ");
            String[] allScores = secondInningsTeam[0].split("/");
            holder.currentScore.animateText(allScores[0].trim());
            holder.wicketText.animateText(allScores[1]);
            secondInningsTeam[1] = secondInningsTeam[1].replace("(", "");
            secondInningsTeam[1] = secondInningsTeam[1].replace(")", "");
            holder.oversText.animateText(secondInningsTeam[1]);
        } catch (Exception overs_Exception) {
        }
    }

	/**
	 * Shows the text of team A's first innings as the target and splits team B's first innings
	 * into runs, wickets and overs, using "0" for any part that is missing.
	 */
	private void setFirstInningsScores(final ScoreListAdapter.ScoreViewHolder holder, final int position) {
		Log.e("1ST AND 2ND INNINGS", " SET" + position);
		// The team B label comes from BaseActivity, which takes the whole list and the position.
		holder.teamBLabel.animateText(BaseActivity.getTeamBLabel(items, position));
		holder.currentBattingTeamLabel.animateText(items.get(position).teamBInningsLabel);
		try {
			inningsText = items.get(position).firstInningsTeamA;
			// Takes the text before the first space, so "245/6 (50.0)" gives "245/6". With no
			// space indexOf is -1 and substring throws, leaving battingTeam at its previous value.
			battingTeam = items.get(position).firstInningsTeamA.substring(0, inningsText.indexOf(' '));
		} catch (final Exception extra_Overs_Exception) {
		}
		// Sits outside the try, so it still shows battingTeam when the line above failed.
		holder.targetScore.animateText(battingTeam);
		try {
			String[] battingTeamName;
			battingTeamName = items.get(position).firstInningsTeamB.split(" ");
			// For "()" the split gives the single piece "()", so score, wickets and overs all show
			// "0"; for "120/3 (15.2)" they show 120, 3 and 15.2.
			final String[] splitedScore = battingTeamName[0].split("/");
			//case of first innings not yet started, split score
			if (splitedScore[0].startsWith("("))
				holder.currentScore.animateText("0");
			else
				holder.currentScore.animateText(splitedScore[0].trim());
			if (splitedScore.length == 1) {
				holder.wicketText.animateText("0");
			} else {
				holder.wicketText.animateText(splitedScore[1]);
			}
			// A score with no overs token, like "120/3", shows "0" overs instead of throwing on
			// index 1.
			if (battingTeamName.length == 1) {
				holder.oversText.animateText("0");
			} else {
				battingTeamName[1] = battingTeamName[1].replace("(", "");
				battingTeamName[1] = battingTeamName[1].replace(")", "");
				holder.oversText.animateText(battingTeamName[1]);
			}


		} catch (final Exception fistTeamOvers_Exception) {
		}
	}

	/**
	 * Shows only team A's first innings as the main score, labelled with team A's innings label,
	 * in the same "runs/wickets (overs)" shape; a failure prints its stack trace and leaves later
	 * views unchanged.
	 */
	private void setFirstInningsOnly(final ScoreListAdapter.ScoreViewHolder holder, final int position) {
		Log.e("1ST INNINGS", " SET" + position);
		holder.currentBattingTeamLabel.animateText(items.get(position).teamAInningsLabel);
		try {
			final String[] firstTeamScore = items.get(position).firstInningsTeamA.split(" ");
			final String[] teamAScore = firstTeamScore[0].split("/");
			holder.currentScore.animateText(teamAScore[0].trim());
			holder.wicketText.animateText(teamAScore[1]);
			firstTeamScore[1] = firstTeamScore[1].replace("(", "");
			firstTeamScore[1] = firstTeamScore[1].replace(")", "");
			holder.oversText.animateText(firstTeamScore[1]);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs an analytics event with the item's match id, then either shows a toast when
	 * ToolbarActivity.matchStatus is 2 or opens the live detail page or the full scorecard.
	 */
	private void openScorecard(ScoreViewHolder holder, int position) {
		new AnalyticsTracker().sendEventWithLabel(activity, "HomeScreen", "big scorecard", "clicked",
				items.get(position).matchId);
		// Reads the static value held by ToolbarActivity, not a field of the tapped item, so the
		// choice can be the same for every row.
		if (ToolbarActivity.matchStatus == 2) {
			Toast.makeText(appContext, "Match not yet started", Toast.LENGTH_SHORT).show();
		} else {
			final Intent intent;
			// Only "live" goes to DetailScorePage; every other state opens Full_score_card.
			if (items.get(position).matchState.equalsIgnoreCase("live"))
				intent = new Intent(appContext, DetailScorePage.class);
			else
				intent = new Intent(appContext, Full_score_card.class);
			final Bundle extras = new Bundle();
			// The match id sent here comes from the static ToolbarActivity.currentMatchId, not
			// from the tapped item's matchId.
			extras.putString("matchID", ToolbarActivity.currentMatchId);
			// Put straight on the intent; putExtras below merges the bundle in and keeps these
			// two, since the keys differ.
			intent.putExtra("MatchStatus", holder.timeUpcomingMatch.getText());
			intent.putExtra("isFrom", "");
			extras.putString("teamA", items.get(position).teamAFullName);
			extras.putString("teamB", items.get(position).teamBFullName);
			extras.putString("sta", items.get(position).teamAStatus);
			extras.putString("stb", items.get(position).teamBStatus);
			intent.putExtras(extras);
			appContext.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
		}
	}

	@Override
	public final int getItemCount() {
		// Reads the shared list directly, so callers must notify the adapter after changing it for
		// RecyclerView to stay consistent.
		return items.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		// The cast holds because onCreateViewHolder only ever returns a ScoreViewHolder.
		final ScoreViewHolder holder = (ScoreViewHolder)viewHolder;
		applyTypeface(HomeLayout.rootView, typeface);
		// Built before the branches so the upcoming and abandoned cases can show it; the
		// lower-casing applies to both format and venue.
		subtitle = items.get(position).matchFormat.toLowerCase() + ", " + items.get(position).venue.toLowerCase();

		// Listeners read items.get(position) at tap time with the position fixed now, so they act
		// on whatever item is at that index when tapped.
		holder.commentaryImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View v) {
				// Upcoming rows ignore the tap; other states open commentary with this match's id
				// and a slide-in transition.
				if (!items.get(position).matchState.equalsIgnoreCase("upcoming")) {
					final Intent i = new Intent(activity, Commentry.class);
					i.putExtra("matchId", items.get(position).matchId);
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
				}
			}
		});

		// Both the fixture card and the score card route to openScorecard, so whichever one is
		// visible handles the tap.
		holder.upcomingMatchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});


		holder.scoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(final View v) {
				openScorecard(holder, position);
			}
		});

		// In case of upcoming matches
		if (items.get(position).matchState.equalsIgnoreCase("upcoming")) {
			// Upcoming: hides every score part and fills the fixture card, with setInningsText
			// writing the ordinal date into the upcoming date view.
			holder.statusLayout.setVisibility(View.GONE);
			holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
			holder.inningsScoreLayout.setVisibility(View.GONE);
			holder.scoreLayout.setVisibility(View.GONE);

			holder.teamA.animateText(items.get(position).teamAName);
			holder.teamB.animateText(items.get(position).teamBName);
			holder.venue.animateText(subtitle);
			holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
			setInningsText(holder, position, 1);
			// In case of recent matches
		} else if (items.get(position).matchState.equalsIgnoreCase("recent")) {
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.liveText.setVisibility(View.GONE);
			// Status and date are set before branching; some later branches hide matchFinalStatus
			// or set the status again.
			setStatusText(holder, position);
			setInningsText(holder, position, 0);
			holder.upcomingMatchLayout.setVisibility(View.GONE);
			holder.oversLabel.animateText("Overs");
			if ("Match Abandoned".equalsIgnoreCase(items.get(position).matchStatus)) {
				// An abandoned match is laid out by which innings hold a value other than "()":
				// the five tests cover every combination, so exactly one of them runs.
				if (items.get(position).firstInningsTeamA.equalsIgnoreCase("()")) {
					// No innings at all: the fixture card is shown alongside the score card, with
					// the raw matchDate rather than the ordinal form.
					holder.upcomingMatchLayout.setVisibility(View.VISIBLE);
					holder.teamA.animateText(items.get(position).teamAName);
					holder.teamB.animateText(items.get(position).teamBName);
					holder.venue.animateText(subtitle);
					holder.timeUpcomingMatch.animateText(BaseActivity.formatTime(items.get(position).startTime));
					holder.dateUpcomingMatch.animateText(items.get(position).matchDate);
					setStatusText(holder, position);

					// match without 2nd innings
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).firstInningsTeamB.equalsIgnoreCase("()")) {
					// Only team A batted: the main score shows team A's first innings and the
					// target row is hidden.
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.GONE);
					setFirstInningsOnly(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()") && items.get(position).secondInningsTeamA
								.equalsIgnoreCase("()")) {
					// Both first innings present: team A's total becomes the target and team B's
					// innings the main score.
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					// Three innings: team A's second innings becomes the main score and its own
					// row is hidden.
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).firstInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).firstInningsTeamB.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamA.equalsIgnoreCase("()")
						&& !items.get(position).secondInningsTeamB.equalsIgnoreCase("()")) {
					// All four innings: team B's second innings is the main score, and the target
					// row keeps its space while invisible.
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				}
			} else if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
				// Non-abandoned tests use "" rather than "()" as the empty marker: a second
				// innings for A without one for B gives three innings, any second innings for B
				// gives four, otherwise the first-innings form.
				holder.oversLabel.animateText("Overs");

				if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
					holder.secondInningsTeamALayout.setVisibility(View.GONE);
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.statusLayout.setVisibility(View.VISIBLE);
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).secondInningsTeamB.equals("")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					setFourthInningsScores(holder, position);
				} else {
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					setFirstInningsScores(holder, position);
				}
			} else {
				// Other finished formats always use the first-innings form.
				holder.oversLabel.animateText("Overs");
				holder.inningsScoreLayout.setVisibility(View.GONE);
				setStatusText(holder, position);
				setFirstInningsScores(holder, position);
			}

			// In case of live matches
		} else if (items.get(position).matchState.equalsIgnoreCase("live")) {
			// Live: the score card is shown and the pulse timer is started before the score is
			// filled.
			holder.scoreLayout.setVisibility(View.VISIBLE);

			// Runs on the timer's own thread, so the animation is posted to the UI thread rather
			// than started here.
			refreshTask = new TimerTask() {

				@Override
				public void run() {
					ThreadUtil.runOnUiThread(new Runnable() {
						public void run() {
							animateImage(holder);
							Log.e("ANimation for", "REcent");
						}
					});

				}
			};
			// Cancelling the previous timer leaves only the most recently bound live row pulsing;
			// the period is 3000 ms with no initial delay.
			if (refreshTimer != null) refreshTimer.cancel();
			refreshTimer = new Timer();
			refreshTimer.scheduleAtFixedRate(refreshTask, 0, 3000);
			holder.oversLabel.animateText("Overs");

			holder.statusLayout.setVisibility(View.VISIBLE);

			// With no status text, the two team names are passed to ThemeUtils with "Vs" in place
			// of a result.
			if (TextUtils.isEmpty(items.get(position).matchStatus)) {

				final String[] textToHighlight = { items.get(position).teamAName, items.get(position).teamBName };
				ThemeUtils.setHighlightedText(holder.matchFinalStatus, textToHighlight, "Vs", appContext);
			} else {
				setStatusText(holder, position);
			}

			setInningsText(holder, position, 0);

			holder.liveText.setVisibility(View.VISIBLE);
			// The live label color is parsed from a fixed hex string on each bind.
			holder.liveText.setTextColor(Color.parseColor("#1abc1a"));
			holder.upcomingMatchLayout.setVisibility(View.GONE);

			// Live tests follow the same emptiness rules as recent tests, except that the
			// three-innings form hides the target row completely and sets the status again.
			if ("TEST".equalsIgnoreCase(items.get(position).matchFormat)) {
				if (items.get(position).secondInningsTeamB.equals("") && !items.get(position).secondInningsTeamA.equals("")) {
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.targetScoreLayout.setVisibility(View.GONE);
					setStatusText(holder, position);
					holder.oversLabel.animateText("Overs");
					setThirdInningsScores(holder, position);
				} else if (!items.get(position).secondInningsTeamB.equals("")) {
					holder.targetScoreLayout.setVisibility(View.INVISIBLE);
					holder.inningsScoreLayout.setVisibility(View.VISIBLE);
					holder.oversLabel.animateText("Overs");
					setFourthInningsScores(holder, position);
				} else {
					holder.oversLabel.animateText("Overs");
					holder.inningsScoreLayout.setVisibility(View.GONE);
					holder.matchFinalStatus.setVisibility(View.GONE);
					// A leading '(' on team B's first innings means team B has no score yet, so
					// only team A's innings is shown. The value must be non-empty, since charAt(0)
					// on an empty string throws and nothing here catches it.
					if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
						holder.inningsScoreLayout.setVisibility(View.GONE);
						holder.targetScoreLayout.setVisibility(View.GONE);
						holder.oversLabel.animateText("Overs");
						setFirstInningsOnly(holder, position);
					} else {
						holder.inningsScoreLayout.setVisibility(View.GONE);
						holder.matchFinalStatus.setVisibility(View.GONE);
						holder.oversLabel.animateText("Overs");
						setFirstInningsScores(holder, position);
					}
				}
			} else if (items.get(position).firstInningsTeamB.charAt(0) == '(') {
				// Non-test live match where team B has no score yet: team A's innings is the main
				// score.
				holder.inningsScoreLayout.setVisibility(View.GONE);
				holder.targetScoreLayout.setVisibility(View.GONE);
				holder.oversLabel.animateText("Overs");
				setFirstInningsOnly(holder, position);
			} else {
				// Non-test live match with team B batting: team A's total is the target and team
				// B's innings the main score.
				holder.inningsScoreLayout.setVisibility(View.GONE);
				holder.matchFinalStatus.setVisibility(View.GONE);
				holder.oversLabel.animateText("Overs");
				setFirstInningsScores(holder, position);
			}
		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Every row uses the same layout, so viewType is not consulted.
		final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.home_score_layout, parent, false);
		return new ScoreViewHolder(itemView);
	}

	/**
	 * Looks up every view once and applies theme tints and typing delays; as an inner class it
	 * reaches the adapter's appContext for tinting.
	 */
	public final class ScoreViewHolder extends RecyclerView.ViewHolder {
		View divider;
		CircleImageView commentaryImage;
		View dividerAlt;

		TextView liveText;
		TextView matchFinalStatus;

		LinearLayout targetScoreLayout;
		MorphingTextView targetScore;
		MorphingTextView teamBLabel;
		MorphingTextView currentScore;
		MorphingTextView wicketText;
		MorphingTextView oversText;
		MorphingTextView currentBattingTeamLabel;

		RelativeLayout liveCommentaryLayout;

		ImageView batIcon;
		RelativeLayout scoreLayout;

		LinearLayout inningsScoreLayout;
		MorphingTextView firstInningsTeamAScore;
		MorphingTextView firstInningsTeamALabel;
		MorphingTextView firstInningsTeamBScore;
		MorphingTextView firstInningsTeamBLabel;
		MorphingTextView secondInningsTeamAScore;
		MorphingTextView secondInningsTeamBLabel;
		RelativeLayout upcomingMatchLayout;
		MorphingTextView date;
		MorphingTextView teamA;
		MorphingTextView teamB;
		MorphingTextView venue;
		MorphingTextView dateUpcomingMatch;
		MorphingTextView timeUpcomingMatch;
		MorphingTextView oversLabel;

		LinearLayout statusLayout;
		LinearLayout secondInningsTeamALayout;
		ImageView frontArrow;
		ImageView backArrow;
		TextView vsLabel;
		LinearLayout extraLayout;

		/**
		 * Instantiates a new score view holder.
		 *
		 * @param itemView
		 *            the item view
		 */
		public ScoreViewHolder(final View itemView) {
			super(itemView);
			// Each cast must match the view type in home_score_layout, otherwise creating the row
			// throws ClassCastException.
			targetScoreLayout = (LinearLayout)itemView.findViewById(R.id.target_score_layout);
			scoreLayout = (RelativeLayout)itemView.findViewById(R.id.score_layout);
			statusLayout = (LinearLayout)itemView.findViewById(R.id.status_layout);
			upcomingMatchLayout = (RelativeLayout)itemView.findViewById(R.id.upcoming_match_layout);
			inningsScoreLayout = (LinearLayout)itemView.findViewById(R.id.innings_score_layout);
			targetScore = (MorphingTextView)itemView.findViewById(R.id.tv_target_score);
			teamBLabel = (MorphingTextView)itemView.findViewById(R.id.tv_team_b_label);
			currentScore = (MorphingTextView)itemView.findViewById(R.id.tv_current_score);
			wicketText = (MorphingTextView)itemView.findViewById(R.id.wicket_text);
			oversText = (MorphingTextView)itemView.findViewById(R.id.overs_text);
			currentBattingTeamLabel = (MorphingTextView)itemView.findViewById(R.id.tv_current_batting_team_label);
			liveText = (TextView)itemView.findViewById(R.id.live);
			matchFinalStatus = (TextView)itemView.findViewById(R.id.match_final_status);
			// The live and recent date view is found by an id from the Google Play services R
			// class, the same id applyTypeface gives the medium face.
			date = (MorphingTextView)itemView.findViewById(com.google.android.gms.R.id.date);
			commentaryImage = (CircleImageView)itemView.findViewById(R.id.commentary_image);
			firstInningsTeamAScore = (MorphingTextView)itemView.findViewById(R.id.first_innings_team_a_score);
			firstInningsTeamALabel = (MorphingTextView)itemView.findViewById(R.id.first_innings_team_a_label);
			firstInningsTeamBScore = (MorphingTextView)itemView.findViewById(R.id.first_innings_team_b_score);
			firstInningsTeamBLabel = (MorphingTextView)itemView.findViewById(R.id.first_innings_team_b_label);
			secondInningsTeamAScore = (MorphingTextView)itemView.findViewById(R.id.second_innings_team_a_score);
			secondInningsTeamBLabel = (MorphingTextView)itemView.findViewById(R.id.second_innings_team_b_label);
			secondInningsTeamALayout = (LinearLayout)itemView.findViewById(R.id.second_innings_team_a_layout);
			frontArrow = (ImageView)itemView.findViewById(R.id.front_Arrow);
			backArrow = (ImageView)itemView.findViewById(R.id.back_arrow);
			// Both arrows are tinted white at alpha 200 of 255.
			frontArrow.setColorFilter(Color.argb(200, 255, 255, 255));
			backArrow.setColorFilter(Color.argb(200, 255, 255, 255));
			// In case of upcoming matches
			teamA = (MorphingTextView)itemView.findViewById(R.id.team_a);
			teamB = (MorphingTextView)itemView.findViewById(R.id.team_b);
			venue = (MorphingTextView)itemView.findViewById(R.id.venue);
			dateUpcomingMatch = (MorphingTextView)itemView.findViewById(R.id.date_upcoming_match);
			timeUpcomingMatch = (MorphingTextView)itemView.findViewById(R.id.time_upcoming_match);
			batIcon = (ImageView)itemView.findViewById(R.id.bat_icon);
			divider = itemView.findViewById(R.id.divider);
			dividerAlt = itemView.findViewById(R.id.divider_);
			oversLabel = (MorphingTextView)itemView.findViewById(R.id.overs_label);

			// live commentary
			liveCommentaryLayout = (RelativeLayout)itemView.findViewById(R.id.live_commentary_layout);
			// Sets the width to 55% of AppConstants.counter, truncated to int: a counter of 1000
			// gives 550 pixels.
			final ViewGroup.LayoutParams params = currentScore.getLayoutParams();
			params.width = (int)(AppConstants.counter * 0.55);
			currentScore.setLayoutParams(params);

			vsLabel = (TextView)itemView.findViewById(R.id.vs_label);
			// Theme tints are applied once per holder, so recycled rows keep them without
			// rebinding.
			ThemeUtils.tintImage(batIcon, appContext);
			ThemeUtils.tintText(currentScore, appContext);
			ThemeUtils.tintText(targetScore, appContext);
			ThemeUtils.tintText(date, appContext);
			ThemeUtils.setBackgroundThemeColor(divider, appContext);
			ThemeUtils.tintText(dateUpcomingMatch, appContext);
			ThemeUtils.tintText(timeUpcomingMatch, appContext);
			ThemeUtils.tintText(teamA, appContext);
			ThemeUtils.tintText(teamB, appContext);
			ThemeUtils.tintText(firstInningsTeamALabel, appContext);
			ThemeUtils.tintText(secondInningsTeamBLabel, appContext);
			ThemeUtils.tintText(firstInningsTeamBLabel, appContext);
			ThemeUtils.tintText(secondInningsTeamAScore, appContext);
			ThemeUtils.tintText(firstInningsTeamAScore, appContext);
			ThemeUtils.tintText(firstInningsTeamBScore, appContext);

			// Most animated texts get a per-character delay of 60; the main score alone uses 100.
			oversLabel.setCharacterDelay(60);
			timeUpcomingMatch.setCharacterDelay(60);
			dateUpcomingMatch.setCharacterDelay(60);
			venue.setCharacterDelay(60);
			teamB.setCharacterDelay(60);
			teamA.setCharacterDelay(60);
			secondInningsTeamBLabel.setCharacterDelay(60);
			secondInningsTeamAScore.setCharacterDelay(60);
			firstInningsTeamBLabel.setCharacterDelay(60);
			firstInningsTeamBScore.setCharacterDelay(60);
			firstInningsTeamALabel.setCharacterDelay(60);
			firstInningsTeamAScore.setCharacterDelay(60);
			date.setCharacterDelay(60);
			currentBattingTeamLabel.setCharacterDelay(60);
			oversText.setCharacterDelay(60);
			wicketText.setCharacterDelay(60);
			currentScore.setCharacterDelay(100);
			teamBLabel.setCharacterDelay(60);
			targetScore.setCharacterDelay(60);

		}
	}
}
