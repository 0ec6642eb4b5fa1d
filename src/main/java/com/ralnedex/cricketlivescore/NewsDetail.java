/*
 * Downloads the news headline list, parses it into the static newsList and pages through it with a
 * ViewPager, opening at the index passed in the "id" extra. loadNews checks connectivity first and
 * either starts NewsLoadTask or shows a Retry/Cancel dialog that calls loadNews again or finishes
 * the screen. The task shows the progress dialog, fetches and parses off the UI thread, then
 * attaches the adapter in onPostExecute. The current page lives in the static currentPage, updated
 * on page selection and applied again in onResume. The screen also loads a banner ad and sends
 * analytics events for screen views, ad opens and swipes.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import adapter2.NewsDetailAdapter;
import feed2.MatchInfo;
import feed2.NewsParser;
import feed2.UrlFetcher;
import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.util.List;

public class NewsDetail extends BaseActivity implements
    ViewPager.OnPageChangeListener {
  static final String newsListUrl = "http://cdn.example/ipl/downloadedXML/news/NewsHeadlinesList.xml";
  /**
   * Static and shared across instances; it is replaced on each successful parse and left as it was
   * when fetching or parsing throws.
   */
  public static List<MatchInfo> newsList;
  /**
   * Updated in onPostExecute only when newsList is non-null.
   */
  public static int newsCount;
  public static boolean pagerRestored;
  /**
   * Static, so the page index carries over to later instances of this activity within the same
   * process.
   */
  public static int currentPage = 0;
  String selectedTeam;
  private int newsId;
  private TextView titleView;
  NewsDetailAdapter pagerAdapter;
  ViewPager pager;

  /**
   * Both calls only ask the VM for a collection; neither forces one.
   */
  private static void runGc() {
    try {
      System.gc();
      Runtime.getRuntime().gc();
    } catch (Exception e) {
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.toolbar, menu);

    return true;

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Home closes this screen; the news action opens the headlines list and then breaks out of the
    // switch to the final return true.
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    case R.id.news_action:
      Intent i = new Intent(NewsDetail.this, Cricket_news.class);
      startActivity(i);
      break;
    default:
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  public final void loadNews() {

    // When offline, a non-cancelable dialog appears; Retry runs this check again, so the dialog
    // returns until there is a connection or Cancel finishes the activity.
    if (NetworkUtil.getInstance(this).isNetworkConnected())
      new NewsLoadTask().execute();
    else {

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Network");
      builder.setMessage("Please Connect to internet")
          .setCancelable(false)
          .setPositiveButton("Retry",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  loadNews();
                }
              })
          .setNegativeButton("Cancel",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                  finish();
                }
              });
      AlertDialog alert = builder.create();
      alert.show();

    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cricketnewsdetails);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      titleView = (TextView) findViewById(R.id.title);
    titleView.setTypeface(CricketLive.getBigJohnTypeface());
    setSupportActionBar(toolbar);

    setTitle(Html
        .fromHtml("<font color='#c79900'>                         News </font>"));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    loadNews();
    AdView adView = (AdView) this.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    adView.setAdListener(new AdListener() {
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
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.sendEvent(NewsDetail.this, "NewsDetailsScreen",
            "advertisment", "clicked");
        Log.e("AD", "OPENED");
      }
    });
    setBackAction(false, this, "NewsDetailsScreen");
    try {
      Typeface type = CricketLive.getBigJohnTypeface();
      CricketLive.findToolbarTitleView(this, toolbar).setTypeface(
          type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Without extras, getExtras returns null and this call throws; the catch then falls back to
      // index 0, which is also what getInt returns for a missing key.
      newsId = getIntent().getExtras().getInt("id");
    } catch (Exception e) {
      newsId = 0;
    }
    System.out.println("-------onCreate>>>");
    pager = (ViewPager) findViewById(R.id.details_news_pager);
    // Registers this activity so that onPageSelected records each page the user lands on.
    pager.setOnPageChangeListener(this);

    runGc();

  }

  @Override
  protected void onDestroy() {
    runGc();

    super.onDestroy();
  }

  public void onPageScrollStateChanged(int arg0) {
    System.out.println("----aaaa");

  }

  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  public void onPageSelected(int arg0) {
    // Reads the pager instead of the argument; both name the newly selected page.
    currentPage = pager.getCurrentItem();
    System.out.println("----getcurrentpage>>>>" + currentPage);
    AnalyticsTracker tracker = new AnalyticsTracker();
    tracker.sendEvent(this, "NewsDetailsScreen", "pager", "swiped");
  }

  @Override
  protected void onResume() {
    System.out.println("-------onresume>>>" + currentPage);
    if (!pagerRestored) {
      System.out.println("-------onresume>>>" + pager);
      // Moves the pager back to the stored page on return; before an adapter is set, ViewPager
      // ignores the call.
      pager.setCurrentItem(currentPage);
      pagerRestored = false;
    }
    runGc();
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    AnalyticsTracker tracker = new AnalyticsTracker();
    tracker.sendScreenView(this, "android/market/free/NEwsDetail");

  }

  /**
   * Takes and returns Void; its result travels through the static newsList rather than through the
   * AsyncTask result.
   */
  final class NewsLoadTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      showProgressDialog(NewsDetail.this);

    }

    @Override
    protected Void doInBackground(final Void... args) {
      return loadInBackground();

    }

    /**
     * A network or parse exception is printed and swallowed, leaving newsList as it was;
     * onPostExecute then decides from its size.
     */
    private Void loadInBackground() {
      try {
        System.out
            .println("-------MatchAsyn>>>"
                + newsListUrl);
        InputStream in = new UrlFetcher(newsListUrl)
            .fetch();
        newsList = new NewsParser().parseNews(in);

      } catch (Exception e) {
        System.out.println("-------Exception>>>"
            + e.getMessage());
      }

      return null;

    }

    private void showResult(final Void unused) {
      try {
          newsCount = newsList.size();
      } catch (Exception e) {
      }
    System.out.println("-------onPostExecute>>>" + newsCount + "," + newsId);
      if (newsCount > 0) {
        pagerAdapter = new NewsDetailAdapter(NewsDetail.this);

        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(newsId);

      }

      super.onPostExecute(unused);

    }

    @Override
    protected void onPostExecute(final Void unused) {
      try {
          // The size is read only for a non-null list, so a failed first load leaves newsCount at
          // 0 and no adapter is attached.
          if (newsList != null) {
              newsCount = newsList.size();
          }
      } catch (Exception e) {
      }
    System.out.println("-------onPostExecute>>>" + newsCount + "," + newsId);
      // The pager gets an adapter only when there is at least one item. newsId then picks the
      // opening page, so id 3 opens the fourth headline; it is the current page even when no
      // page change is reported for it.
      if (newsCount > 0) {
        pagerAdapter = new NewsDetailAdapter(NewsDetail.this);

        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(newsId);
        currentPage = newsId;

      }

      super.onPostExecute(unused);

    }

  }

}
