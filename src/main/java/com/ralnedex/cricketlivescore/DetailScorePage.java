/*
 * Shows a compact live scorecard for one cricket match: the current innings score, the target, the
 * run rate, the two batsmen, the bowler and the balls of the current over. onCreate reads the
 * match from the launching intent, binds the views and builds liveUrl from matchId. It then calls
 * checkNetworkConnection once, and also every 30 seconds from a Timer when
 * ToolbarActivity.matchStatus is 1. checkNetworkConnection either starts a ScoreFetchTask or shows
 * the network dialog. The task parses the XML at liveUrl with a CommentaryHandler; its
 * onPostExecute then reads the static lists on CommentaryHandler and picks the update methods by
 * list size.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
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
import app.theme.ThemeUtils;
import app.ui.Prefs;
import utils.AnalyticsTracker;
import utils.AppConstants;
import utils.NetworkUtil;

public class DetailScorePage extends LoadingActivity {

    private View headerView;
    LinearLayout targetScoreLayout;
    TextView bowlerText, targetScoreText, teamBLabel;
    TextView matchStatusText;
    private TextView oversLabel;
    private TextView batsmanOneFour;
    private TextView batsmanTwoStrikeRate;
    private TextView currentRunRate;
    private TextView currentRunRateDisplay;

    private TextView batsmanOneFourTitle;
    private TextView batsmanTwoFour;
    private TextView batsmanTwoFourTitle;
    private TextView batsmanTwoSix;
    private TextView batsmanTwoSixTitle;
    private TextView batsmanOneSix;
    private TextView batsmanOneSixTitle;
    private TextView batsmanOneStrikeRate;
    private TextView batsmanOneStrikeRateTitle;
    boolean isActive = true;
    private LinearLayout secondBatsmenLayout;
    /**
     * Holds text around a slash: updateInningScore compares the part before the first slash with
     * the first-innings team and shows the part after it in teamBLabel. It is also passed on as
     * the "sta" extra, and is null when the intent lacks that key.
     */
    private String teamAStatus;
    private String teamBStatus;
    private LinearLayout firstBatsmenLayout;
    private LinearLayout overDescriptionContainer;
    private TextView batsmanOneFourLabelView;
    private TextView batsmanOneSixLabelView;
    private TextView batsmanOneStrikeRateLabelView;
    private TextView batsmanTwoFourLabelView;
    private TextView batsmanTwoSixLabelView;
    private TextView batsmanTwoStrikeRateLabelView;
    private ScrollView mainLayout;
    /**
     * The most recent network dialog, kept so showNetworkErrorDialog can tell whether one is still
     * on screen.
     */
    AlertDialog networkDialog;

    /**
     * matchId comes from the "matchID" extra or, failing that, from getLastSegment. liveUrl is
     * built from it in onCreate and read by ScoreFetchTask on its worker thread.
     */
    String matchId, liveUrl;
    TextView currentScoreText, currentBattingTeamLabel, wicketText, oversText,
            firstBatsmenText, secondBatsmenText, firstBatsmenScoreText,
            secondBatsmenScoreText, currentOverLabel, liveText;
    RelativeLayout scoreLayout;
    /**
     * onCreate overwrites this from "isFrom" with a default of "", so the equals check in the
     * commentary listener never meets null.
     */
    String fromScreen = "";
    LinearLayout container,overDescriptionLayout;
    Button retryButton;
    Typeface appTypeface;

    /**
     * Created only when ToolbarActivity.matchStatus is 1; onDestroy cancels it, and its null check
     * covers the other case.
     */
    Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * The "" defaults are replaced in onCreate by single-argument getString reads, so both names
     * can become null when the extras lack them.
     */
    String teamAName = "", teamBName = "";

    /**
     * Rebuilds the row of ball chips from the comma-split tokens of the current over. The
     * container is cleared first so that a refresh replaces the chips rather than appending to
     * them, and null tokens are skipped. An empty array hides the whole over section instead.
     */
    private void showOverDescriptions(final String[] overArr) {
        try {
            if (overArr.length > 0) {
                overDescriptionLayout.setVisibility(View.VISIBLE);

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                container.removeAllViews();


                for (int i = 0; i < overArr.length; i++) {
                    if (overArr[i] != null) {
                        View child = inflater.inflate(R.layout.over_description_item_layout, null, false);
                        TextView textView = ((TextView) child.findViewById(R.id.text_value));
                        textView.setTypeface(CricketLive.secondaryTypeface);

                        // The boundary tokens "4" and "6", and any token containing "(W)", get the
                        // theme tint before their text is set.
                        if (overArr[i].equalsIgnoreCase("4") || overArr[i].equalsIgnoreCase("6") || overArr[i].contains("(W)")) {
                            ThemeUtils.tintText(textView, DetailScorePage.this);
                        }

                        try {
                            // A token with a bracket shows only what is inside it: "1(W)" splits
                            // into "1" and "W)", and stripping the closing bracket leaves "W". A
                            // plain token shows as it is, except "0", which shows as a dot.
                            String[] arr = overArr[i].split("\\(");
                            if (arr.length == 1) {
                                if (overArr[i].equalsIgnoreCase("0")) {
                                    ((TextView) child.findViewById(R.id.text_value)).setText(".");
                                } else {
                                    ((TextView) child.findViewById(R.id.text_value)).setText(overArr[i]);
                                }
                            } else {
                                ((TextView) child.findViewById(R.id.text_value)).setText((arr[1].replaceAll("\\)","")));
                            }

                        }catch(Exception e){

                        }

                        // The chip is added even when setting its text failed in the empty catch
                        // above.
                        container.addView(child);
                    }
                }

            } else {
                overDescriptionLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the main score row from innings[sec], reading its inningsStats at indexes 0 to 3 into
     * the team, score, wickets and overs views, and fills the target row from innings[0].
     * Everything runs in one try, so a failure part-way keeps the views set so far and skips the
     * rest.
     */
    private void updateInningScore(int sec) {
        try {
            currentBattingTeamLabel
                    .setText(CommentaryHandler.innings.get(sec).inningsStats.get(0)
                            .toUpperCase());
            currentScoreText.setText(CommentaryHandler.innings.get(sec).inningsStats
                    .get(1).toUpperCase());
            wicketText.setText(CommentaryHandler.innings.get(sec).inningsStats.get(2)
                    .toUpperCase());
            oversText.setText(CommentaryHandler.innings.get(sec).inningsStats.get(3)
                    .toUpperCase());

            // The target joins the first-innings stats 1 and 2 with a slash: "180" and "6" give
            // "180/6".
            targetScoreText.setText(CommentaryHandler.innings.get(0).inningsStats.get(1)
                    .toUpperCase()+"/"+CommentaryHandler.innings.get(0).inningsStats.get(2)
                    .toUpperCase());

            // teamBLabel gets the part after the slash of whichever status string names the
            // first-innings team before its slash. If neither matches, the label keeps its old
            // text. A null status, or one with no slash, throws, which also skips the visibility
            // step below.
            if (CommentaryHandler.innings.get(0).inningsStats.get(0).toUpperCase().equalsIgnoreCase(teamAStatus.split("/")[0])){
                teamBLabel.setText(teamAStatus.split("/")[1]);
            } else if (CommentaryHandler.innings.get(0).inningsStats.get(0).toUpperCase().equalsIgnoreCase(teamBStatus.split("/")[0])){
                teamBLabel.setText(teamBStatus.split("/")[1]);
            }

            // The target row is hidden while innings[sec] belongs to the same team as innings 0,
            // and shown once another team bats.
            if (CommentaryHandler.innings.get(0).inningsStats.get(0)
                    .equalsIgnoreCase(CommentaryHandler.innings.get(sec).inningsStats.get(0))) {
                targetScoreLayout.setVisibility(View.GONE);
            }else{
                targetScoreLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInningSummary(int sec) {
        try {
            currentBattingTeamLabel
                    .setText(CommentaryHandler.innings.get(sec).inningsStats.get(0)
                            .toUpperCase());
            currentScoreText.setText(CommentaryHandler.innings.get(sec).inningsStats
                    .get(1).toUpperCase());
            wicketText.setText(CommentaryHandler.innings.get(sec).inningsStats.get(2)
                    .toUpperCase());
            oversText.setText(CommentaryHandler.innings.get(sec).inningsStats.get(3)
                    .toUpperCase());

            if (sec == 1) {
                targetScoreLayout.setVisibility(View.VISIBLE);
                targetScoreText.setText(CommentaryHandler.innings.get(0).inningsStats.get(1)
                        .toUpperCase()+"/"+CommentaryHandler.innings.get(0).inningsStats.get(2)
                        .toUpperCase());
                teamBLabel.setText(CommentaryHandler.innings.get(0).inningsStats.get(0).toUpperCase());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the match id, both team names and both status strings on; any of them may be null
     * when the launching intent lacked them.
     */
    private void openFullScorecard() {
        Intent intent = new Intent(this, Full_score_card.class);
        intent.putExtra("teamA", teamAName);
        intent.putExtra("teamB", teamBName);
        intent.putExtra("matchID", matchId);
        intent.putExtra("sta", teamAStatus);
        intent.putExtra("stb", teamBStatus);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
    }

    /**
     * Only requests a garbage collection; called from onResume and onDestroy.
     */
    private static void releaseMemory() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception ignored) {

        }
    }

    /**
     * Used when exactly one innings exists: it shows innings 0 in the main row. "Vs" is written
     * into the target text, but the row is hidden, so it does not appear.
     */
    private void showPreMatchScore(){
        try {

            currentBattingTeamLabel
                    .setText(CommentaryHandler.innings.get(0).inningsStats.get(0)
                            .toUpperCase());
            currentScoreText.setText(CommentaryHandler.innings.get(0).inningsStats
                    .get(1).toUpperCase());
            wicketText.setText(CommentaryHandler.innings.get(0).inningsStats.get(2)
                    .toUpperCase());
            oversText.setText(CommentaryHandler.innings.get(0).inningsStats.get(3)
                    .toUpperCase());

            targetScoreText.setText("Vs");
            targetScoreLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like updateBowlerInfo but on bowlingBalls[1]. It has no try of its own, so a short
     * stats list throws into onPostExecute's catch and skips the over section. It runs after
     * updateBowlerInfo, so when both bowlers are marked "yes" the second bowler's line wins; when
     * neither is, bowlerText keeps its previous text.
     */
    private void updateSecondBowlerInfo() {
        ArrayList<String> bowlerMessage = CommentaryHandler.bowlingBalls.get(1).bowlingStats;
        String isBowling = bowlerMessage.get(4).trim();

        // Stats are joined in the order 0, 1, 3, 2: values "4", "0", "32", "2" at indexes 0 to 3
        // give "4 - 0 - 2 - 32".
        String figures = bowlerMessage.get(0) + " - " + bowlerMessage.get(1) + " - " + bowlerMessage.get(3) + " - " + bowlerMessage.get(2);
        if (isBowling.equalsIgnoreCase("yes")) {

            bowlerText.setText(CommentaryHandler.bowlingBalls.get(1).bowlingText + " " + figures);
        }

    }

    /**
     * Reads runs (stats 1) and overs (stats 3) from innings 0 when there is one innings, and from
     * innings 1 otherwise, and returns runs per over to two decimals. Any failure, such as an
     * empty list making get(1) throw or text that does not parse, returns the empty string.
     */
    private static String computeRunRate() {
        String runrate = "";

        try {
            float overs, runs;
            String[] overParts;
            if (CommentaryHandler.innings.size() == 1) {
                overParts = CommentaryHandler.innings.get(0).inningsStats.get(3).split("\\.");
                runs = Float.parseFloat(CommentaryHandler.innings.get(0).inningsStats.get(1));

            } else {

                overParts = CommentaryHandler.innings.get(1).inningsStats.get(3).split("\\.");
                runs = Float.parseFloat(CommentaryHandler.innings.get(1).inningsStats.get(1));
            }

            if (overParts.length == 1) {
                if (CommentaryHandler.innings.size() == 1) {
                    overs = Float.parseFloat(CommentaryHandler.innings.get(0).inningsStats.get(3));
                } else {
                    overs = Float.parseFloat(CommentaryHandler.innings.get(1).inningsStats.get(3));
                }
                // Overs without a decimal point divide directly: 96 runs in "12" give "8.00". 0
                // runs in 0 overs give NaN, which becomes "0.0"; only NaN is replaced, so other
                // non-finite results are formatted as they are.
                runrate = "NaN".equalsIgnoreCase(String.format("%.02f", runs / overs)) ? "0.0" : String.format("%.02f", runs / overs);
            } else {
                // overs are given as "completed.balls", so convert to balls first
                float completedBalls = Integer.parseInt(overParts[0]) * 6;
                float extraBalls = Float.parseFloat(overParts[1]);

                float totalBalls = completedBalls + extraBalls;

                // 100 runs at "12.3" give 72 + 3 = 75 balls, and 100 / 75 * 6 = "8.00" per over.
                runrate = "NaN".equalsIgnoreCase(String.format("%.02f", ((runs / totalBalls) * 6))) ? "0.0" : String.format("%.02f", ((runs / totalBalls) * 6));

            }

        } catch (Exception e) {
        }
        return runrate;
    }

    /**
     * Called from onCreate, from the timer thread and from the dialog's Retry button. The
     * no-network branch posts the dialog through runOnUiThread because the timer calls this method
     * off the main thread.
     */
    public final void checkNetworkConnection() {
        boolean connected = NetworkUtil.getInstance(DetailScorePage.this).isNetworkConnected();
        if (connected) {
            new ScoreFetchTask().execute();
        } else {
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            showNetworkErrorDialog();
                        }
                    }
            );
        }
    }

    /**
     * Runs one fetch-and-render cycle: the progress dialog is shown first, the XML is parsed off
     * the main thread, and onPostExecute renders on the main thread. checkNetworkConnection
     * creates a fresh instance each time, as an AsyncTask can execute only once.
     */
    final class ScoreFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(DetailScorePage.this);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // External entity loading is switched off where the parser supports it; a parser
                // that rejects either feature still goes on to parse.
                try {
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                URL sourceUrl = new URL(liveUrl);
                CommentaryHandler myXMLHandler = new CommentaryHandler();
                xr.setContentHandler(myXMLHandler);
                // Any failure to connect or parse is swallowed, so onPostExecute still runs and
                // renders whatever the static lists on CommentaryHandler hold at that point.
                xr.parse(new InputSource(sourceUrl.openStream()));

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before rendering, so the progress dialog goes away even if rendering
            // throws.
            dismissProgressDialog();
            System.out.println("kkkkkk>>>>");
            try {
                // Gives text such as "CRR 8.00", or just "CRR " when computeRunRate fails.
                currentRunRate
                        .setText("CRR " + computeRunRate());
                Prefs.getInstance(DetailScorePage.this);
                // Prefs.getInstance is called before the static getColorCode, whose colour
                // resource is applied to the run-rate text.
                currentRunRate.setTextColor(ContextCompat.getColor(DetailScorePage.this, Prefs.getColorCode()));

                // The first three characters, "CRR", are turned white while the number keeps the
                // theme colour set above.
                Spannable span = new SpannableString(currentRunRate.getText());
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentRunRate.setText(span);
                // When innings is null, this hides the sections, and the next size() call then
                // throws into the catch, skipping the rest of the rendering.
                if (CommentaryHandler.innings == null
                        || CommentaryHandler.innings.size() == 0) {
                    overDescriptionLayout.setVisibility(View.GONE);

                    firstBatsmenLayout.setVisibility(View.GONE);
                    secondBatsmenLayout.setVisibility(View.GONE);
                }

                // Exactly one innings gives the pre-match view and exactly two the second-innings
                // view; any other count leaves the score row untouched.
                if (CommentaryHandler.innings.size() == 1) {
                    showPreMatchScore();
                }

                if (CommentaryHandler.innings.size() == 2) {
                    updateInningScore(1);
                }

                if (CommentaryHandler.battingBalls == null
                        || CommentaryHandler.battingBalls.size() == 0) {
                    firstBatsmenLayout.setVisibility(View.GONE);
                    secondBatsmenLayout.setVisibility(View.GONE);
                }

                // With one batsman only row 0 is updated, which also hides the second row; with
                // more than two, neither row changes.
                if (CommentaryHandler.battingBalls.size() == 1) {
                    updateBattingRow(0);
                }

                if (CommentaryHandler.battingBalls.size() == 2) {
                    updateBattingRow(0);
                    updateBattingRow(1);
                }

                // With one bowler only the first line is written; with two, the second is applied
                // after the first.
                if (CommentaryHandler.bowlingBalls.size() == 1) {
                    updateBowlerInfo();
                }

                if (CommentaryHandler.bowlingBalls.size() == 2) {
                    updateBowlerInfo();
                    updateSecondBowlerInfo();
                }

                System.out.println("bowlerMessage>>>>" + CommentaryHandler.bowlingBalls.size());
                // Only the first entry of overs is used.
                if (CommentaryHandler.overs.size() != 0) {
                    overDescriptionLayout.setVisibility(View.VISIBLE);

                    MatchInfo mi = CommentaryHandler.overs.get(0);
                    String thisOver = mi.overText.trim();
                    Log.d("Over11:", "this over::" + thisOver);
                    if (!thisOver.isEmpty()) {
                        // Over text longer than 20 characters is shown whole in currentOverLabel.
                        // Shorter text is split on commas into ball chips, so "1,0,4" gives three
                        // chips reading "1", "." and "4".
                        if (thisOver.length() > 20) {
                            currentOverLabel.setText(thisOver);
                        } else {
                            showOverDescriptions(mi.overText.trim().split(","));
                        }
                    } else {
                        // INVISIBLE, unlike the GONE used elsewhere, keeps the section's space in
                        // the layout.
                        overDescriptionLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    overDescriptionLayout.setVisibility(View.INVISIBLE);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check sits outside the try, so the scorecard is revealed even when rendering
            // threw. onCreate keeps it hidden until the first fetch ends.
            if(NetworkUtil.getInstance(DetailScorePage.this).isNetworkConnected()){
                mainLayout.setVisibility(View.VISIBLE);
            } else {
                showNetworkErrorDialog();
            }
        }
    }

    /**
     * Writes the bowler line from bowlingBalls[0] only when its stats at index 4, trimmed, equal
     * "yes" ignoring case. The line is bowlingText followed by stats 0, 1, 3 and 2 joined with " -
     * ". A list of fewer than five stats throws out to the caller.
     */
    public final void updateBowlerInfo() {
        ArrayList<String> bowlerMessage = CommentaryHandler.bowlingBalls.get(0).bowlingStats;
        String isBowling = bowlerMessage.get(4).trim();

        String figures = bowlerMessage.get(0) + " - " + bowlerMessage.get(1) + " - " + bowlerMessage.get(3) + " - " + bowlerMessage.get(2);
        if (isBowling.equalsIgnoreCase("yes")) {

            bowlerText.setText(CommentaryHandler.bowlingBalls.get(0).bowlingText + " " + figures);
        }

    }

    /**
     * Fills the first or second batsman row from battingBalls[row]; any index other than 0 or 1
     * does nothing. Stats 0 and 1 form the score text, as in "45   (30)". Stats 2 and 3 go to the
     * fours and sixes views, and "yes" at index 4 adds an asterisk to the name.
     */
    public final void updateBattingRow(int row) {
        try {
            if (row == 0) {
                firstBatsmenLayout.setVisibility(View.VISIBLE);
                if (CommentaryHandler.battingBalls.get(row).battingStats.get(4).equalsIgnoreCase("yes")) {
                    firstBatsmenText.setText(CommentaryHandler.battingBalls
                            .get(row).battingText + "*");
                } else {
                    firstBatsmenText.setText(CommentaryHandler.battingBalls
                            .get(row).battingText);
                }

                batsmanOneFour.setText(CommentaryHandler.battingBalls.get(row).battingStats.get(2));
                batsmanOneSix.setText(CommentaryHandler.battingBalls.get(row).battingStats.get(3));

                double strike = 0.0;
                try{
                     // The strike rate is stats 0 divided by stats 1, times 100: 45 and 30 give
                     // 150, shown as "150"; 45 and 28 give 160.714..., shown as "160.71". Text
                     // that does not parse leaves 0.0.
                     strike = (Double.parseDouble(CommentaryHandler.battingBalls.get(row).battingStats.get(0))
                            / Double.parseDouble(CommentaryHandler.battingBalls.get(row).battingStats.get(1)) * 100);
                }catch(Exception e){

                }
                // 0 divided by 0 yields NaN, which is shown as 0.
                if(String.valueOf(strike).equalsIgnoreCase("nan")){
                    strike = 0.0;
                }
                batsmanOneStrikeRate.setText(new DecimalFormat("##.##").format(strike));

                firstBatsmenScoreText.setText(CommentaryHandler.battingBalls
                        .get(row).battingStats.get(0) + "   ("
                        + CommentaryHandler.battingBalls.get(row).battingStats.get(1)
                        + ")");

                // Row 0 shows its own row, which a refresh without batsmen hid, and hides the
                // second batsman; row 1 shows it again. Callers must therefore update row 0 first.
                secondBatsmenLayout.setVisibility(View.GONE);
            } else if (row == 1) {
                secondBatsmenLayout.setVisibility(View.VISIBLE);
                // Row 1's name is trimmed before the asterisk is added; row 0's name is not.
                if (CommentaryHandler.battingBalls.get(row).battingStats.get(4).equalsIgnoreCase("yes")) {
                    secondBatsmenText.setText(CommentaryHandler.battingBalls
                            .get(row).battingText.trim() + "*");
                } else {
                    secondBatsmenText.setText(CommentaryHandler.battingBalls
                            .get(row).battingText.trim());
                }

                batsmanTwoFour.setText(CommentaryHandler.battingBalls.get(row).battingStats
                        .get(2));
                batsmanTwoSix.setText(CommentaryHandler.battingBalls.get(row).battingStats
                        .get(3));

                double strike = 0.0;
                try {
                    strike = (Double.parseDouble(CommentaryHandler.battingBalls.get(row).battingStats.get(0))
                            / Double.parseDouble(CommentaryHandler.battingBalls
                            .get(row).battingStats.get(1)) * 100);
                }catch(Exception e){

                }
                if(String.valueOf(strike).equalsIgnoreCase("nan")){
                    strike = 0.0;
                }
                batsmanTwoStrikeRate.setText(new DecimalFormat("##.##").format(strike));
                secondBatsmenScoreText.setText(CommentaryHandler.battingBalls
                        .get(row).battingStats.get(0)
                        + "   ("
                        + CommentaryHandler.battingBalls.get(row).battingStats.get(1)
                        + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards CommentaryHandler.overs to the base class in place of the list it receives.
     */
    @Override
    public final void onDataLoaded(List<MatchInfo> data) {
        super.onDataLoaded(CommentaryHandler.overs);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Retry runs the fetch again, and Cancel
     * closes this screen. While it is up, the timer's ticks show no other.
     */
    final void showNetworkErrorDialog() {
        if (networkDialog != null && networkDialog.isShowing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Network");
        builder.setMessage("Please Connect to internet").setCancelable(false).setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int id) {
                        checkNetworkConnection();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel finishes the activity, and onDestroy then cancels the refresh
                        // timer.
                        DetailScorePage.this.finish();
                    }
                });
        // Kept in the field so the guard at the top can find it while it is showing.
        networkDialog = builder.create();
        networkDialog.show();
    }

    @Override
    public void onBackPressed() {
        // openHome is set for notification launches and for launches whose match id came from the
        // intent data. Starting ToolbarActivity on a cleared task leaves the main screen behind
        // this one when it closes.
        if(openHome){
            Intent intent = new Intent(this, ToolbarActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_score_card);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A launch with only intent data has no extras; the fallback below then finds the match.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        matchId = bundle.getString("matchID");
        // Both reads use the two-argument getString, so a missing key gives "" and the toLowerCase
        // calls below never meet null.
        String matchStatus = bundle.getString("MatchStatus", "");
        fromScreen = bundle.getString("isFrom", "");
        teamAName = bundle.getString("teamA");
        teamBName = bundle.getString("teamB");
        teamAStatus = bundle.getString("sta");
        teamBStatus = bundle.getString("stb");
        openHome = bundle.getBoolean("isFromNotify");
        if (TextUtils.isEmpty(matchId)) {
            matchId = getLastSegment(getIntent());
            // Forcing openHome here means back navigation goes through ToolbarActivity in this
            // case too.
            openHome = true;
        }
        targetScoreLayout = (LinearLayout) findViewById(R.id.target_score_layout);
        targetScoreText = (TextView) findViewById(R.id.tv_target_score);
        teamBLabel = (TextView) findViewById(R.id.tv_team_b_label);
        currentScoreText = (TextView) findViewById(R.id.tv_current_score);
        currentBattingTeamLabel = (TextView) findViewById(R.id.tv_current_batting_team_label);
        wicketText = (TextView) findViewById(R.id.wicket_text);
        oversText = (TextView) findViewById(R.id.overs_text);
        firstBatsmenText = (TextView) findViewById(R.id.first_batsmen_text);
        secondBatsmenText = (TextView) findViewById(R.id.second_batsmen_text);
        firstBatsmenScoreText = (TextView) findViewById(R.id.first_batsmen_score_text);
        secondBatsmenScoreText = (TextView) findViewById(R.id.second_batsmen_score_text);
        container = (LinearLayout) findViewById(R.id.container);
        overDescriptionLayout = (LinearLayout) findViewById(R.id.over_description_layout);
        scoreLayout = (RelativeLayout) findViewById(R.id.score_layout);
        currentOverLabel = (TextView) findViewById(R.id.current_over_label);
        liveText = (TextView) findViewById(R.id.live);
        liveText.setTypeface(CricketLive.getBigJohnTypeface());
        oversLabel = (TextView) findViewById(R.id.overs_label);

        batsmanOneFour = (TextView) findViewById(R.id.batsman_one_four);
        batsmanOneFourTitle = (TextView) findViewById(R.id.batsman_one_four_label);
        batsmanOneSix = (TextView) findViewById(R.id.batsman_one_six_);
        batsmanOneSixTitle = (TextView) findViewById(R.id.batsman_one_six_label);
        batsmanOneStrikeRate = (TextView) findViewById(R.id.batsman_one_strike_rate);
        batsmanOneStrikeRateTitle = (TextView) findViewById(R.id.batsman_one_strike_rate_label);

        setBackAction(openHome, this, "QuickScoreCard");

        final View divider = findViewById(R.id.divider);

        if (divider != null) {
            ThemeUtils.setBackgroundThemeColor(divider, DetailScorePage.this);
        }

        final ImageView batIcon = (ImageView) findViewById(R.id.bat_icon);

        if (batIcon != null) {
            ThemeUtils.tintImage(batIcon, DetailScorePage.this);
        }

        mainLayout = (ScrollView) findViewById(R.id.mainlayout);
        // Hidden until the first fetch finishes; ScoreFetchTask.onPostExecute shows it when the
        // network is up.
        mainLayout.setVisibility(View.GONE);
        batsmanTwoFour = (TextView) findViewById(R.id.batsman_two_four);
        batsmanTwoFourTitle = (TextView) findViewById(R.id.batsman_two_four_label);
        batsmanTwoSix = (TextView) findViewById(R.id.batsman_two_six_);
        batsmanTwoSixTitle = (TextView) findViewById(R.id.batsman_two_six_label);
        batsmanTwoStrikeRate = (TextView) findViewById(R.id.batsman_two_strike_rate);
        currentRunRate = (TextView) findViewById(R.id.current_run_rate_text);
        // Uses the same view id as currentRunRate, so both fields refer to one TextView.
        currentRunRateDisplay = (TextView) findViewById(R.id.current_run_rate_text);
        bowlerText = (TextView) findViewById(R.id.bowler_text);
        secondBatsmenLayout = (LinearLayout) findViewById(R.id.second_batsmen_layout);
        firstBatsmenLayout = (LinearLayout) findViewById(R.id.first_batsmen_layout);
        overDescriptionContainer = (LinearLayout) findViewById(R.id.over_description_layout);
        batsmanOneFourLabelView = (TextView) findViewById(R.id.batsman_one_four_label);
        batsmanOneSixLabelView = (TextView) findViewById(R.id.batsman_one_six_label);
        batsmanOneStrikeRateLabelView = (TextView) findViewById(R.id.batsman_one_strike_rate_label);
        batsmanTwoFourLabelView = (TextView) findViewById(R.id.batsman_two_four_label);
        batsmanTwoSixLabelView = (TextView) findViewById(R.id.batsman_two_six_label);
        batsmanTwoStrikeRateLabelView = (TextView) findViewById(R.id.batsman_two_strike_rate_label);
        appTypeface = CricketLive.getBigJohnTypeface();

        ViewGroup.LayoutParams params = currentScoreText.getLayoutParams();
        // A fixed width of 55% of AppConstants.counter, so 1000 gives 550 pixels.
        params.width = (int) (AppConstants.counter * 0.55);
        currentScoreText.setLayoutParams(params);
        targetScoreText.setTypeface(appTypeface);
        teamBLabel.setTypeface(appTypeface);
        currentScoreText.setTypeface(appTypeface);
        currentBattingTeamLabel.setTypeface(appTypeface);
        wicketText.setTypeface(appTypeface);
        oversText.setTypeface(appTypeface);
        currentRunRate.setTypeface(appTypeface);
        currentRunRateDisplay.setTypeface(appTypeface);
        bowlerText.setTypeface(appTypeface);

        batsmanTwoFour.setTypeface(CricketLive.getRomanTypeface());
        batsmanTwoFourTitle.setTypeface(CricketLive.getRomanTypeface());

        batsmanTwoSix.setTypeface(CricketLive.getRomanTypeface());
        batsmanTwoSixTitle.setTypeface(CricketLive.getRomanTypeface());

        batsmanTwoStrikeRate.setTypeface(CricketLive.getRomanTypeface());

        currentOverLabel.setTypeface(CricketLive.getRomanTypeface());

        oversLabel.setTypeface(CricketLive.getRomanTypeface());
        firstBatsmenText.setTypeface(CricketLive.getRomanTypeface());
        secondBatsmenText.setTypeface(CricketLive.getRomanTypeface());
        firstBatsmenScoreText.setTypeface(CricketLive.getRomanTypeface());
        secondBatsmenScoreText.setTypeface(CricketLive.getRomanTypeface());

        // Every scorecard area opens the full scorecard; only the analytics label differs: "big
        // scorecard" for the score row and the whole page, "mini scorecard" for the over and
        // batsmen rows.
        scoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFullScorecard();

                new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "big scorecard", "clicked", matchId);

            }
        });

        overDescriptionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFullScorecard();

                new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "mini scorecard", "clicked", matchId);

            }
        });

        firstBatsmenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullScorecard();

                new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "mini scorecard", "clicked", matchId);
            }
        });

        secondBatsmenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullScorecard();

                new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "mini scorecard", "clicked", matchId);
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullScorecard();

                new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "big scorecard", "clicked", matchId);
            }
        });


        matchStatusText = (TextView) findViewById(R.id.match_status);



        // Requests a banner ad. The listener only logs, except that opening an ad also sends an
        // analytics event.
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
                new AnalyticsTracker().sendEvent(DetailScorePage.this, "QuickScoreCard", "advertisment", "clicked");
                Log.e("AD", "OPENED");
            }
        });

        setSupportActionBar(toolbar);
        setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.commentary_image).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new AnalyticsTracker().sendEventWithLabel(DetailScorePage.this, "QuickScoreCard", "commentary", "clicked", matchId);
                        // From the schedule screen, this match becomes
                        // ToolbarActivity.currentMatchId before Commentry opens. Otherwise,
                        // Commentry opens once for each entry in BackgroundFetch.totalMatchList
                        // whose id equals ToolbarActivity.currentMatchId and whose status is not
                        // "upcoming", and nothing opens if none matches. The extra passed is this
                        // screen's matchId.
                        if(fromScreen.equals("schedule")){
                            Intent intent = new Intent(DetailScorePage.this,
                                    Commentry.class);
                            ToolbarActivity.currentMatchId = matchId;
                            intent.putExtra("matchId", matchId);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
                        }else{
                            for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
                                if (BackgroundFetch.totalMatchList.get(i).matchId
                                        .equalsIgnoreCase(ToolbarActivity.currentMatchId)
                                        && !BackgroundFetch.totalMatchList.get(i).status
                                        .equalsIgnoreCase("upcoming")) {

                                    Intent intent = new Intent(DetailScorePage.this,
                                            Commentry.class);
                                    intent.putExtra("matchId", matchId);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.slide_in_from_bottom,
                                            R.anim.hold);

                                }
                            }
                        }


                    }
                });


        try {
            appTypeface = CricketLive.getBigJohnTypeface();
            // liveText ends up GONE in every branch; the status text, and the green colour for
            // "live", are still applied to it.
            if (matchStatus.toLowerCase().equals("recent") || matchStatus.toLowerCase().equals("past")) {
                liveText.setVisibility(View.GONE);
            } else {
                liveText.setVisibility(View.GONE);
                liveText.setText(" " + matchStatus.toUpperCase());
            }

            if (matchStatus.equalsIgnoreCase("live")) {
                liveText.setVisibility(View.GONE);
                liveText.setTextColor(Color.parseColor("#3c6b21"));
            }
            // The feed address is a fixed path followed by matchId and ".xml"; a null matchId
            // would give "null.xml".
            liveUrl = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/scorecard/quick/" + matchId + ".xml";
            Log.e("*****url*****", liveUrl);


            // Only logs the current over text and its comma-separated ball count; a null text
            // makes the split throw, which the catch below handles.
            if (ToolbarActivity.matchStatus == 1) {

                String lastBall = ToolbarActivity.currentOverText;
                Log.e("Last Ball Details", lastBall);
                Log.e("Ball No", "" + lastBall.split(",").length);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Live matches fetch now and again every 30 seconds. With a start delay of 0 the timer's
        // first tick also fires at once, so a live start runs two fetches back to back.
        if (ToolbarActivity.matchStatus == 1) {

            checkNetworkConnection();

            // TimerTask.run executes on the Timer's own thread, not the main thread.
            refreshTask = new TimerTask() {
                @Override
                public void run() {

                    checkNetworkConnection();
                }
            };


            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(refreshTask, 0L, 30000L);


        } else {
            checkNetworkConnection();

        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks; the timer exists only for live matches, hence the null check.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        releaseMemory();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen with the same slide-out as back, but
            // without the openHome check.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onResume() {
        releaseMemory();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new AnalyticsTracker().sendScreenView(this, "android/market/free/QuickScorecard");
    }
}
