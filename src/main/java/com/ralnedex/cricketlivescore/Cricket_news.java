/*
 * Lists news headlines from one fixed XML feed and opens NewsDetail for the tapped headline.
 * onCreate sets up the ad banner, toolbar and list, then checkNetworkConnection either starts
 * NewsLoadTask or shows a Retry/Cancel dialog. NewsLoadTask downloads and parses the feed into
 * newsItems off the UI thread. Its onPostExecute records the size in the static newsCount and
 * attaches a NewsAdapter only when there is at least one item. A tap sends just the list position
 * to NewsDetail.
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
import android.util.Log;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import adapter2.NewsAdapter;
import feed2.MatchInfo;
import feed2.NewsParser;
import feed2.UrlFetcher;
import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class Cricket_news extends BaseActivity {

    /**
     * Null until the first successful load. A failed load leaves whatever was there before.
     */
    private List<MatchInfo> newsItems;
    ListView newsList;
    Bundle detailExtras;
    Intent detailIntent;
    /**
     * Static, so it outlives this activity. It is only updated when newsItems is non-null;
     * otherwise it keeps the count from an earlier load.
     */
    public static int newsCount;

    TextView headerView;

    XmlPullParser parser = Xml.newPullParser();

    int itemIndex = 0;

    /**
     * The same feed is used on every launch; no intent extras affect it.
     */
    static final String NEWS_URL =
            "http://s3-ap-southeast-1.amazonaws.com/scorefeeds/ipl/downloadedXML/news/NewsHeadlinesList.xml";

    private TextView titleView;

    private static void runGc() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {

        }
    }

    /**
     * Starts the load when online. Otherwise Retry calls this method again and Cancel finishes, so
     * the dialog repeats until one of those happens.
     */
    public void checkNetworkConnection() {
        final boolean networkPresent =
                NetworkUtil.getInstance(Cricket_news.this).isNetworkConnected();
        if (networkPresent) {
            new NewsLoadTask().execute();
        }

        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Cricket_news.this);
            builder.setTitle("Network");
            builder.setMessage("Please Connect to internet")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            checkNetworkConnection();

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Cricket_news.this.finish();
                        }

                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cricket_news);
        NewsDetail.pagerRestored = true;
         AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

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
                new AnalyticsTracker().sendEvent(Cricket_news.this, "NewsListScreen", "advertisment", "clicked");
                Log.e("AD", "OPENED");
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(Html.fromHtml("<font color='#c79900'>                      News </font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBackAction(false,this,"NewsListScreen");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(CricketLive.getBigJohnTypeface());

        newsList = (ListView) findViewById(R.id.cric_news_listview);
        try {
            Typeface myFont = CricketLive.getBigJohnTypeface();
            CricketLive.findToolbarTitleView(this, toolbar).setTypeface(myFont);
        } catch (Exception e) {
            e.printStackTrace();
        }

        newsList.setDivider(null);
        // The listener below is attached after the load starts. That still works because the
        // results arrive on the UI thread only after onCreate returns.
        checkNetworkConnection();

        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                // The "id" extra carries the list position, not the item's id field, so NewsDetail
                // receives an index into the list as loaded.
                new AnalyticsTracker().sendEventWithLabel(Cricket_news.this, "NewsListScreen", "news", "clicked", newsItems.get(position).id);
                detailExtras = new Bundle();
                detailIntent = new Intent(Cricket_news.this, NewsDetail.class);
                detailExtras.putInt("id", position);

                detailIntent.putExtras(detailExtras);
                startActivity(detailIntent);

            }
        });
        // Requests a collection after setup. The request is only a hint and errors are ignored.
        runGc();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Requests a collection before the activity resumes.
        runGc();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view whenever the activity starts.
        new AnalyticsTracker().sendScreenView(this, "android/market/free/NewsListing");
    }

    /**
     * Fetches and parses the feed in the background and fills the list on the UI thread. The
     * progress dialog spans the whole load.
     */
    class NewsLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(Cricket_news.this);
        }

        @Override
        protected Void doInBackground(final Void... arg0) {
            try {
                System.out.println("-------MatchAsyn>>>"+NEWS_URL);
                InputStream newsData = new UrlFetcher(NEWS_URL).fetch();
                // Exceptions are only printed, so newsItems keeps its previous value, which is
                // null on a first load.
                newsItems = new NewsParser().parseNews(newsData);
            } catch (Exception e) {
                System.out.println("-------Exception>>>"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Dismissed before anything else so a failed load still closes the dialog.
            dismissProgressDialog();
            try {
                // A null newsItems throws here. The exception is caught and newsCount is left
                // unchanged, which is why the check below tests newsItems first.
                newsCount = newsItems.size();
            } catch (Exception e) {

            }
            // An empty or failed result sets no adapter, so the list shows nothing.
            if (newsItems != null && newsCount > 0) {
                // The adapter gets the same list the click listener indexes, so tapped positions
                // line up with items.
                newsList.setAdapter(new NewsAdapter(Cricket_news.this, newsItems));
            }
            super.onPostExecute(result);
        }

    }

}
