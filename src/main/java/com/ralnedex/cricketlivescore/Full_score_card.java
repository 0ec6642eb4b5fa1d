/*
 * Shows a match's full scorecard as a pager with one tab per innings, plus a banner ad and
 * analytics events. onCreate reads the match from the intent and then loads once, or for a live
 * match re-checks every 30 seconds on a timer. Each load is a chain: checkNetworkConnection starts
 * ScoreCardLoader, which fetches and parses the scorecard XML into scoreCards. ScoreCardLoader
 * then starts TeamNamesLoader, which fetches the team short-name map and builds a new pager
 * adapter from both. The fields scoreCards, teamShortNames, firstLoad and currentPage carry state
 * from one refresh to the next, so the progress dialog and the jump to the last innings happen
 * only until a load succeeds.
 */
package com.ralnedex.cricketlivescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.scorecard.InningsData;
import com.ralnedex.cricketlivescore.scorecard.InningsPagerAdapter;
import com.ralnedex.cricketlivescore.scorecard.ScorecardParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.theme.ThemeUtils;
import app.ui.BackActivity;
import app.ui.Prefs;
import feed2.MatchFeedParser;
import feed2.UrlFetcher;

import adapter2.PagingViewPager;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import services.BackgroundFetch;
import utils.AnalyticsTracker;
import utils.NetworkUtil;

@SuppressLint("SetJavaScriptEnabled")
public class Full_score_card extends BackActivity {
    /**
     * Built in onCreate from matchId and the match type, either Test or ODI.
     */
    String scoreUrl;
    WebView scoreWebView;
    String matchId = "";
    /**
     * The refresh job and its timer are created only for a live match (matchStatus 1); otherwise
     * refreshTimer stays null, which is why onDestroy checks it.
     */
    TimerTask refreshTask;
    String teamB = "";
    String teamA = "";
    Timer refreshTimer;
    /**
     * Kept so the offline branch of checkNetworkConnection can tell whether its dialog is already
     * showing.
     */
    AlertDialog networkDialog;
    Button fullScoreButton;
    TextView fullScoreTextView;
    /**
     * Written by TeamNamesLoader on its background thread and read when the adapter is built in
     * that loader's onPostExecute.
     */
    Map<String, String> teamShortNames;
    /**
     * Innings parsed from the XML. Each successful fetch replaces the list, and a fetch or parse
     * that throws leaves the previous list in place.
     */
    List<InningsData> scoreCards;
    private String xmlUrl;
    private PagingViewPager viewPager;
    private TabLayout tabLayout;
    private int pendingPage;
    private TextView titleView;
    /**
     * Stays true until a load yields at least one innings. While it is true, each load shows the
     * progress dialog and the pager opens on the last innings.
     */
    private boolean firstLoad = true;
    /**
     * The url for the team short names.
     */
    private String teamNamesUrl = "https://s3-ap-southeast-1.amazonaws.com/sportsguru/livescores/team_short_names.json";
    String teamAStatus, teamBStatus;
    Typeface typeface;
    /**
     * Page the user last selected, restored after each refresh replaces the adapter.
     */
    int currentPage = 0;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(ThemeUtils.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_score_card_layout);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (PagingViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        Prefs.getInstance(this);
        // Unselected tabs are white, and the selected tab uses the Prefs color code; getInstance
        // on the line above initialises Prefs before the color is read.
        tabLayout.setTabTextColors(Color.WHITE, ContextCompat.getColor(this,Prefs.getColorCode()));

        // Binding the tabs to the pager here means the tabs appear as soon as an adapter is set
        // after loading.
        tabLayout.setupWithViewPager(viewPager);

        setSupportActionBar(toolbar);

        setTitle("");

        // If the intent has no extras, getExtras() returns null and the exception is swallowed, so
        // the fields keep their empty defaults.
        try {
            matchId = getIntent().getExtras().getString("matchID");
            teamA = getIntent().getExtras().getString("teamA");
            teamB = getIntent().getExtras().getString("teamB");
            teamAStatus = getIntent().getExtras().getString("sta");
            teamBStatus = getIntent().getExtras().getString("stb");

            openHome = getIntent().getExtras().getBoolean("isFromNotification");
        } catch (Exception e) {
        }
        // openHome is an inherited field, set from the notification extra and passed on for the
        // back behaviour.
        setBackAction(openHome, this, "FullScoreCard");

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(CricketLive.bigJohnTypeface);

        // With no matchID extra, the id comes from getLastSegment on the intent instead.
        if (TextUtils.isEmpty(matchId)) {
            matchId = getLastSegment(getIntent());
        }
        // For example, a match id of 1234 gives .../scorecard/1234.xml; ScoreCardLoader fetches
        // this address on every load.
        xmlUrl = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/scorecard/" + (matchId) + ".xml";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fullScoreButton = (Button) findViewById(R.id.full_score_button);
        fullScoreTextView = (TextView) findViewById(R.id.full_score_textview);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("AD", "CLOSED");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AD", "FAILED");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("AD", "LEFT");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AD", "LOADED");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                new AnalyticsTracker().sendEvent(Full_score_card.this, "FullScoreCard", "advertisment", "clicked");
                Log.e("AD", "OPENED");
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        CricketLive.getBigJohnTypeface();

        // The title is set only when BackgroundFetch holds a match list. It reads "teamA vs teamB"
        // when teamA is non-empty and "Full Score Card" otherwise, and any exception here only
        // prints its trace.
        try {
            if (BackgroundFetch.totalMatchList != null) {
                boolean flag_TeamA = true;
                if (!teamA.isEmpty()) {
                    this.setTitle(Html.fromHtml("<font color='#D6C12C'>" + teamA + " vs " + teamB + " </font>"));
                    titleView.setText(teamA + " vs " + teamB);

                    flag_TeamA = false;
                }

                if (flag_TeamA) {
                    this.setTitle(Html.fromHtml("<font color='#c79900'> Full Score Card  </font>"));
                    titleView.setText("Full Score Card");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // testMatchFlag 1 selects the Test type; any other value falls back to ODI.
        if (ToolbarActivity.testMatchFlag == 1) {

            scoreUrl = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/scorecard_html/index.html?id=" + matchId + "&type=Test";
        } else {

            scoreUrl = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/scorecard_html/index.html?id=" + matchId + "&type=ODI";
        }

        // A live match (matchStatus 1) is refreshed by the timer; any other status loads only
        // once.
        if (ToolbarActivity.matchStatus == 1) {
            refreshTask = new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkNetworkConnection();
                        }
                    });

                }
            };
            refreshTimer = new Timer();
            // A delay of 0 runs the first check at once, then every 30000 ms (30 s). The task
            // posts to the UI thread because an AsyncTask must be started there and the offline
            // branch shows a dialog.
            refreshTimer.scheduleAtFixedRate(refreshTask, 0, 30000);

        } else {
            checkNetworkConnection();
        }

    }


    @Override
    protected void onDestroy() {

        // Cancelling stops further refresh ticks once the activity is gone, but a load already
        // running still finishes.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        collectGarbage();
        super.onDestroy();
    }

    /**
     * Only asks the runtime to collect; System.gc itself calls Runtime.getRuntime().gc(), and any
     * exception is ignored. It is called from onResume and onDestroy.
     */
    private static void collectGarbage() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                // hold keeps this screen in place while it slides out downward.
                overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The checks keep a missing or already hidden dialog from being dismissed, and any exception
     * from dismiss, such as a detached window, is printed instead of thrown.
     */
    private void dismissProgressDialog() {

        try {


            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        collectGarbage();
        super.onResume();

    }

    /**
     * Sends a screen view each time the activity becomes visible, including when the user returns
     * from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        (new AnalyticsTracker()).sendScreenView(this, "android/market/free/Scorecard");
    }


    /**
     * Builds and shows the custom progress dialog and stores it in progressDialog. Any failure
     * only prints its trace, and the load goes on without a dialog.
     */
    private void showProgress(Context activity) {
        try {

            Log.e("Showing progress", "showing progress");
            // ProgressDialog.show displays the dialog first; setContentView then swaps in the
            // custom layout, whose views are looked up from the dialog.
            progressDialog = ProgressDialog.show(activity, null, null, true, false);

            progressDialog.setContentView(R.layout.progress_layout);

            ProgressBar mProgress = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
            ImageView batImage = (ImageView) progressDialog.findViewById(R.id.image_test);
            ThemeUtils.tintImage(batImage, activity);


            // Turns the bat image from 0 to 180 degrees about its centre at a steady speed, 1.5 s
            // per turn. With 3000 repeats it keeps moving for about 75 minutes.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(3000);
            batImage.startAnimation(rotateAnimation);

            // Neither back nor an outside tap closes it; it is dismissed when TeamNamesLoader
            // finishes.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            Prefs.getInstance(this);
            mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,Prefs.getColorCode()),
                    PorterDuff.Mode.SRC_IN);

            // A transparent window background leaves only the custom layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog = progressDialog;

            progressDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same setup as showProgress but without the try, so failures reach the caller. It
     * returns the dialog and also overwrites progressDialog.
     */
    private ProgressDialog createProgressDialog(Context activity) {

        Log.e("Showing progress", "showing progress");
        progressDialog = ProgressDialog.show(activity, null, null, true, false);

        progressDialog.setContentView(R.layout.progress_layout);

        ProgressBar mProgress = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
        ImageView batImage = (ImageView) progressDialog.findViewById(R.id.image_test);
        ThemeUtils.tintImage(batImage, activity);


        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(3000);
        batImage.startAnimation(rotateAnimation);


        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Prefs.getInstance(this);
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,Prefs.getColorCode()),
                PorterDuff.Mode.SRC_IN);


        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return progressDialog;

    }

    /**
     * Shows the same dialog as the offline branch of checkNetworkConnection, but does not store it
     * in networkDialog, so the duplicate guard there does not cover it.
     */
    private void showNetworkError() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Network");
        builder1.setMessage("Please Connect to internet");
        builder1.setCancelable(false);

        builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                checkNetworkConnection();
            }
        });

        builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });

        AlertDialog alert = builder1.create();
        alert.show();
    }

    /**
     * Entry point for every load: onCreate, the refresh timer and the Retry buttons all call it.
     * While online it starts a fresh ScoreCardLoader each time.
     */
    public final void checkNetworkConnection() {
        if (NetworkUtil.getInstance(this).isNetworkConnected()) {
            new ScoreCardLoader().execute();


        } else {
            // Posted to the UI thread because this may be called from the timer's thread. While
            // the dialog is up, later ticks add no other.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (networkDialog != null && networkDialog.isShowing()) return;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Full_score_card.this);
                    builder1.setTitle("Network");
                    builder1.setMessage("Please Connect to internet");
                    builder1.setCancelable(false);

                    // Retry runs the whole check again, so the dialog reappears if the device is
                    // still offline. Cancel closes this screen.
                    builder1.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            checkNetworkConnection();
                        }
                    });

                    builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    });

                    networkDialog = builder1.create();
                    networkDialog.show();
                }
            });
        }
    }

    // Loads the innings from the scorecard XML, then starts loading the team short names.
    final class ScoreCardLoader extends AsyncTask<Void, Void, Void> {
        /**
         * Refreshes after the first successful load run without a dialog, so the page updates
         * quietly.
         */
        protected void onPreExecute() {
            if (firstLoad) {
                showProgress(Full_score_card.this);
            }
        }

        /**
         * Runs on the background thread. Any fetch or parse exception is swallowed, which leaves
         * scoreCards at its previous value, and TeamNamesLoader still runs.
         */
        private Void fetchScoreCards() {
            try {
                InputStream inputStream = new UrlFetcher(xmlUrl).fetch();
                new ScorecardParser();
                scoreCards = ScorecardParser.parseInnings(inputStream);
            } catch (Exception e) {
            }
            return null;
        }

        protected Void doInBackground(Void... args) {
            return fetchScoreCards();
        }

        private void startTeamNamesLoad(Void v) {
            try {

                new TeamNamesLoader().execute();

            } catch (Exception e) {
            }
            super.onPostExecute(v);
        }

        /**
         * Starts the second loader here, on the UI thread, so the short names are fetched only
         * after scoreCards is set and the pager is built once both are ready.
         */
        protected void onPostExecute(Void v) {

            try

            {

                new TeamNamesLoader().execute();

            } catch (Exception e) {
            }
            super.onPostExecute(v);
        }
    }

    /**
     * Fetches the JSON of team short names, then rebuilds the pager from scoreCards and that map.
     * It is started from ScoreCardLoader.
     */
    final class TeamNamesLoader extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private Void fetchTeamNames() {
            InputStream inputStream = new UrlFetcher(teamNamesUrl).fetch();

            new MatchFeedParser();
            teamShortNames = MatchFeedParser.parseJsonMap(UrlFetcher.readStream(inputStream));
            return null;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // On the background thread, the response stream is read into a string and parsed into
            // a name map that replaces teamShortNames.
            InputStream inputStream = new UrlFetcher(teamNamesUrl).fetch();

            new MatchFeedParser();
            teamShortNames = MatchFeedParser.parseJsonMap(UrlFetcher.readStream(inputStream));

            return null;

        }

        /**
         * Runs on the UI thread once the names are in; it closes the progress dialog and rebuilds
         * the pager.
         */
        protected void onPostExecute(Void v) {
            showTeamNames(v);
        }

        private void showTeamNames(Void v) {
            super.onPostExecute(v);

            // The dialog is dismissed whether or not any innings were found, so an empty or failed
            // load still ends with it closed.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // With a null or empty list nothing else changes: any old adapter stays and firstLoad
            // remains true.
            if (scoreCards != null && scoreCards.size() > 0) {
                // Each refresh sets a new adapter that replaces the old one and resets the pager
                // position; the lines below restore it.
                InningsPagerAdapter inningsPagerAdapter = new InningsPagerAdapter(Full_score_card.this, scoreCards, teamShortNames);
                viewPager.setAdapter(inningsPagerAdapter);


                if (firstLoad) {
                    // On the first load this asks for index size, one past the last innings (3
                    // innings give 3). ViewPager clamps that to the last page, index 2, so the
                    // latest innings opens.
                    viewPager.setCurrentItem(scoreCards.size());
                    firstLoad = false;
                } else {
                    // Later refreshes go back to the page recorded by onPageSelected.
                    viewPager.setCurrentItem(currentPage);
                }
                // A new listener is set on each refresh; setOnPageChangeListener replaces the
                // previous one rather than adding to it.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        try {

                            // A status such as "AAA/120" splits at "/" into a first part and the
                            // rest. When the first part matches what mapTeamToCity returns for
                            // this innings' matchId, the rest is sent as the analytics label. This
                            // runs on every scroll callback, and any error, such as a null status
                            // or one without "/", is ignored.
                            if (teamAStatus.split("/")[0].equalsIgnoreCase(utils.AppConstants.mapTeamToCity(scoreCards.get(position).matchId))) {
                                (new AnalyticsTracker()).sendEventWithLabel(Full_score_card.this, "FullScoreCard", "Tab", "switching", teamAStatus.split("/")[1]);

                            } else if (teamBStatus.split("/")[0].equalsIgnoreCase(utils.AppConstants.mapTeamToCity(scoreCards.get(position).matchId))) {
                                (new AnalyticsTracker()).sendEventWithLabel(Full_score_card.this, "FullScoreCard", "Tab", "switching", teamBStatus.split("/")[1]);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Remembered so the next refresh can restore this page.
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {


                    }
                });
            }


        }
    }
}
