/*
 * Lets the user pick a favourite team from a downloaded list. onCreate reads the saved team from
 * the "LiveScoreData" preferences, then starts TeamsLoadTask, or shows a Retry/Cancel dialog when
 * offline. The task fetches and parses the team feed in the background and fills the ListView with
 * a FavouriteTeamAdapter that receives the saved team name. saveTeam writes the chosen name to
 * both ToolbarActivity.favoriteTeam and preferences, then reads it back. Closing with the back key
 * or the close icon sets result code 121 with a slide-down transition; the home button finishes
 * without setting a result.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter2.FavouriteTeamAdapter;
import feed2.MatchInfo;
import feed2.TeamParser;
import feed2.UrlFetcher;
import app.theme.ThemeUtils;
import utils.BaseActivity;
import utils.NetworkUtil;

import java.io.InputStream;
import java.util.List;

public class Team_Select extends BaseActivity {
    /**
     * Written from the background thread and null until a fetch succeeds; the try around
     * teams.size() absorbs that null.
     */
    public List<MatchInfo> teams;
    ImageView closeButton;
    ListView teamList;
    String teamsUrl = "http://cdn.example/ipl/downloadedXML/schedule/all_fixtures/ipl/IPLteams.xml";
    String selectedTeam;
    Typeface typeface;
    TextView labelView;
    private String tag = "Team_Select";

    private TextView titleView;

    private void loadTeams() {
        // The offline dialog cannot be cancelled; Retry repeats this check, and Cancel finishes
        // the screen.
        if (NetworkUtil.getInstance(this).isNetworkConnected())
            new TeamsLoadTask().execute();
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Network");
            builder.setMessage("Please Connect to internet").setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            loadTeams();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }

    public final void loadSelectedTeam() {
        SharedPreferences memory = getSharedPreferences("LiveScoreData", MODE_PRIVATE);
        // The team name is stored under the key "memory"; if nothing has been saved, the default
        // is "india".
        selectedTeam = memory.getString("memory", "india");
    }

    private void saveTeam(int position) {
        // position must index an existing entry of teams; an out-of-range index throws before
        // anything is saved.
        ToolbarActivity.favoriteTeam = teams.get(position).teamName;

        SharedPreferences memory = getSharedPreferences("LiveScoreData", MODE_PRIVATE);
        // commit writes to storage synchronously on this thread; loadSelectedTeam then copies the
        // stored name back into selectedTeam.
        memory.edit().putString("memory", teams.get(position).teamName).commit();

        loadSelectedTeam();

    }

    @Override
    public void onBackPressed() {

        // The result code is set before finish so the caller receives it; the
        // hold/slide_out_to_bottom pair replaces the default closing transition.
        setResult(121);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_select);
        loadSelectedTeam();
        loadTeams();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        closeButton = (ImageView) findViewById(R.id.close);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(CricketLive.getBigJohnTypeface());
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setResult(121);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
            }
        });
        setSupportActionBar(toolbar);

        setTitle(Html.fromHtml("<font color='#c79900'>Select Team</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BankGothic.ttf");


        try {
            Typeface type = CricketLive.getBigJohnTypeface();
            CricketLive.findToolbarTitleView(this, toolbar).setTypeface(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imageView = (ImageView) findViewById(R.id.close);
        ThemeUtils.tintImage(imageView, this);
        teamList = (ListView) findViewById(R.id.team_select_listview);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    final class TeamsLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Exceptions from fetching or parsing are dropped silently, leaving teams unchanged.
         */
        private Void loadInBackground() {

            try {
                InputStream in = new UrlFetcher(teamsUrl).fetch();
                teams = new TeamParser().parseTeams(in);
            } catch (Exception e) {
            }
            return null;

        }

        private void showResult(final Void unused) {
            dismissProgressDialog();
            try {
                if (teams.size() > 0) {
                    FavouriteTeamAdapter adapter = new FavouriteTeamAdapter(teams, Team_Select.this, selectedTeam);
                    teamList.setAdapter(adapter);

                } else
                    Log.e(tag, "EMPTY FAVOURITE LIST");
            } catch (Exception e) {
            }
            super.onPostExecute(unused);
        }

        @Override
        protected Void doInBackground(final Void... args) {
            return loadInBackground();

        }

        @Override
        protected void onPostExecute(final Void unused) {
            // The dialog is dismissed before any check so the spinner closes even after a failed
            // load; a null teams makes size() throw, and the list stays empty.
            dismissProgressDialog();
            try {
                if (teams.size() > 0) {
                    FavouriteTeamAdapter adapter = new FavouriteTeamAdapter(teams, Team_Select.this, selectedTeam);
                    teamList.setAdapter(adapter);

                } else
                    Log.e(tag, "EMPTY FAVOURITE LIST");
            } catch (Exception e) {
            }
            super.onPostExecute(unused);
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog on the UI thread before the background fetch begins.
            showProgressDialog(Team_Select.this);
            super.onPreExecute();
        }

    }
}
