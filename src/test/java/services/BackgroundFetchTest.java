/*
 * Drives the BackgroundFetch service under Robolectric against FeedServer, which serves a
 * one-match schedule written to a temporary folder. The tests check whether the service polls
 * again or sets an alarm instead. fetch writes the feed, starts the service and waits for its
 * first fetch to finish. fetchesAgain then runs 30 s of looper time and looks for a new request
 * for the feed in the server's log.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.ralnedex.cricketlivescore.AppTestRunner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import feedserver.FeedServer;

/** The polling rule: fetch again every 30 s while a match is live or starts within 10 minutes. */
@RunWith(AppTestRunner.class)
public class BackgroundFetchTest {
    /**
     * This is the feed request as FeedServer records it: the method, then host and path.
     */
    private static final String FEED = "GET scores.example/ipl/downloadedXML/schedule/LiveUpcomingRecent.json";
    private static File feed;
    private static FeedServer server;

    @BeforeClass
    public static void serveFeed() throws Exception {
        File folder = Files.createTempDirectory("feeds").toFile();
        // The file sits at the URL's path inside the served folder, since the server maps request
        // paths onto that folder.
        feed = new File(folder, "ipl/downloadedXML/schedule/LiveUpcomingRecent.json");
        feed.getParentFile().mkdirs();
        server = FeedServer.start(folder);
    }

    @AfterClass
    public static void stopFeed() {
        server.stop();
    }

    @Before
    public void clear() {
        server.requests.clear();
    }

    /** Starts the service on a feed of one match and lets its first fetch finish. */
    private void fetch(String state, long startSeconds) throws Exception {
        Files.write(feed.toPath(), ("{\"content\":[{\"category\":\"" + state + "\",\"file\":\"m7\",\"teama\":\"India\","
                + "\"teamb\":\"Chile\",\"SI\":\"()\",\"timestamp\":" + startSeconds + "}]}").getBytes("UTF-8"));
        // Cleared so that the wait below ends only once this start has stored a fresh list.
        BackgroundFetch.totalMatchList = null;
        Robolectric.buildService(BackgroundFetch.class).create().startCommand(0, 1);
        // The wait has a 20 s real-time limit. idleFor moves the main looper's clock one second at
        // a time, while the sleep lets the fetch run on its own thread.
        long end = System.nanoTime() + 20_000_000_000L;
        while (BackgroundFetch.totalMatchList == null || BackgroundFetch.fetchActive) {
            assertTrue("no fetch", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }

    /** Runs 30 s of the main looper and says whether the feed was fetched again. */
    private boolean fetchesAgain() throws Exception {
        server.requests.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Gives real time to the network fetch that the 30 s of looper time set off; idle then
        // runs whatever the fetch posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return server.requests.contains(FEED);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void liveMatchKeepsPolling() throws Exception {
        fetch("live", nowSeconds() - 3600);
        assertTrue(BackgroundFetch.keepRunning);
        assertTrue(fetchesAgain());
    }

    @Test
    public void matchStartingWithinTenMinutesKeepsPolling() throws Exception {
        // 300 s ahead, inside the 10-minute window.
        fetch("upcoming", nowSeconds() + 300);
        assertTrue(BackgroundFetch.keepRunning);
        assertTrue(fetchesAgain());
    }

    @Test
    public void laterMatchStopsPollingAndSetsAnAlarmTenMinutesBeforeItsStart() throws Exception {
        long start = nowSeconds() + 7200;
        fetch("upcoming", start);
        assertFalse(BackgroundFetch.keepRunning);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger in ms is the start in ms less 600,000, so with start = now + 7200 s the
        // alarm fires at now + 6600 s.
        assertEquals(start * 1000L - 10 * 60 * 1000, alarm.getTriggerAtMs());
        // The alarm's intent names the match by the feed's file field.
        assertEquals("m7", shadowOf(alarm.operation).getSavedIntent().getStringExtra("matchid"));
        assertFalse(fetchesAgain());
    }
}
