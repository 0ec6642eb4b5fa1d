/*
 * Shows the current matches from a live-scores RSS feed as swipeable pages. onCreate sets up the
 * toolbar title, ads and pager, then calls checkNetworkConnection, which either starts
 * MatchLoadTask or shows a retry dialog. MatchLoadTask resets the static matchCount, shows a
 * progress dialog and parses the feed into matches off the UI thread. Back on the UI thread it
 * sets matchCount and gives the pager an adapter only when at least one match was found. The load
 * runs once per creation, with no timer or pull refresh.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import adapter2.CountyPagerAdapter;
import app.theme.ThemeUtils;
import feed2.MatchInfo;
import feed2.RssFeedParser;
import feed2.UrlFetcher;
import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.util.List;

public class CountyMatch extends BaseActivity {
    String feedUrl = "http://static.cricinfo.com/rss/livescores.xml";
    List<MatchInfo> matches;
    /**
     * Static and public, so other classes can read the count from the last load. It is reset to 0
     * before each load, so a failed fetch reads as 0 rather than an earlier count.
     */
    public static int matchCount;
    ViewPager matchPager;
    private GoogleAnalytics analytics;
    private Tracker analyticsTracker;
    private TextView titleView;

    /**
     * A connecting network counts as available, so a load may start before the link is up; a
     * failed fetch then shows as no matches rather than as this dialog. Offline, Retry calls this
     * method again and Cancel closes the screen. Each offline call builds and shows a new dialog.
     */
    private void checkNetworkConnection() {
        if (NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting()) {
            MatchLoadTask loadTask = new MatchLoadTask();
            loadTask.execute();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Network");
            alert.setMessage("Please Connect to internet").setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            checkNetworkConnection();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            AlertDialog dialog = alert.create();
            dialog.show();
        }
    }

    private static void runGc() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
    }

    /**
     * Loading starts only after the pager is looked up, because the task's onPostExecute sets its
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.county_match);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.title);

        setSupportActionBar(toolbar);
        // The title is the first entry's name of the menu ToolbarActivity read; opened from the
        // older home, which reads no such menu, the layout's title stays.
        if (ToolbarActivity.extraMenuItems != null) {
            titleView.setText(ToolbarActivity.extraMenuItems.get(0).name);
        }
        titleView.setTypeface(CricketLive.getBigJohnTypeface());
        ThemeUtils.tintBackground(titleView, this);
        setBackAction(false, this, "CountyMatchScreen");
        AdView mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener only logs, except onAdOpened, which also sends an analytics event for the
        // ad under this screen's name.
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
                AnalyticsTracker analyticsTracker = new AnalyticsTracker();
                analyticsTracker.sendEvent(CountyMatch.this, "CountyMatchScreen", "advertisment", "clicked");

                Log.e("AD", "OPENED");
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        matchPager = (ViewPager) findViewById(R.id.county_match_pager);
        try {
            Typeface myTypeface = CricketLive.getBigJohnTypeface();
            // A null title view makes setTypeface throw; the catch leaves the default font.
            CricketLive.findToolbarTitleView(this, toolbar).setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runGc();
        checkNetworkConnection();
    }

    @Override
    protected void onDestroy() {
        runGc();
        super.onDestroy();
    }

    /**
     * Fetches and parses the RSS feed on a background thread, then binds the result to the pager
     * on the UI thread.
     */
    final class MatchLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                UrlFetcher fetch = new UrlFetcher(feedUrl);
                InputStream stream = fetch.fetch();
                new RssFeedParser();
                // matches stays null if the fetch or parse throws, and afterMatchesObtained checks
                // for null before reading its size.
                matches = RssFeedParser.parseRss(stream);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            afterMatchesObtained(result);
        }

        private void afterMatchesObtained(Void result) {
            dismissProgressDialog();
            try {
                if (matches != null) {
                    matchCount = matches.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no matches the pager gets no adapter and stays empty; the count is 0 from
            // onPreExecute on a failed load.
            if (matchCount > 0) {
                CountyPagerAdapter matchAdapter = new CountyPagerAdapter(CountyMatch.this, matches);
                matchPager.setAdapter(matchAdapter);
                matchPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int i) {


                    }

                    // Called for each scroll step of a swipe, with i as the index of the first
                    // visible page. One swipe can therefore send several events, each tagged with
                    // that page's match title and index.
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
                        analyticsTracker.sendEventWithValue(CountyMatch.this, "CountyMatchScreen", "pager", "swiped", matches.get(i).title, i);

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {


                    }
                });
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            matchCount = 0;
            showProgressDialog(CountyMatch.this);
            super.onPreExecute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Unlike the commentary screen, Up closes here with the default transition.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        runGc();
        super.onResume();
    }

    /**
     * Records a screen view each time the screen becomes visible, including returns from other
     * apps, not only on creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker analyticsTracker = new AnalyticsTracker();
        analyticsTracker.sendScreenView(this, "android/market/free/county");
    }

    @Override
    protected void onStop() {

        super.onStop();

    }
}
