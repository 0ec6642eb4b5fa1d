/*
 * Tests the older chain of screens on the example feeds, with the HostAppWidgetManager shadow
 * installed for the widget test. olderHome starts the services, walks the two splash activities by
 * idling the main looper long enough for each delayed start, then opens Home_page and checks its
 * three pages; most tests begin there and open sidebar entries by clicking their views. The two
 * MainScoreActivity tests start that screen directly, and the widget case first writes the
 * "LiveScoreData" preferences it reads. The offline test opens both live pages before going
 * offline, then counts network dialogs over two task ticks.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The older version's screens, on the example feeds. */
@RunWith(AppTestRunner.class)
@Config(shadows = HostAppWidgetManager.class)
public class OlderScreensTest extends ExampleFeeds {
    /**
     * Static, so it needs no test instance.
     */
    static Activity olderHome() throws Exception {
        AppHost.startServices();
        Activity first = AppHost.start(new Intent(AppHost.app(), SplashScreenfirst.class));
        // The first splash starts the next activity only after a delay; idling one second lets
        // that start happen, otherwise getNextStartedActivity would find nothing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity second = AppHost.start(shadowOf(first).getNextStartedActivity());
        // The second splash needs two seconds of idling before it starts the home.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity home = AppHost.start(shadowOf(second).getNextStartedActivity());
        assertEquals(Home_page.class, home.getClass());
        // Three is the page count the home's pager is expected to reach.
        AppHost.filled((ViewPager) home.findViewById(R.id.pager), 3);
        return home;
    }

    @Test
    public void olderChainOpensTheOlderHomeShowingTheMatches() throws Exception {
        Activity home = olderHome();
        // All page texts are joined into one string so one contains check covers every page; the
        // same string is the failure message.
        String page = AppHost.texts(home.findViewById(R.id.pager)).toString();
        assertTrue(page, page.contains("India 178/7 (20.0)") && page.contains("Australia need 83 runs in 52 balls"));
    }

    @Test
    public void sidebarQuickScoreShowsTheLiveMatch() throws Exception {
        Activity home = olderHome();
        // The relative2 entry's only text is its label.
        assertEquals(Arrays.asList("Quick score"), AppHost.texts(home.findViewById(R.id.relative2)));
        home.findViewById(R.id.relative2).performClick();
        Activity quick = AppHost.startNext(home, SaxQuickScore.class);
        final TextView score = (TextView) quick.findViewById(R.id.qful_current_score);
        // The score text is filled asynchronously; the rest of the window is checked only once it
        // is set.
        assertTrue(AppHost.runUntil(() -> score.getText().length() > 0));
        assertTrue(AppHost.texts(quick.getWindow().getDecorView()).containsAll(Arrays.asList("INDIA", "178-7", "AUSTRALIA", "96-3",
                "11.2 OVERS", "Steve Smith", "*45   (30)", "Glenn Maxwell", "1,4,W,0")));
    }

    @Test
    public void olderCommentaryPullEndsOnAnEmptyLoad() throws Exception {
        Activity home = olderHome();
        home.findViewById(R.id.relative7).performClick();
        final Commentary commentary = (Commentary) AppHost.startNext(home, Commentary.class);
        // The pull-to-refresh list is read straight from the activity's field.
        final PullToRefreshListView pull = commentary.commentary_listview_pull;
        assertTrue(AppHost.runUntil(() -> pull.getRefreshableView().getAdapter() != null));
        // Pointing the url at a feed with no commentary makes the next refresh load nothing; the
        // test passes only if the refresh still ends.
        commentary.url = "http://scores.example/no_commentary.xml";
        // Starts a refresh as a pull would, using the library's setRefreshing.
        pull.setRefreshing(false);
        assertTrue(AppHost.runUntil(() -> !pull.isRefreshing()));
    }

    @Test
    public void olderLivePagesKeepOneNetworkDialogWhileOffline() throws Exception {
        Activity home = olderHome();
        home.findViewById(R.id.relative7).performClick();
        Commentary commentary = (Commentary) AppHost.startNext(home, Commentary.class);
        home.findViewById(R.id.relative2).performClick();
        SaxQuickScore quick = (SaxQuickScore) AppHost.startNext(home, SaxQuickScore.class);
        AppHost.offline();
        // After two ticks of each screen's task one dialog is expected, so a repeated tick must
        // not stack a second network dialog.
        assertEquals(1, AppHost.dialogsAfterTwoTicks(commentary.task));
        assertEquals(1, AppHost.dialogsAfterTwoTicks(quick.task));
    }

    @Test
    public void sidebarTeamChoiceIsShownAndKeptAndCountyOpens() throws Exception {
        Activity home = olderHome();
        home.findViewById(R.id.relative4).performClick();
        // The team screen is started for a result; its request intent is started by hand and
        // answered below.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity select = AppHost.start(request.intent);
        final ListView teams = (ListView) select.findViewById(R.id.team_select_listview);
        // The example feed lists four teams.
        assertTrue(AppHost.runUntil(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 4));
        // Row 2 is England, as the assertions below expect.
        teams.getAdapter().getView(2, null, teams).findViewById(R.id.parentLayout).performClick();
        select.onBackPressed();
        // The result is returned with null data, so the name the home shows cannot come from the
        // intent; the preferences checked next hold it under "memory".
        shadowOf(home).receiveResult(request.intent, shadowOf(select).getResultCode(), null);
        assertEquals("England", ((TextView) home.findViewById(R.id.second_page_textview5)).getText().toString());
        assertEquals("England", AppHost.app().getSharedPreferences("LiveScoreData", 0).getString("memory", ""));

        home.findViewById(R.id.rel_county).performClick();
        Activity county = AppHost.startNext(home, CountyMatch.class);
        assertEquals("County Matches", ((TextView) county.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void mainScoreActivityShowsTheLiveMatchAndItsLastBall() throws Exception {
        Activity main = AppHost.start(new Intent(AppHost.app(), MainScoreActivity.class));
        ViewPager pager = AppHost.filled((ViewPager) main.findViewById(R.id.pager), 3);
        // With no widget flags in the preferences, the first page describes the last ball.
        assertEquals("Last ball", ((TextView) main.findViewById(R.id.first_page_text1)).getText().toString());
        assertEquals("Zero", ((TextView) main.findViewById(R.id.first_page_text2)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void mainScoreActivityFromTheWidgetDescribesTheWidgetsMatch() throws Exception {
        // commit writes before the activity starts, so onCreate sees page 1 and the "true" string
        // flag.
        AppHost.app().getSharedPreferences("LiveScoreData", 0).edit()
                .putInt("pageValueFromWidget", 1).putString("isFromWidget", "true").commit();
        Activity main = AppHost.start(new Intent(AppHost.app(), MainScoreActivity.class));
        ViewPager pager = AppHost.filled((ViewPager) main.findViewById(R.id.pager), 3);
        // The widget's page value decides the pager's starting page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("MATCH STARTS AT 10:30", ((TextView) main.findViewById(R.id.first_page_text1)).getText().toString());
        // currentMatchId is static, set for the match on that page.
        assertEquals("eng_nz_odi_2", MainScoreActivity.currentMatchId);
    }

    @Test
    public void olderWidgetTapOpensTheOlderChain() {
        // createWidget places a widget with the score layout and returns its id.
        int widget = shadowOf(AppWidgetManager.getInstance(AppHost.app()))
                .createWidget(com.ralnedex.dalrovel.ScoreWidget.class, R.layout.widget_score);
        // The tap-for-launch action is delivered by calling onReceive directly rather than by a
        // broadcast.
        new com.ralnedex.dalrovel.ScoreWidgetReciever().onReceive(AppHost.app(), new Intent("intent.action.TAPFORLAUNCH"));
        shadowOf(AppWidgetManager.getInstance(AppHost.app())).getViewFor(widget).findViewById(R.id.txt_to_switch).performClick();
        // The click starts from the application context, so the started intent is read from the
        // application's shadow.
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(SplashScreenfirst.class.getName(), started.getComponent().getClassName());
    }
}
