/*
 * Shows the fixture list of one cricket series and, when standings exist, a button that opens its
 * points table. onCreate reads the launch extras to settle the schedule URL, the series id and the
 * title, then checks connectivity. When connected it starts FixturesTask, which downloads and
 * parses the schedule into matches and title and then starts StandingsTask. StandingsTask fetches
 * the standings for the same seriesId into pointsData and, back on the UI thread, fills and
 * scrolls the list and shows or hides the points button. The progress dialog opened by
 * FixturesTask is dismissed in StandingsTask.onPostExecute, so the two tasks must run in that
 * order.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.cricketlivescore.pointsTable.PointsTableActivity;
import com.ralnedex.cricketlivescore.pointsTable.PointsTableParser;
import com.ralnedex.cricketlivescore.pointsTable.StageTable;
import com.ralnedex.cricketlivescore.series.SeriesInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import adapter2.WorldCupScheduleAdapter;
import feed2.MatchInfo;
import feed2.ScheduleParser;
import feed2.UrlFetcher;
import app.theme.ThemeUtils;
import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.util.List;

/**
 * This class is used to handle schedule for specific cricket series
 */
public class CricketSchedule extends BaseActivity {

    /**
     * Written by FixturesTask on a worker thread and read on the UI thread by StandingsTask and
     * the item click listener. It stays null if the schedule fetch or parse throws.
     */
    List<MatchInfo> matches;
    /**
     * Holds the "Header" extra for the extraMenu source, then is replaced by the parsed series
     * name once the schedule loads.
     */
    String title;

    ListView listView;
    Bundle extras;

    /**
     * An empty scheduleUrl after onCreate's extras parsing means no usable source was found, which
     * leads onCreate to the error dialog.
     */
    String scheduleUrl = "", standingsUrl = "";
    TextView titleView;
    private ImageView pointsButton;
    /**
     * Set by StandingsTask and passed whole to PointsTableActivity as a serializable extra.
     */
    private StageTable pointsData;
    /**
     * Comes from the "id" extra or from the schedule link's file name. Both the default schedule
     * URL and the standings URL are built from it.
     */
    private String seriesId;

    private String source = "";

    /**
     * Set when the standings fetch or parse throws. Nothing in this class clears it afterwards.
     */
    private boolean standingsFailed = false;

    /**
     * Starts the fixture fetch when online. Otherwise it shows a dialog that cannot be cancelled
     * by touching outside it. Retry calls this method again, so the dialog keeps reappearing until
     * a connection exists or Cancel finishes the activity.
     */
    private void checkNetworkConnection() {
        Log.e("Connection Details",
                "" + NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting());
        if (NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting()) {
            new FixturesTask().execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CricketSchedule.this);
            builder.setTitle("Network");
            builder.setMessage("Please Connect to internet").setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            checkNetworkConnection();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CricketSchedule.this.finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Async Task used for fetching fixtures
     */
    class FixturesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog shown here stays up across both tasks and is only dismissed when
            // StandingsTask finishes.
            showProgressDialog(CricketSchedule.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Every exception is swallowed, leaving matches and title unchanged, and StandingsTask
            // still runs afterwards.
            try {
                Log.e("Schedule", "url:" + scheduleUrl);
                InputStream scheduleResponse = new UrlFetcher(scheduleUrl).fetch();
                SeriesInfo seriesInfo = new ScheduleParser().parseSchedule(scheduleResponse);
                // These fields are assigned before onPostExecute runs, so StandingsTask started
                // from there sees them.
                title = seriesInfo.seriesName;
                matches = seriesInfo.matches;

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                // Starting the standings fetch from here, on the UI thread, guarantees it runs
                // after the schedule fields are set.
                new StandingsTask().execute();
            } catch (Exception e) {}
            super.onPostExecute(result);
        }

    }

    /**
     * Wires up the toolbar, ad banner and points button, and derives scheduleUrl, seriesId and
     * title from the extras. It then starts the network check and, if a URL was found, configures
     * the list and its click handling.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         AdView mAdView = (AdView) findViewById(R.id.adView);
        pointsButton = (ImageView) findViewById(R.id.points_table);
        // Kept hidden until StandingsTask confirms that standings data has groups or teams.
        pointsButton.setVisibility(View.GONE);
        pointsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AnalyticsTracker().sendEvent(CricketSchedule.this, "ScheduleScreen", "Points Table", "clicked");
                Intent intent = new Intent(CricketSchedule.this, PointsTableActivity.class);
                Bundle bun = new Bundle();
                // The button is only made visible when the standings loaded with groups or teams,
                // so pointsData is set by the time this runs.
                bun.putSerializable("pointsData", CricketSchedule.this.pointsData);
                bun.putString("title", CricketSchedule.this.title);
                intent.putExtras(bun);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
            }
        });

        AdRequest adRequest = new  AdRequest.Builder().build();

         mAdView.loadAd(adRequest);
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
                new AnalyticsTracker().sendEvent(CricketSchedule.this, "ScheduleScreen", "advertisment", "clicked");
                Log.e("AD", "OPENED");
            }
        });
        titleView = (TextView) findViewById(R.id.title);
        setBackAction(false,this,"ScheduleScreen");
        titleView.setTypeface(CricketLive.getBigJohnTypeface());
        ThemeUtils.tintImage(pointsButton, this);

        // If the intent has no extras, the NullPointerException is caught here and scheduleUrl
        // stays empty.
        try {
            extras = getIntent().getExtras();
            source = extras.getString("Source");

            seriesId=extras.getString("id");
            // Only the "extraMenu" and "Series" sources set a URL. Any other value leaves it
            // empty.
            if ("extraMenu".equalsIgnoreCase(source)) {
                scheduleUrl = extras.getString("ScheduleLink");
                title = extras.getString("Header");
                // A missing or empty link (getString returns null when absent) falls back to the
                // standard fixtures URL built from the id extra.
                if (TextUtils.isEmpty(scheduleUrl)) {
                    scheduleUrl = "http://api.scores.example/ipl/downloadedXML/schedule/all_fixtures/series_"
                        + seriesId + ".xml";
                } else {
                    // The series id is taken from the file name of the schedule link
                    int lastIndex = scheduleUrl.lastIndexOf("/");
                    // For a link ending in "/series_1234.xml", filename is "/series_1234.xml" with
                    // its slash. Splitting on "_" gives "1234.xml", and splitting that on "."
                    // gives "1234".
                    String filename = scheduleUrl.substring(lastIndex);
                    String filepath = scheduleUrl.substring(0, lastIndex);
                    // Only tokens[1] is read. A file name without an underscore throws, the
                    // exception is caught below, and seriesId keeps the "id" extra.
                    String[] tokens = new String[]{filepath, filename};
                    seriesId = tokens[1].split("_")[1].split("\\.")[0];
                }

            } else if ("Series".equalsIgnoreCase(source)) {
                scheduleUrl =
                        "http://api.scores.example/ipl/downloadedXML/schedule/all_fixtures/series_"
                                + seriesId + ".xml";
            }

        } catch (Exception e) {

        }

        // The task is started before the list is looked up further down. Its onPostExecute only
        // runs on the UI thread after onCreate returns, so listView is assigned by then.
        checkNetworkConnection();

        Log.e("schedule url:", scheduleUrl);

        // For the Series source the title is not known yet here. StandingsTask sets it again after
        // the schedule loads.
        setTitle(Html.fromHtml("<font color='#c79900'>" + title + " </font>"));
        // An empty URL means the extras could not supply one, so the user is told and the activity
        // finishes on confirmation.
        if (scheduleUrl.length() > 0) {
            listView = (ListView) findViewById(R.id.listview_ipl_schedule);
            listView.setDivider(null);
            try {
                Typeface myFont = CricketLive.getBigJohnTypeface();
                CricketLive.findToolbarTitleView(this, toolbar).setTypeface(myFont);
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                        final long id) {
                    // The position indexes matches directly, because the adapter is built from
                    // that same list.
                    new AnalyticsTracker().sendEventWithLabel(CricketSchedule.this, "ScheduleScreen", "Match", "clicked", matches.get(position).id);
                    String currentStatus = matches.get(position).status;
                    // Live, recent and past matches open a score page. Any other status, for
                    // example "upcoming", only shows a toast.
                    if (currentStatus.equalsIgnoreCase("live") || currentStatus.equalsIgnoreCase("recent")||currentStatus.equalsIgnoreCase("past")) {
                        System.out.println("kkkkk click:" + matches.get(position).teamA);
                        Bundle b = new Bundle();
                        b.putString("matchID", matches.get(position).matchId);
                        b.putString("MatchStatus", currentStatus);
                        b.putString("teamA", matches.get(position).teamA);
                        b.putString("teamB", matches.get(position).teamB);
                        b.putString("isFrom", "schedule");
                        b.putString("sta", matches.get(position).teamAFull);
                        b.putString("stb", matches.get(position).teamBFull);
                        Intent detailIntent = null;
                        // Live matches go to the running score page. Recent and past matches go to
                        // the full scorecard.
                        if (currentStatus.equalsIgnoreCase("live"))
                            detailIntent = new Intent(CricketSchedule.this, DetailScorePage.class);
                        else {
                            detailIntent = new Intent(CricketSchedule.this, Full_score_card.class);
                        }
                        detailIntent.putExtras(b);
                        startActivity(detailIntent);
                    } else {
                        Toast.makeText(CricketSchedule.this, "Match not yet started",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CricketSchedule.this);
            builder.setMessage(
                    "Oops! Something went wrong in the network. Could you please refresh manually!!");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            });
            builder.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow simply closes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view each time the activity becomes visible, including returns from a
        // match page.
        new AnalyticsTracker().sendScreenView(this, "android/market/free/schedule");
    }

    /**
     * Async Class used for fetching points table
     */
    class StandingsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                // Built from the seriesId settled in onCreate, so it refers to the same series as
                // the schedule.
                standingsUrl =
                        "http://s3-ap-southeast-1.amazonaws.com/scorefeeds/ipl/downloadedXML/rankings/standings_" + seriesId
                                + ".xml";

                Log.e("Schedule", "url:" + standingsUrl);
                InputStream standingsResponse = new UrlFetcher(standingsUrl).fetch();
                // Any failure here is recorded in standingsFailed and read in onPostExecute.
                pointsData = new PointsTableParser().parse(standingsResponse);
            } catch (Exception e) {
                standingsFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Dismissing first means the dialog closes even when the steps below throw and are
            // swallowed.
            dismissProgressDialog();
            try {
                // If matches is null this throws, and the catch below skips the points button
                // update too.
                if (matches.size() > 0) {
                    titleView.setText(title);
                    setTitle(Html.fromHtml("<font color='#c79900'>" + title + " </font>"));
                    listView.setAdapter(new WorldCupScheduleAdapter(CricketSchedule.this, matches));
                    // Scroll to the first live or upcoming match, or to the top if there is none
                    int livePosition = 0;
                    // For statuses past, past, live, upcoming the loop stops at index 2. If every
                    // match is past, livePosition stays 0.
                    for (int i = 0; i < matches.size(); i++) {
                        if (matches.get(i).status.equalsIgnoreCase("live")
                                || matches.get(i).status.equalsIgnoreCase("upcoming")) {
                            livePosition = i;
                            break;
                        }
                    }
                    // An offset of 0 places the chosen match flush with the top of the list.
                    listView.setSelectionFromTop(livePosition, 0);
                }
                // A failed fetch hides the button, and so does a successful one whose groups and
                // teams are both null or empty.
                if (standingsFailed
                        || ((pointsData.groups == null || pointsData.groups.size() <= 0) &&
                        (pointsData.teams == null || pointsData.teams.size() <= 0))) {
                    // The catch below swallows errors, such as a null pointsData, leaving the
                    // button in its previous state.
                    pointsButton.setVisibility(View.GONE);
                } else {
                    pointsButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }
}
