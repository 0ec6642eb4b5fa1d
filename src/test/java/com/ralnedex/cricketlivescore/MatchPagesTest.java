/*
 * Opens the pages reachable from a match on the home pager (the quick scorecard, commentary and
 * full scorecard) against the example feeds served by ExampleFeeds. The @Before method launches
 * home and waits for its three pages, which every test then uses. A page is found by a text it
 * shows, LIVE or 287/6, and the activity each tap starts is taken up with AppHost.startNext.
 * Besides the shown texts, the tests check the refresh timers: home keeps one across refreshes, a
 * live page has one and a finished match has none. When offline, each page shows a single network
 * dialog.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The pages a user opens from a match on the home pager, on the README's example feeds. */
@RunWith(AppTestRunner.class)
public class MatchPagesTest extends ExampleFeeds {
    private ToolbarActivity home;
    private ViewPager pager;

    @Before
    public void openHome() throws Exception {
        home = (ToolbarActivity) AppHost.launch();
        pager = AppHost.filled((ViewPager) home.findViewById(R.id.pager), 3);
    }

    @Test
    public void eachRefreshOfTheHomePagerKeepsOneLivePulseTimer() throws Exception {
        // The baseline is taken after the @Before launch, so timers started there are already
        // counted.
        long timers = timerThreads();
        for (int i = 0; i < 3; i++) {
            // Each round feeds home the same matches again and waits for the pager to refill; the
            // wait after the loop passes once the threads of replaced timers end.
            home.onDataLoaded(ToolbarActivity.matches);
            AppHost.filled(pager, 3);
        }
        assertTrue(AppHost.runUntil(() -> timerThreads() <= timers));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer- followed by a number, so this counts live
        // timers across the whole JVM, not only the app's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void liveScoreOpensQuickScorecard() throws Exception {
        AppHost.page(pager, "LIVE").findViewById(R.id.score_layout).performClick();
        Activity page = AppHost.startNext(home, DetailScorePage.class);
        final android.widget.TextView bowler = (android.widget.TextView) page.findViewById(R.id.bowler_text);
        assertTrue(AppHost.runUntil(() -> bowler.getText().length() > 0));
        List<String> shown = AppHost.texts(page.findViewById(R.id.mainlayout));
        // The first eleven texts are the chase header (Australia 96/3 in 11.2 overs after India's
        // 178/7), the run rate and the striker. 11.2 overs is 68 balls, or 11.33 overs, and 96
        // runs divided by 11.33 gives the CRR of 8.47.
        assertEquals(Arrays.asList("AUSTRALIA", "96", "3", "Overs", "11.2", "178/7", "IND", "CRR 8.47", "Steve Smith*", "45   (30)", "4s"),
                shown.subList(0, 11));
        assertTrue(shown.contains("Glenn Maxwell"));
        assertTrue(shown.contains("Jasprit Bumrah 3.2 - 0 - 25 - 1"));
        assertTrue(shown.containsAll(Arrays.asList("1", "4", "W")));
        assertNotNull("a live match refreshes", ((DetailScorePage) page).refreshTimer);
    }

    @Test
    public void quickScorecardOpensFromALinkAndItsCommentaryIconWorks() throws Exception {
        Activity page = AppHost.start(new Intent(AppHost.app(), DetailScorePage.class)
                .setData(Uri.parse("http://scores.example/match/ind_aus_t20_1")));
        final android.widget.TextView bowler = (android.widget.TextView) page.findViewById(R.id.bowler_text);
        assertTrue(AppHost.runUntil(() -> bowler.getText().length() > 0));
        page.findViewById(R.id.commentary_image).performClick();
        assertEquals(Commentry.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickScorecardShowsTheBatsmenAgainAfterARefreshWithout() throws Exception {
        AppHost.page(pager, "LIVE").findViewById(R.id.score_layout).performClick();
        final DetailScorePage page = (DetailScorePage) AppHost.startNext(home, DetailScorePage.class);
        final View batsman = page.findViewById(R.id.first_batsmen_layout);
        assertTrue(AppHost.runUntil(() -> ((android.widget.TextView) page.findViewById(R.id.bowler_text)).getText().length() > 0));
        String live = page.liveUrl;
        File between = File.createTempFile("between", ".xml");
        // The temporary XML holds India's innings and no batsmen, so a refresh from it should hide
        // the batsman row.
        Files.write(between.toPath(), "<match><inn t=\"India\" r=\"178\" w=\"7\" o=\"20.0\"/></match>".getBytes());
        page.liveUrl = between.toURI().toString();
        // refreshTask is run directly instead of waiting for the timer's period.
        page.refreshTask.run();
        assertTrue(AppHost.runUntil(() -> !batsman.isShown()));
        // Pointing back at the live URL must bring the batsman row back.
        page.liveUrl = live;
        page.refreshTask.run();
        assertTrue(AppHost.runUntil(() -> batsman.isShown()));
    }

    @Test
    public void offlineRefreshesKeepOneNetworkDialogOnEachLivePage() throws Exception {
        AppHost.page(pager, "LIVE").findViewById(R.id.score_layout).performClick();
        DetailScorePage quick = (DetailScorePage) AppHost.startNext(home, DetailScorePage.class);
        AppHost.page(pager, "LIVE").findViewById(R.id.commentary_image).performClick();
        Commentry commentary = (Commentry) AppHost.startNext(home, Commentry.class);
        // The full scorecard is started by its matchID extra, not from the pager.
        Full_score_card full = (Full_score_card) AppHost.start(new Intent(AppHost.app(), Full_score_card.class).putExtra("matchID", "sa_pak_odi_3"));
        AppHost.offline();
        // Two failed ticks must leave one dialog on each page, not one per tick.
        assertEquals(1, AppHost.dialogsAfterTwoTicks(quick.refreshTask));
        assertEquals(1, AppHost.dialogsAfterTwoTicks(commentary.refreshTask));
        assertEquals(1, AppHost.dialogsAfterTwoTicks(full.refreshTask));
    }

    @Test
    public void recentScoreOpensFullScorecard() throws Exception {
        pager.setCurrentItem(2);
        AppHost.runUntil(() -> true);
        AppHost.page(pager, "287/6").findViewById(R.id.score_layout).performClick();
        Activity page = AppHost.startNext(home, Full_score_card.class);
        final ViewPager innings = (ViewPager) page.findViewById(R.id.viewpager);
        assertTrue(AppHost.runUntil(() -> innings.getAdapter() != null && innings.getAdapter().getCount() == 2));
        // The two innings tabs are titled by the teams' short names, SA and PAK.
        assertEquals("SA", innings.getAdapter().getPageTitle(0));
        assertEquals("PAK", innings.getAdapter().getPageTitle(1));
        List<String> shown = AppHost.texts(innings);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Quinton de Kock", "c Rizwan b Afridi", "104", "David Miller*",
                "Shaheen Afridi", "Babar Azam", "Kagiso Rabada", "Batsman", "SR", "Bowler", "Econ")));
        assertNull("a finished match does not refresh", ((Full_score_card) page).refreshTimer);
    }

    @Test
    public void commentaryIconOpensCommentary() throws Exception {
        AppHost.page(pager, "LIVE").findViewById(R.id.commentary_image).performClick();
        Activity page = AppHost.startNext(home, Commentry.class);
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.commentary_listview_pull)).getRefreshableView();
        // More than one row is awaited because the row at index 1 is then built and read.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        assertTrue(list.isShown());
        List<String> row = AppHost.texts(list.getAdapter().getView(1, null, list));
        // The row at index 1 is the ball at 11.2 overs, the four from Bumrah to Smith.
        assertEquals(Arrays.asList("Bumrah to Smith", "4", "(11.2)", "FOUR through the covers"), row);
        assertTrue(AppHost.texts(page.findViewById(R.id.score_layout)).containsAll(Arrays.asList("AUSTRALIA", "96", "3", "Overs", "11.2")));
    }
}
