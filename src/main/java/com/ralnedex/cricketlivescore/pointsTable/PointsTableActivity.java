/*
 * Shows the points table of one series from a StageTable and a title passed in the launching
 * Intent's extras. A single non-scrolling list is filled in one of two ways. When the stage has a
 * group list, it uses GroupAdapter, with one nested team list per group, and hides pointsLayout.
 * Otherwise it uses TeamRowAdapter on the flat team list and shows pointsLayout. The screen also
 * colours the two dividers with the theme and loads a banner ad, whose callbacks are logged.
 */
package com.ralnedex.cricketlivescore.pointsTable;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeUtils;
import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.LoadingActivity;
import com.ralnedex.cricketlivescore.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import utils.AnalyticsTracker;
import utils.NonScrollListView;

/**
 * PointsTableActivity is for show the points table of selected series
 *
 */
public class PointsTableActivity extends LoadingActivity {

    NonScrollListView mListView;
    private LinearLayout pointsLayout;
    private TextView title;
    private ImageView logo;
    private StageTable pointsData;
    private View topDivider;
    private View bottomDivider;
    private List<TeamStanding> teams;
    private boolean loaded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_table_layout);
        findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(CricketLive.getBigJohnTypeface());

        pointsLayout = (LinearLayout) findViewById(R.id.points_table_layout);
        mListView = (NonScrollListView) findViewById(R.id.list);
        // This placeholder is replaced further down by the "title" extra once the Intent has been
        // read.
        title.setText("Points Table");
        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);
        ThemeUtils.setBackgroundThemeColor(topDivider, this);
        ThemeUtils.setBackgroundThemeColor(bottomDivider, this);
        setBackAction(false, this, "PointsTableScreen");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("AD", "CLOSED");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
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
                // Only the open event goes to analytics, as a click on the points-table screen;
                // the other ad callbacks are just logged.
                AnalyticsTracker tracker = new AnalyticsTracker();
                tracker.sendEvent(PointsTableActivity.this, "PointsTableScreen", "advertisment", "clicked");
                Log.e("AD", "OPENED");
            }


        });

        // Both extras are dereferenced without checks, so the screen must be launched with extras
        // holding a StageTable under "pointsData"; the title is also read as a Serializable and
        // cast to String.
        pointsData = (StageTable) getIntent().getExtras().getSerializable("pointsData");
        String titleText = (String) getIntent().getExtras().getSerializable("title");
        title.setText(titleText);
        // The parser sets groups only after it has closed a groups tag, so null here means a flat
        // table and pointsLayout is shown with the single team list.
        if(pointsData.groups != null ) {
            pointsLayout.setVisibility(View.GONE);
            GroupAdapter adapter = new GroupAdapter(this,pointsData);
            mListView.setAdapter(adapter);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
            // Flat mode uses the list the parser assigned at the stage1 closing tag.
            TeamRowAdapter adapter = new TeamRowAdapter(this,pointsData.teams);
            mListView.setAdapter(adapter);
        }
    }
}
