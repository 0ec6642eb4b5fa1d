/*
 * Shows the commentary messages and the current innings score for one match, whose id comes from
 * the launching intent. onCreate builds a commentary feed address and a scorecard feed address
 * from that id, then calls checkNetworkConnection, which starts CommentaryLoadTask. That task
 * parses commentary into commentaryItems off the UI thread and, once done, starts
 * ScorecardLoadTask. ScorecardLoadTask parses the scorecard into the static
 * CommentaryHandler.innings and then fills the list and the score header on the UI thread. When
 * ToolbarActivity.matchStatus is 1 this chain reruns every 30 seconds and on each pull through a
 * pull-to-refresh list; otherwise it runs once into a plain list.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import adapter2.CommentaryAdapter;
import app.theme.ThemeUtils;
import feed2.CommentaryHandler;
import feed2.MatchInfo;
import feed2.Message;
import feed2.MessageParser;
import feed2.UrlFetcher;
import utils.AnalyticsTracker;
import utils.AppConstants;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Commentry extends BaseActivity {
    private TextView currentScoreView;
    private String matchId;
    public String commentaryUrl;
    public List<MatchInfo> matches = new ArrayList<MatchInfo>();
    private TextView wicketsView;
    private TextView oversView;
    private TextView battingTeamView;
    private String scorecardUrl;
    ListView commentaryListView;
    /**
     * Each successful commentary parse replaces this whole list on the background thread, and
     * ScorecardLoadTask reads it on the UI thread. A failed fetch or parse leaves the previous
     * list in place, or the initial empty list on a first load.
     */
    List<Message> commentaryItems = new ArrayList<Message>();
    /**
     * Only the first load shows the progress dialog, so timed and pulled refreshes update without
     * one.
     */
    private boolean firstLoad = true;
    /**
     * Kept so repeated offline checks from the timer don't stack dialogs: checkNetworkConnection
     * builds a new dialog only when this is null or no longer showing.
     */
    private AlertDialog networkDialog;
    private ImageView batIconView;
    private RelativeLayout scoreLayout;
    PullToRefreshListView pullToRefreshList;
    /**
     * Created only when matchStatus is 1, so it stays null in the single-load mode; onDestroy
     * checks for that before cancelling.
     */
    Timer refreshTimer;
    TimerTask refreshTask;
    private TextView oversLabelView;
    private View dividerView;

    Typeface contentTypeface;
    Typeface titleTypeface;
    Typeface toolbarTypeface;
    private TextView extraLabel;

    /**
     * Finds the toolbar child that shows the title. It takes the action bar title, or the
     * toolbar's own title when that is empty, then returns the first child TextView without an id
     * whose text equals it. It returns null when the title is empty or no child matches. The
     * CricketLive copy differs by not comparing the text.
     */
    private static TextView findToolbarTitleView(AppCompatActivity actionBarActivity, Toolbar toolbar) {
        TextView title = null;
        ActionBar actionBar = actionBarActivity.getSupportActionBar();
        CharSequence titleText = null;
        if (actionBar != null) {
            titleText = actionBar.getTitle();
        }
        if (TextUtils.isEmpty(titleText)) {
            titleText = toolbar.getTitle();
        }
        if (!TextUtils.isEmpty(titleText)) {
            int childCount = toolbar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = toolbar.getChildAt(i);
                if (child != null && child instanceof TextView) {
                    TextView childText = (TextView) child;
                    CharSequence text = childText.getText();
                    if (!TextUtils.isEmpty(text) && titleText.equals(text) && childText.getId() == View.NO_ID) {
                        title = childText;
                        break;
                    }
                }
            }

        }
        return title;
    }

    /**
     * Asks the runtime for a collection through both equivalent entry points and ignores any
     * exception; called on create, resume and destroy.
     */
    private static void runGc() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
    }

    /**
     * Starts a commentary load when a network is connected. Otherwise, unless it is already up, it
     * shows a dialog that can't be cancelled: Retry calls this method again and Cancel closes the
     * screen. onCreate, the 30 s timer and a pull all call it, and each call starts a new task even
     * if one is still running.
     */
    public final void checkNetworkConnection() {

        if (NetworkUtil.getInstance(this).isNetworkConnected()) {
            CommentaryLoadTask loadTask = new CommentaryLoadTask();
            loadTask.execute();
        } else if (networkDialog == null || !networkDialog.isShowing()) {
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
            networkDialog = alert.create();
            networkDialog.show();
        }
    }

    /**
     * Copies one innings into the score header: inningsStats entries 0 to 3 go to batting team,
     * score, wickets and overs, each upper-cased. A failure, such as a missing innings or fewer
     * than four entries, is swallowed partway through. Views set before the failing index then
     * show the new text, and the rest keep the old.
     */
    public final void showScoreSummary(int position) {
        try {
            this.battingTeamView.setText(CommentaryHandler.innings.get(position).inningsStats.get(0).toUpperCase());
            this.currentScoreView.setText(CommentaryHandler.innings.get(position).inningsStats.get(1).toUpperCase());
            this.wicketsView.setText(CommentaryHandler.innings.get(position).inningsStats.get(2).toUpperCase());
            this.oversView.setText(CommentaryHandler.innings.get(position).inningsStats.get(3).toUpperCase());

        } catch (Exception e) {
        }
    }

    /**
     * Closes with the same slide-out animation as the Up button instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(Html.fromHtml("<font color='#c79900'>Commentary</font>"));
        this.getResources().getIdentifier("action_bar_title", "id", "android");
        currentScoreView = (TextView) this.findViewById(R.id.tv_current_score);
        scoreLayout = (RelativeLayout) this.findViewById(R.id.score_layout);
        scoreLayout.setVisibility(View.GONE);
        wicketsView = (TextView) this.findViewById(R.id.wicket_text);
        oversView = (TextView) this.findViewById(R.id.overs_text);
        battingTeamView = (TextView) this.findViewById(R.id.tv_current_batting_team_label);
        oversLabelView = (TextView) this.findViewById(R.id.overs_label);
        oversLabelView.setTypeface(CricketLive.getMediumTypeface());
        batIconView = (ImageView) this.findViewById(R.id.bat_icon);
        dividerView = this.findViewById(R.id.divider);
        ThemeUtils.setBackgroundThemeColor(dividerView, this);
        ThemeUtils.tintImage(batIconView, this);
        setBackAction(false, this, "CommentaryScreen");
        matchId = getIntent().getStringExtra("matchId");
        // This is the fallback when the extra is absent. Both feed addresses are built from matchId
        // just below, so matchId has to be resolved before those lines.
        if (TextUtils.isEmpty(matchId)) {
            matchId = getLastSegment(getIntent());
        }
        commentaryUrl = "http://scores.example/livescore/ipl/downloadedXML/commentary/"
                + matchId + "_CSLast5Overs.xml";
        this.scorecardUrl = "http://scores.example/livescore/ipl/downloadedXML/scorecard/quick/"
                + matchId + ".xml";
        // Fixes the score view's width at 55% of AppConstants.counter, truncated to an int; for
        // example 1000 gives 550.
        ViewGroup.LayoutParams layoutParams = currentScoreView.getLayoutParams();
        layoutParams.width = (int) (AppConstants.counter * 0.55);
        currentScoreView.setLayoutParams(layoutParams);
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
                analyticsTracker.sendEvent(Commentry.this, "CommentaryScreen", "advertisment", "clicked");
                Log.e("AD", "OPENED");

            }
        });


        contentTypeface = CricketLive.getBigJohnTypeface();
        titleTypeface = CricketLive.getBigJohnTypeface();
        toolbarTypeface = CricketLive.getBigJohnTypeface();
        currentScoreView.setTypeface(contentTypeface);
        currentScoreView.setTypeface(contentTypeface);
        this.battingTeamView.setTypeface(contentTypeface);
        this.wicketsView.setTypeface(contentTypeface);
        this.oversView.setTypeface(contentTypeface);
        // Overrides the medium face set on the overs label earlier in onCreate.
        this.oversLabelView.setTypeface(CricketLive.getRomanTypeface());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.e("ID String IS:::", ToolbarActivity.currentMatchId);
        Log.e("URL is====>>>", commentaryUrl);
        // findToolbarTitleView can return null, which makes setTypeface throw; the catch then
        // leaves the title in its default font.
        try {
            Typeface myTypeface = CricketLive.getBigJohnTypeface();
            CricketLive.findToolbarTitleView(this, toolbar).setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentaryListView = (ListView) this.findViewById(R.id.commentry_list_view);
        commentaryListView.setDivider(null);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.commentary_listview_pull);
        runGc();
        // A matchStatus of 1 selects refreshing mode: the pull list replaces the plain list, a
        // first load starts at once, and the timer and pull listener below repeat it.
        if (ToolbarActivity.matchStatus == 1) {
            pullToRefreshList.setDisableScrollingWhileRefreshing(true);
            commentaryListView.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.VISIBLE);
            checkNetworkConnection();


            refreshTask = new TimerTask() {
                public void run() {
                    // the timer runs on its own thread; loading and its dialog need the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkNetworkConnection();
                        }
                    });
                }
            };

            // scheduling the task at interval
            refreshTimer = new Timer();
            // The first timed run comes 30 s after onCreate and then every 30 s. At a fixed rate,
            // a delayed run is followed by quicker catch-up runs rather than shifting the
            // schedule.
            refreshTimer.scheduleAtFixedRate(refreshTask, 30000, 30000);

            // Set an OnRefreshListener to listen for pulls
            pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    checkNetworkConnection();
                }
            });


        } else {
            // Any other status loads once into the plain list, with no timer and no pull listener.
            commentaryListView.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
            checkNetworkConnection();
        }

    }


    /**
     * Cancelling the timer stops future refreshes; a task that has already started still finishes
     * and updates this activity's views.
     */
    @Override
    protected void onDestroy() {
        runGc();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fetches the commentary feed and parses it into messages on a background thread. It then
     * starts the scorecard task, so the list and the score header are updated together once both
     * feeds are read.
     */
    final class CommentaryLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                UrlFetcher fetch = new UrlFetcher(commentaryUrl);
                InputStream stream = fetch.fetch();
                new MessageParser();
                // Reached only when both fetch and parse succeed; any exception is swallowed and
                // the list is left as it was.
                commentaryItems = MessageParser.parseMessages(stream);

            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // Starting the scorecard task here, rather than alongside this one, makes it run
                // after commentaryItems has been set, because its onPostExecute reads that list.
                ScorecardLoadTask scorecardloadTask = new ScorecardLoadTask();
                scorecardloadTask.execute();
            } catch (Exception e) {
            }
            afterCommentaryLoad(result);

        }

        private void afterCommentaryLoad(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (firstLoad) {
                showProgressDialog(Commentry.this);
                firstLoad = false;
            }
        }
    }

    /**
     * Parses the scorecard feed with SAX into a CommentaryHandler, whose static innings list the
     * UI thread then reads. Its onPostExecute also does the screen's UI update for both feeds.
     */
    final class ScorecardLoadTask extends AsyncTask<Void, Integer, Void> {


        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                SAXParserFactory saxFactory = SAXParserFactory.newInstance();
                SAXParser parser = saxFactory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                // refuse external entities where the parser supports the switch
                try {
                    // If the reader rejects either feature, the ignored exception lets parsing go
                    // on with the reader's defaults.
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                URL url = new URL(scorecardUrl);
                CommentaryHandler cHandler = new CommentaryHandler();
                xmlReader.setContentHandler(cHandler);
                // A failure to connect or parse is swallowed, so onPostExecute still runs and
                // shows whatever CommentaryHandler.innings holds at that point.
                xmlReader.parse(new InputSource(url.openStream()));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            System.out.println("kkkkkk>>>>");
            // Closes the dialog opened by the first load; later runs opened none.
            dismissProgressDialog();
            // An empty result doesn't replace the adapter, so a failed refresh keeps the previous
            // commentary on screen; a pull's spinner stops either way.
            pullToRefreshList.onRefreshComplete();
            if (commentaryItems.size() > 0) {
                // The same matchStatus test that onCreate used picks the list, so the adapter
                // always goes to the visible one.
                if (ToolbarActivity.matchStatus == 1) {
                    Log.e("PULL TO REFRESH==>>>>", "ENABLED");
                    pullToRefreshList.setAdapter(new CommentaryAdapter(Commentry.this, commentaryItems));
                } else {
                    Log.e("PULL TO REFRESH==>>>>", "DISABLED");
                    commentaryListView.setAdapter(new CommentaryAdapter(Commentry.this, commentaryItems));
                }
            }

            // The header stays hidden from onCreate until the first scorecard task finishes, and
            // then shows even if no innings were found.
            scoreLayout.setVisibility(View.VISIBLE);
            try {
                // Shows the latest innings when there are one or two: size 1 shows index 0 and
                // size 2 shows index 1. With none or more than two, the header keeps its previous
                // text.
                if (CommentaryHandler.innings.size() == 1) {
                    showScoreSummary(0);
                }
                if (CommentaryHandler.innings.size() == 2) {
                    showScoreSummary(1);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Up closes the screen with the same animation as back; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        runGc();
        super.onResume();
    }

}
