/*
 * Shows a live quick scorecard for one match. onCreate reads the match id and status from the
 * intent extras, binds the views and calls loadScorecard, which either starts a FetchScoreTask or
 * shows a retry dialog when there is no connection. The task parses the remote XML feed with
 * CommentaryHandler as the content handler on a background thread. renderResult then reads
 * CommentaryHandler's static innings, batting, bowling and over lists on the UI thread and fills
 * the screen through showInnings, showNonStriker, showFirstBowler, showSecondBowler and showBalls.
 * When ToolbarActivity.matchStatus is 1, a Timer repeats loadScorecard every 30 seconds until
 * onDestroy cancels it.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import feed2.CommentaryHandler;
import feed2.MatchInfo;
import services.BackgroundFetch;
import utils.AnalyticsTracker;
import utils.NetworkUtil;

/**
 * This activity shows the quick score of a match: the innings, the batsmen,
 * the bowlers and the balls of the current over.
 */
public class DetailScore extends LoadingActivity {

	/**
	 * Tapping this layout, fullScorecardLayout2 or bowlingLayout opens Full_score_card with the
	 * same three extras.
	 */
	RelativeLayout 		fullScorecardLayout1;
	RelativeLayout 		fullScorecardLayout2;
	/**
	 * Shown when two batsmen are rendered, and then shown or made invisible by the over step at
	 * the end of renderResult, so the over step decides its final state.
	 */
	RelativeLayout 		strikerLayout;
	/**
	 * Hidden together with bowlingLayout when the feed has no bowlers, and shown again by
	 * showFirstBowler.
	 */
	RelativeLayout 		bowlerDetailsLayout;
	LinearLayout 		bowlingLayout;

	TextView 			matchStatus;
	/**
	 * Taken from the "matchID" extra; it builds scorecardUrl and is forwarded to Full_score_card
	 * and Commentry.
	 */
	String 				matchId;
	/**
	 * Replaced by each showProgress call, so dismissLoadingDialog only closes the most recent
	 * dialog; it stays null until the first showProgress call.
	 */
	protected ProgressDialog loadingDialog;
	/**
	 * Kept so a repeated offline refresh does not stack a second retry dialog over one already
	 * showing.
	 */
	AlertDialog networkDialog;
	/**
	 * Built once in onCreate from matchId; FetchScoreTask opens it on every load.
	 */
	String 				scorecardUrl;
	/**
	 * Last strike rate computed for the first batsman in the batting list; 0 when the division
	 * gives NaN.
	 */
	float 				strikeRate;
	/**
	 * Scheduled only when ToolbarActivity.matchStatus is 1; runs loadScorecard on the Timer's own
	 * thread, not the UI thread.
	 */
	TimerTask 			refreshTask;
	/**
	 * Cancelled in onDestroy; stays null when no refresh was scheduled, which is why onDestroy
	 * checks it.
	 */
	Timer 				refreshTimer;
	Button 				backButton;
	String 				spareKey;
	/**
	 * Runs per six balls of the shown innings, set by showInnings.
	 */
	float 				currentRunRate;
	List<MatchInfo> 	inningsList;
	Typeface 			typeface;
	RelativeLayout 		backLayout;

	/* 1st Innings */
	TextView 			firstTeamName;
	TextView 			firstTeamScore;
	TextView 			firstTeamOver;
	/* Current Innings */
	TextView 			inningLabel;
	TextView 			currentTeam;
	TextView 			currentScore;
	TextView 			currentOver;
	TextView 			currentRunRateText;

	/* First batsman */
	TextView 			nonStrikerBatsman;
	TextView 			nsRunBall;
	TextView 			nsRateText;

	/* Second batsman */
	TextView 			ssFourSixRate;
	TextView 			ssBatsman;
	TextView 			ssRunBall;

	/* First bowler */
	TextView 			nsBowler;
	TextView 			nsWicketRun;
	/* Second bowler */
	TextView 			ssBowler;
	TextView 			ssWicketRun;

	/**
	 * Bound in onCreate only for its typeface; no shown code sets its text.
	 */
	TextView 			bowlerName;

	boolean 			isFirstLoad = true;
	LinearLayout 		scoreLayout;
	LinearLayout 		ballDetailsLayout;
	/**
	 * Six slots, one per legal ball of an over, filled in onCreate in view order; showBalls skips
	 * any slot left null.
	 */
	TextView 			ballViews[] = new TextView[6];
	/**
	 * Overwritten from the "isFrom" extra; the value "schedule" changes how the commentary button
	 * opens Commentry.
	 */
	String 				sourceScreen = "";
	/**
	 * Forwarded unchanged as the "teamA" and "teamB" extras to Full_score_card.
	 */
	String 				teamAName = "";
	String 				teamBName = "";

	/**
	 * Displays the balls of the current over.
	 * <p>
	 * Shows one view per ball and hides the rest; hides the ball details
	 * when there are no balls.
	 * </p>
	 * 
	 * @param balls
	 *            the balls of the current over.
	 */
	private void showBalls(String[] balls) {
		// A split that yields nothing, e.g. "," split on "," gives length 0 because trailing empty
		// strings are dropped, hides the whole ball row instead.
		if (balls.length>0) {
			
		
		// The loop is fixed at six, so with "1,4,W" views 0 to 2 show those balls and 3 to 5 are
		// hidden; any ball past the sixth is not shown.
		for (int i = 0; i < 6; i++) {
			if (ballViews[i] != null) {
				if (i < balls.length) {
					System.out.println("balls:" + i + ":" + balls[i]);
					ballViews[i].setText(balls[i]);
					ballViews[i].setVisibility(View.VISIBLE);
				} else {
					System.out.println("balls::" + i);
					ballViews[i].setVisibility(View.GONE);
				}
			}
		}
		}else{
			ballDetailsLayout.setVisibility(View. GONE);
		}
	}

	/**
	 * Both calls only request a collection; any exception is swallowed so lifecycle callbacks keep
	 * going.
	 */
	private static void runGc() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Has no try of its own, so a bowling list or stats list that is too short throws into
	 * renderResult's catch and the remaining render steps are skipped.
	 */
	private void showSecondBowler() {
		ArrayList<String> bowlerDetails = CommentaryHandler.bowlingBalls.get(1).bowlingStats;
		// Stats slot 4 equal to "yes", ignoring case and spaces, marks this bowler with a trailing
		// "*".
		if (bowlerDetails.get(4).trim().equalsIgnoreCase("yes")) {
			ssBowler.setText(CommentaryHandler.bowlingBalls.get(1).bowlingText + "*");
		} else {
			ssBowler.setText(CommentaryHandler.bowlingBalls.get(1).bowlingText);
		}
		// Joins stats slots 0, 1, 3 and 2 in that order, e.g. slots "4", "0", "28", "1" give "4 -
		// 0 - 1 - 28".
		String bowlerStats = bowlerDetails.get(0) + " - " + bowlerDetails.get(1) + " - " + bowlerDetails.get(3) + " - " + bowlerDetails.get(2);
		ssWicketRun.setText(bowlerStats);
	}

	/**
	 * Clears the progress dialog.
	 */
	public final void dismissLoadingDialog() {
		try {
			// Throws a NullPointerException before any showProgress call has created a dialog; the
			// catch absorbs it.
			loadingDialog.dismiss();
		} catch (Exception exception) {
		}
	}
	
	/**
	 * Fills the current-innings row from innings stats slots 0 to 3 and derives the run rate from
	 * the runs and the "overs.balls" text.
	 */
	public final void showInnings(int innings) {
		try {
			currentTeam.setText(CommentaryHandler.innings.get(innings).inningsStats.get(0).toUpperCase());
			currentScore.setText(CommentaryHandler.innings.get(innings).inningsStats.get(1).toUpperCase() + "-" + CommentaryHandler.innings.get(innings).inningsStats.get(2).toUpperCase());
			currentOver.setText(CommentaryHandler.innings.get(innings).inningsStats.get(3).toUpperCase() + " OVERS");
			String over = CommentaryHandler.innings.get(innings).inningsStats.get(3);
			float runs = Float.parseFloat(CommentaryHandler.innings.get(innings).inningsStats.get(1));
			// The over text is split at its first dot. For "12.3" with 85 runs this gives 12 overs
			// and 3 balls, 75 balls in all, 85 / 75 × 6 = 6.8, shown as "curr rr:  6.8".
			int overs = Integer.parseInt(over.substring(0, over.indexOf(".")));
			// Over text with no dot makes indexOf return -1, so substring throws; the catch leaves
			// the team, score and over text already set and the run rate text unchanged.
			int balls = Integer.parseInt(over.substring(over.indexOf(".") + 1));
			int overInBalls = overs * 6;
			int ballInBalls = overInBalls + balls;
			float runsPerBall = runs / ballInBalls;
			currentRunRate = runsPerBall * 6;
			currentRunRateText.setText("curr rr:  " + new DecimalFormat("##.##").format(currentRunRate).toString());
		} catch (Exception exception) {
		}
	}

	/**
	 * Displays the progress dialog with the given message.
	 */
	public final void showProgress(String message) {
		try {
			// Each call replaces loadingDialog, so dismissLoadingDialog dismisses only the most recent
			// dialog.
			loadingDialog = ProgressDialog.show(DetailScore.this, "", message+"...");
			loadingDialog.setCancelable(true);
		} catch (Exception exception) {
		}
	}
	
	@Override
	public final void onDataLoaded(List<MatchInfo> result) {
		// Forwards CommentaryHandler.overs to the superclass instead of the result argument it was
		// given.
		super.onDataLoaded(CommentaryHandler.overs);
	}
	
	/**
	 * Renders the first entry of the batting list with its runs, balls, x4 and x6 counts and
	 * strike rate; any parse or index error is swallowed here.
	 */
	public final void showNonStriker() {
		try {			
			if (CommentaryHandler.battingBalls.get(0).battingStats.get(4).equalsIgnoreCase("yes")) {
				nonStrikerBatsman.setText(CommentaryHandler.battingBalls.get(0).battingText + "*");
			} else {
				nonStrikerBatsman.setText(CommentaryHandler.battingBalls.get(0).battingText);
			}			
			// Strike rate is stats slot 0 divided by slot 1, times 100, e.g. 45 and 30 give 150,
			// formatted as "150".
			strikeRate = (Float.parseFloat(CommentaryHandler.battingBalls.get(0).battingStats.get(0)) / Float.parseFloat(CommentaryHandler.battingBalls.get(0).battingStats.get(1))) * 100;
			// A 0 / 0 float division gives NaN, whose string form "NaN" matches here, so a batsman
			// with no balls shows 0 SR.
			if (String.valueOf(strikeRate).equalsIgnoreCase("nan")) {
				strikeRate = 0;
			}
			nsRateText.setText(CommentaryHandler.battingBalls.get(0).battingStats.get(2) + "  x4,   " + CommentaryHandler.battingBalls.get(0).battingStats.get(3) + "  x6,   "+ new DecimalFormat("##.##").format(strikeRate) + " SR");
			nsRunBall.setText(CommentaryHandler.battingBalls.get(0).battingStats.get(0) + "   (" + CommentaryHandler.battingBalls.get(0).battingStats.get(1) + ")");
		} catch (Exception exception) {
			
		}
	}
	
	/**
	 * Unlike showNonStriker, this has no try, so a missing stats slot throws into renderResult's
	 * catch and stops every later step, including the over display.
	 */
	public final void showFirstBowler() {
		// a refresh without bowlers hid their layouts
		bowlingLayout.setVisibility(View.VISIBLE);
		bowlerDetailsLayout.setVisibility(View.VISIBLE);
		ArrayList<String> bowlerDetails = CommentaryHandler.bowlingBalls.get(0).bowlingStats;
		if (bowlerDetails.get(4).trim().equalsIgnoreCase("yes")) {
			nsBowler.setText(CommentaryHandler.bowlingBalls.get(0).bowlingText + "*");
		} else {
			nsBowler.setText(CommentaryHandler.bowlingBalls.get(0).bowlingText);
		}
		// Uses the same 0, 1, 3, 2 slot order as showSecondBowler, so both bowler rows line up.
		String bowlerStats = bowlerDetails.get(0) + " - " + bowlerDetails.get(1) + " - " + bowlerDetails.get(3) + " - " + bowlerDetails.get(2);
		nsWicketRun.setText(bowlerStats);
	}

	/**
	 * Loads the quick scorecard feed.
	 * <p>
	 * Starts a task that downloads and shows the feed, or asks to retry when
	 * there is no network connection.
	 * </p>
	 */
	public final void loadScorecard() {
		// When connected, every call starts a fresh FetchScoreTask, so a timer tick during a slow
		// load starts a second fetch.
		if (NetworkUtil.getInstance(DetailScore.this).isNetworkConnected()) {
			new FetchScoreTask().execute();
		} 
		else {
			// loadScorecard also runs on the refresh Timer's thread, so the dialog is built on the
			// UI thread, once while it is up.
			runOnUiThread(new Runnable() {
				public final void run() {
					if (networkDialog != null && networkDialog.isShowing()) return;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DetailScore.this);
					builder.setTitle("Network");
					// Not cancellable, so the dialog leaves only through Retry, which calls
					// loadScorecard again and shows a new dialog if still offline, or Cancel,
					// which closes the screen.
					builder.setMessage("Please Connect to internet")
							.setCancelable(false)
							.setPositiveButton("Retry",
									new DialogInterface.OnClickListener() {
										public final void onClick(
												DialogInterface dialog, int id) {
											loadScorecard();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public final void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});
					networkDialog = builder.create();
					networkDialog.show();
				}
			});

		}
	}
	
	/**
	 * Back press action.
	 * <p>Closes the screen with a slide-out animation.</p>
	 */
	@Override
	public void onBackPressed() {
		// Closes with the same hold and slide-out pair used by backLayout, backButton and the home
		// menu item.
		finish();
		overridePendingTransition( R.anim.hold, R.anim.slide_out_to_bottom );
	}
	
	/**
	 * Create detail score activity.
	 * <p>This loads the view which contains details about the team and match status.</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_score_card_full_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		matchStatus = (TextView) findViewById(R.id.match_status);
		fullScorecardLayout1 = (RelativeLayout) findViewById(R.id.qful_relative3);
		fullScorecardLayout2 = (RelativeLayout) findViewById(R.id.qful_relative5);
		strikerLayout = (RelativeLayout) findViewById(R.id.qful_relative7);
		bowlingLayout = (LinearLayout) findViewById(R.id.qful_relative_bowl);
		bowlerDetailsLayout = (RelativeLayout) findViewById(R.id.qful_relative8);
		// Runs before the intent extras are read, so it gets no match data.
		setBackAction(false, DetailScore.this, "Quickscorecard");
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		setSupportActionBar(toolbar);
		setTitle("");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById( R.id.commentary ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// From the schedule screen the commentary screen opens directly and
				// ToolbarActivity.currentMatchId is set first. From elsewhere it opens only if
				// BackgroundFetch.totalMatchList holds the current match with a status other than
				// "upcoming"; if none matches, the tap does nothing.
				if(sourceScreen.equals( "schedule" )){
					Intent intent = new Intent( DetailScore.this, Commentry.class );
					ToolbarActivity.currentMatchId = matchId;
					intent.putExtra( "matchId", matchId );
					startActivity( intent );
					overridePendingTransition( R.anim.slide_in_from_bottom, R.anim.hold );
				}
				else{
					for (int index = 0; index < BackgroundFetch.totalMatchList.size(); index++) {
						if (BackgroundFetch.totalMatchList.get(index).matchId.equalsIgnoreCase(ToolbarActivity.currentMatchId)) {
							if (!BackgroundFetch.totalMatchList.get(index).status.equalsIgnoreCase( "upcoming" )) {
								Intent intent = new Intent( DetailScore.this, Commentry.class );
								intent.putExtra( "matchId", matchId );
								startActivity( intent );
								overridePendingTransition( R.anim.slide_in_from_bottom, R.anim.hold );
						    }
						}
				}
			}}
		} );

		ballDetailsLayout = (LinearLayout) findViewById(R.id.ball_details);
		// Any failure in this block, such as missing extras, skips the rest of the view binding,
		// but loadScorecard below still runs.
		try {
			typeface = CricketLive.getBigJohnTypeface();
			backButton = (Button) findViewById(R.id.qful_button1);
			scoreLayout = (LinearLayout) findViewById(R.id.qful_lnr_layout);

			fullScorecardLayout1.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					Intent intent = new Intent(DetailScore.this, Full_score_card.class);
					intent.putExtra("matchID", matchId);
					intent.putExtra("teamA", teamAName);
					intent.putExtra("teamB", teamBName);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_bottom,
							R.anim.hold);
				}
			});
			fullScorecardLayout2.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					Intent intent = new Intent(DetailScore.this,Full_score_card.class);
					intent.putExtra("teamA", teamAName);
					intent.putExtra("teamB", teamBName);
					intent.putExtra("matchID", matchId);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.hold);
				}
			});

			bowlingLayout.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					Intent intent = new Intent(DetailScore.this,Full_score_card.class);
					intent.putExtra("matchID", matchId);
					intent.putExtra("teamA", teamAName);
					intent.putExtra("teamB", teamBName);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.hold);
				}
			});

			backLayout = (RelativeLayout) findViewById(R.id.qful_relative1);
			backLayout.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View view ) {
					finish();
					overridePendingTransition( R.anim.hold, R.anim.slide_out_to_bottom );
				}
			} );

			backButton.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					finish();
					overridePendingTransition( R.anim.hold, R.anim.slide_out_to_bottom );
				}
			});

			Bundle extras = getIntent().getExtras();
			matchId = extras.getString( "matchID" );
			String status = extras.getString( "MatchStatus" );
			sourceScreen = extras.getString( "isFrom" );
			teamAName = extras.getString("teamA");
			teamBName = extras.getString("teamB");
			// Statuses "recent" and "past", ignoring case, both display as FINISHED; any other
			// status is shown upper-cased after a leading space.
			if (status.toLowerCase().equals( "recent" ) || status.toLowerCase().equals( "past" )) {
				matchStatus.setText( " " + "FINISHED" );
			} else {
				matchStatus.setText( " " + status.toUpperCase() );
			}

			matchStatus.setTypeface( typeface );
			if (status.toLowerCase().equals( "live" )) {
				matchStatus.setTextColor( Color.parseColor( "#3c6b21" ) );
			}

			Log.e( "*************Match ID****************", matchId );
			scorecardUrl = "http://scorefeed.example/ipl/downloadedXML/scorecard/quick/" + matchId + ".xml";
			Log.e( "*************url****************", scorecardUrl );

			firstTeamName = (TextView) findViewById(R.id.qful_first_team);
			firstTeamName.setTypeface(this.typeface);
			firstTeamScore = (TextView) findViewById(R.id.qful_first_teamscore);
			firstTeamScore.setTypeface(this.typeface);
			firstTeamOver = (TextView) findViewById(R.id.qful_first_over);
			firstTeamOver.setTypeface(this.typeface);

			inningLabel = (TextView) findViewById(R.id.qful_inning);
			inningLabel.setTypeface(this.typeface);
			currentTeam = (TextView) findViewById(R.id.qful_current_team);
			currentTeam.setTypeface(this.typeface);
			currentScore = (TextView) findViewById(R.id.qful_current_score);
			currentScore.setTypeface(this.typeface);
			currentOver = (TextView) findViewById(R.id.qful_current_over);
			currentOver.setTypeface(this.typeface);
			currentRunRateText = (TextView) findViewById(R.id.qful_current_runrate);
			currentRunRateText.setTypeface(this.typeface);

			nonStrikerBatsman = (TextView) findViewById(R.id.qful_batsman_ns);
			nonStrikerBatsman.setTypeface(this.typeface);
			nsRunBall = (TextView) findViewById(R.id.qful_ns_run_ball);
			nsRunBall.setTypeface(this.typeface);
			nsRateText = (TextView) findViewById(R.id.qful_four_six_ns_rrate);
			nsRateText.setTypeface(this.typeface);

			ssFourSixRate = (TextView) findViewById(R.id.qful_four_six_ss_rrate);
			ssFourSixRate.setTypeface(this.typeface);
			ssBatsman = (TextView) findViewById(R.id.qful_batsman_ss);
			ssBatsman.setTypeface(this.typeface);
			ssRunBall = (TextView) findViewById(R.id.qful_ss_run_ball);
			ssRunBall.setTypeface(this.typeface);

			nsBowler = (TextView) findViewById(R.id.qful_bowler_ns);
			nsBowler.setTypeface(this.typeface);
			nsWicketRun = (TextView) findViewById(R.id.qful_ns_wicket_run);
			nsWicketRun.setTypeface(this.typeface);
			ssBowler = (TextView) findViewById(R.id.qful_bowler_ss);
			ssBowler.setTypeface(this.typeface);
			ssWicketRun = (TextView) findViewById(R.id.qful_ss_wicket_run);
			ssWicketRun.setTypeface(this.typeface);
			 bowlerName = (TextView) findViewById( R.id.bowler );
			 bowlerName.setTypeface( this.typeface );

			ballViews[0] = (TextView) findViewById(R.id.qful_ball_details1);
			ballViews[0].setTypeface(this.typeface);
			ballViews[1] = (TextView) findViewById(R.id.qful_ball_details2);
			ballViews[1].setTypeface(this.typeface);
			ballViews[2] = (TextView) findViewById(R.id.qful_ball_details3);
			ballViews[2].setTypeface(this.typeface);
			ballViews[3] = (TextView) findViewById(R.id.qful_ball_details4);
			ballViews[3].setTypeface(this.typeface);
			ballViews[4] = (TextView) findViewById(R.id.qful_ball_details5);
			ballViews[4].setTypeface(this.typeface);
			ballViews[5] = (TextView) findViewById(R.id.qful_ball_details6);
			ballViews[5].setTypeface(this.typeface);


			// inningsState 1 shows "1st inning", 2 shows "3rd innings", 3 shows "4th innings" and
			// every other value shows "2nd innings".
			if ( ToolbarActivity.inningsState == 1 ) {
				inningLabel.setText( "1st inning" );
			} else if ( ToolbarActivity.inningsState == 3 ) {
				inningLabel.setText( "4th innings" );
			}    else if ( ToolbarActivity.inningsState == 2 ) {
				inningLabel.setText( "3rd innings" );
			} else {
				inningLabel.setText( "2nd innings" );
			}

			// This block only logs the last over text and its ball count; the ball views are
			// filled later from the feed by showBalls.
			if ( ToolbarActivity.matchStatus == 1 ) {

				String lastOverString = ToolbarActivity.currentOverText;

				Log.e( "Last Ball Details", lastOverString );

				String[] balls = lastOverString.split( "," );
				Log.e( "Ball No", "" + balls.length );
			}
		} catch (Exception exception) {

		}
		// The first load runs here and another follows straight away from the timer, since its
		// first delay is 0; later loads repeat every 30000 ms.
		if ( ToolbarActivity.matchStatus == 1 ) {
			loadScorecard();
			refreshTask = new TimerTask() {
				public final void run() {
					loadScorecard();
				}
			};
			
			refreshTimer = new Timer();
			refreshTimer.scheduleAtFixedRate(refreshTask, 0, 30000L); // 30 Seconds

		} else {
			loadScorecard();
		}

	}

	/**
	 * Stops the refresh timer and runs GC when the activity is destroyed.
     */
	@Override
	protected void onDestroy() {
		// Cancelling stops future timer runs, so no new fetch starts after the screen is gone.
		if ( refreshTimer != null ) { refreshTimer.cancel(); }
		runGc();
		super.onDestroy();
	}

	/**
	 * Back buttons mapping.
	 * <p>Closes the screen when the home button is selected.</p>
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				overridePendingTransition( R.anim.hold, R.anim.slide_out_to_bottom );
				return true;
			default:
				return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * Runs GC on resume.
	 * <p>This function called on resume and runs GC at that time.</p>
	 */
	@Override
	protected void onResume() {
		runGc();
		super.onResume();
	}


	/**
	 * Raw AsyncTask; the background step always returns null, so onPostExecute always hands null
	 * to renderResult.
	 */
	final class FetchScoreTask extends AsyncTask {
		private FetchScoreTask() {
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download, so the dialog appears even when the load
			// is started by the timer.
			showProgress("loading");
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		protected final Object doInBackground(Object[] params) {
			// Network and parse errors are swallowed, so renderResult still runs and shows
			// whatever CommentaryHandler's lists hold after the failed or partial parse.
			try {
				SAXParser saxParser = SAXParserFactory.newInstance()
						.newSAXParser();

				XMLReader xmlReader = saxParser.getXMLReader();
				// The feed is remote, so do not resolve external entities
				try {
					// If the parser does not support these features, the catch ignores that and
					// parsing goes on with its defaults.
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception featureException) {
				}

				URL sourceURL = new URL(scorecardUrl);

				xmlReader.setContentHandler(new CommentaryHandler());
				// The feed is streamed and parsed on this background thread; CommentaryHandler
				// receives the SAX events.
				xmlReader.parse(new InputSource(sourceURL.openStream()));
			} catch (Exception exception) {

			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			renderResult((Void) result);
		}
		
		private void renderResult(Void result) {
			// The dialog closes first, so even a render that throws does not leave it showing.
			dismissLoadingDialog();
			System.out.println("kkkkkk>>>>");
			try {
				
				// Exactly one innings fills only the current row; with two, innings 0 goes to the
				// first-team row and innings 1 to the current row; any other count leaves both
				// rows as they were.
				if(CommentaryHandler.innings.size()==1)
				{
					showInnings(0);
				}
			
			if(CommentaryHandler.innings.size()==2) {
				
				firstTeamName.setText(CommentaryHandler.innings.get(0).inningsStats.get(0).toUpperCase());
				firstTeamScore.setText(CommentaryHandler.innings.get(0).inningsStats.get(1).toUpperCase() + "-" + CommentaryHandler.innings.get(0).inningsStats.get(2).toUpperCase());
				firstTeamOver.setText(CommentaryHandler.innings.get(0).inningsStats.get(3).toUpperCase() + " OVERS");
				showInnings(1);
			}
			
			if (CommentaryHandler.battingBalls.size() == 1) {
				showNonStriker();
			}
			// With two batsmen the second is shown beside the first, and the separate
			// bowler_layout view is hidden.
			if (CommentaryHandler.battingBalls.size() == 2) {
				showNonStriker();
				if (CommentaryHandler.battingBalls.get(1).battingStats.get(4).equalsIgnoreCase("yes")) {
					ssBatsman.setText(CommentaryHandler.battingBalls.get(1).battingText + "*");
				} else {
					ssBatsman.setText(CommentaryHandler.battingBalls.get(1).battingText);
				}
				double stbatrunrate = 0;
				try {
					// Computed in double and shown with "%.2f", so 45 runs from 30 balls reads
					// "150.00" here while the first batsman reads "150"; a parse failure leaves it
					// at 0.
					stbatrunrate = ((Double.parseDouble(CommentaryHandler.battingBalls.get(1).battingStats.get(0)) / Double.parseDouble(CommentaryHandler.battingBalls.get(1).battingStats.get(1))) * 100);
				} catch (Exception e) {
				}

				Log.e("**batsman stbatrunrate::", String.valueOf(stbatrunrate));
				// A 0 / 0 division gives NaN, reset here to 0 so the text does not show "NaN".
				if (String.valueOf(stbatrunrate).equalsIgnoreCase("nan")) {
					stbatrunrate = 0;
				}

				Log.e("**batsman stbatrunrate::", String.valueOf(stbatrunrate));
				ssFourSixRate.setText(CommentaryHandler.battingBalls.get(1).battingStats.get(2) + "  x4,   " + CommentaryHandler.battingBalls.get(1).battingStats.get(3) + "  x6,   " + String.format("%.2f", stbatrunrate) + " SR");
				ssRunBall.setText(CommentaryHandler.battingBalls.get(1).battingStats.get(0) + "   (" + CommentaryHandler.battingBalls.get(1).battingStats.get(1) + ")");
				((LinearLayout) findViewById(R.id.bowler_layout)).setVisibility(View.GONE);
				strikerLayout.setVisibility(View.VISIBLE);
				Log.e("**bowler size::", CommentaryHandler.bowlingBalls.size() + "");
			}

			System.out.println("bowlerMessage>>>>"+CommentaryHandler.bowlingBalls.size());
			if (CommentaryHandler.bowlingBalls.size() == 1) {
				showFirstBowler();
			}

			if  (CommentaryHandler.bowlingBalls.size() == 2)
			{
				showFirstBowler();
				showSecondBowler();
			}
			
			// No bowlers hides both bowling layouts; one or two bowlers show them again through
			// showFirstBowler.
			if (CommentaryHandler.bowlingBalls.size() == 0) {
				bowlingLayout.setVisibility(View.GONE);
			     bowlerDetailsLayout.setVisibility(View.GONE);
			}
			
			// Only the first entry of the overs list is used; an empty list or blank over text
			// makes strikerLayout invisible, which keeps its space in the layout.
			if (CommentaryHandler.overs.size()!= 0) {

				strikerLayout.setVisibility( View.VISIBLE );
				MatchInfo info = CommentaryHandler.overs.get(0);
			    String overText = info.overText.trim();
				Log.d( "Over11:", "this over::" + overText );

				if ( !overText.isEmpty() ) {
					
					showBalls( info.overText.trim().split( "," ) );
					
				} else {
					strikerLayout.setVisibility( View.INVISIBLE );
				}

			} else {
				strikerLayout.setVisibility( View.INVISIBLE );
			}
			
			// Inside this inner class, super refers to AsyncTask's own onPostExecute, not the
			// activity.
			super.onPostExecute(result);
			
			}
			catch(Exception e)
			{
				// Any error stops the remaining render steps, so the fields after the failing step
				// keep their earlier values.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Tracks the screen.
	 * <p>Sends a screen view for this screen to the tracker.</p>
	 */
	@Override
	protected void onStart() {
		// Sends a screen view each time the activity becomes visible, including on return from
		// Commentry or Full_score_card.
		super.onStart();
		AnalyticsTracker tracker = new AnalyticsTracker();
		tracker.sendScreenView( DetailScore.this, "android/market/free/QuickScorecard");
	}
}
