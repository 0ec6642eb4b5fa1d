/*
 * Places the home-screen widget through the HostAppWidgetManager shadow and drives it on the
 * example feeds. ScoreWidget and ScoreWidgetReciever keep static state between tests, so reset
 * clears it first. place creates the widget, takes the 60-second alarm it schedules, runs
 * ScoreWidgetService once from that alarm's intent and waits for the first team to show. broadcast
 * sends an action and idles the main looper so the receiver's update lands before the view is
 * read. The feed-swap test restores the example feeds in finally.
 */
package dalrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.AppHost;
import com.ralnedex.cricketlivescore.AppTestRunner;
import com.ralnedex.cricketlivescore.ExampleFeeds;
import com.ralnedex.cricketlivescore.FirstSplashActivity;
import com.ralnedex.cricketlivescore.HostAppWidgetManager;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import feedserver.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The home-screen widget, placed and used through Robolectric's app widget manager, on the example feeds. */
@RunWith(AppTestRunner.class)
@Config(shadows = HostAppWidgetManager.class)
public class ScoreWidgetTest extends ExampleFeeds {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Id returned by createWidget, used by view to find the widget's current view.
     */
    private int widget;

    @Before
    public void reset() {
        // Static flags carry over between tests; they are cleared so each test starts at the first
        // match with no alarm intent.
        ScoreWidget.isUpdating = false;
        ScoreWidgetReciever.currentIndex = 0;
        ScoreWidget.alarmIntent = null;
    }

    private View view() {
        // Fetched on every call rather than kept, so each check reads the widget as last updated.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
    }

    private String text(int id) {
        return ((TextView) view().findViewById(id)).getText().toString();
    }

    /** Places the widget and runs its 60 s alarm once, as the system would. */
    private void place() throws Exception {
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ScoreWidget.class, R.layout.widget_score);
        // Idling runs the widget's onUpdate, which schedules the alarm read next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The polling interval is 60 * 1000 = 60000 ms.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        // The alarm's PendingIntent holds the intent that starts the score service.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScoreWidgetService.class.getName(), service.getComponent().getClassName());
        // Runs the service once, as the alarm firing would; startCommand takes flags 0 and start
        // id 1.
        Robolectric.buildService(ScoreWidgetService.class, service).create().startCommand(0, 1);
        assertTrue(AppHost.runUntil(() -> !text(R.id.txt_current_team).isEmpty()));
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedWidgetShowsTheLiveMatch() throws Exception {
        place();
        // Index 0 is the live match.
        assertEquals("AUSTRALIA", text(R.id.txt_current_team));
        assertEquals("INDIA", text(R.id.txt_recent_team));
        assertEquals("Australia need 83 runs in 52 balls", text(R.id.txt_match_status));
        // at the provider's minimum size (score_widget_info.xml), text measured as on a device
        assertTrue(AppHost.texts(AppHost.laidOut(view(), 250, 250)).containsAll(Arrays.asList(
                "Refresh", "Next", "Tap to switch", "AUSTRALIA", "INDIA", "Australia need 83 runs in 52 balls")));
    }

    @Test
    public void rightAndLeftStepThroughTheMatches() throws Exception {
        place();
        // Each right step moves one match on: index 1 is the upcoming match, index 2 the recent
        // one.
        broadcast(IntentActions.actionRight);
        assertEquals("Match starts at 10:30", text(R.id.txt_match_status));
        broadcast(IntentActions.actionRight);
        assertEquals("South Africa beat Pakistan by 46 runs", text(R.id.txt_match_status));
        // A right step at the last of the three matches keeps index 2 and hides the right button.
        broadcast(IntentActions.actionRight);
        assertEquals(2, ScoreWidgetReciever.currentIndex);
        assertEquals(View.INVISIBLE, view().findViewById(R.id.btn_right).getVisibility());
        broadcast(IntentActions.actionLeft);
        broadcast(IntentActions.actionLeft);
        broadcast(IntentActions.actionLeft);
        // Three left steps from 2 reach 0 and stop there, hiding the left button.
        assertEquals(0, ScoreWidgetReciever.currentIndex);
        assertEquals(View.INVISIBLE, view().findViewById(R.id.btn_left).getVisibility());
    }

    @Test
    public void withoutNetworkTheWidgetSaysSoAndStopsPolling() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network reads as disconnected before the widget is placed.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ScoreWidget.class, R.layout.widget_score);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The service runs straight from the scheduled alarm's intent.
        Robolectric.buildService(ScoreWidgetService.class, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent())
                .create().startCommand(0, 1);
        assertEquals("No Network Connection", text(R.id.txt_match_status));
        // Offline, the refresh button is shown.
        assertEquals(View.VISIBLE, view().findViewById(R.id.btn_refresh_score).getVisibility());
        // No alarm is left, so polling stopped.
        assertEquals(null, alarms.getNextScheduledAlarm());
    }

    @Test
    public void aScheduleOfOnlyLiveMatchesKeepsPolling() throws Exception {
        String example = new String(Files.readAllBytes(Paths.get("example/feeds/sportsguru/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml")), "UTF-8");
        File folder = Files.createTempDirectory("feeds").toFile();
        File schedule = new File(folder, "sportsguru/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml");
        schedule.getParentFile().mkdirs();
        // The regex removes every upcoming and recent match; (?s) lets .*? span lines and the lazy
        // match ends each removal at the first closing tag, leaving only live matches.
        Files.write(schedule.toPath(), example.replaceAll("(?s)<match category=\"(upcoming|recent)\".*?</match>", "").getBytes("UTF-8"));
        server.stop();
        // The shared server is replaced by one serving the trimmed folder.
        server = FeedServer.start(folder);
        try {
            place();
            // With live matches only, no stopped service must be recorded.
            assertEquals("polling stopped", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        } finally {
            server.stop();
            // The example feeds are served again for later tests even if the assertion fails.
            serveExampleFeeds();
        }
    }

    @Test
    public void removingTheWidgetAfterTheProcessRestartedStopsItsAlarm() throws Exception {
        place();
        // Clearing the statics leaves only what a restarted process would have, so onDeleted has
        // to find the alarm afresh.
        ScoreWidget.alarmManager = null;
        ScoreWidget.alarmIntent = null;
        ScoreWidgetReciever.serviceIntent = null;
        new ScoreWidget().onDeleted(app, new int[] {widget});
        // After the deletion no alarm remains.
        assertEquals(null, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void backOnTheFirstSplashLeavesTheApp() throws Exception {
        place();
        // The tap-for-launch action comes before the click opens the app.
        broadcast(IntentActions.actionTapForLaunch);
        view().findViewById(R.id.txt_to_switch).performClick();
        Activity splash = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.onBackPressed();
        // One second covers the splash's delayed start; after back nothing is started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tapOpensTheAppAtTheWidgetsMatch() throws Exception {
        place();
        broadcast(IntentActions.actionRight);
        // Two right steps put the widget on index 2.
        broadcast(IntentActions.actionRight);
        broadcast(IntentActions.actionTapForLaunch);
        view().findViewById(R.id.txt_to_switch).performClick();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstSplashActivity.class.getName(), first.getComponent().getClassName());
        Activity splash = AppHost.start(first);
        // Each splash is idled for its delay before its next activity is read, as in the older
        // chain.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity splash2 = AppHost.start(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Services start before the home, as on a normal launch.
        AppHost.startServices();
        Activity home = AppHost.start(shadowOf(splash2).getNextStartedActivity());
        assertEquals(ToolbarActivity.class, home.getClass());
        ViewPager pager = AppHost.filled((ViewPager) home.findViewById(R.id.pager), 3);
        // The home opens on the same index the widget showed, whose match id is checked next.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("sa_pak_odi_3", ToolbarActivity.currentMatchId);
    }
}
