/*
 * Drives live-match notifications, the floating score bubble and the drawer switch for it, plus
 * the boot and alarm receivers, against a served feed of two live matches, m1 and m2. Each match's
 * timestamp doubles as its notification id, so the tests look up FIRST and FIRST + 60. The @Before
 * method turns floating on in both the LiveScoreData preferences and CricketLive's static field.
 * It also empties the shared static cache and flag map, so no test inherits another's state. Most
 * tests first call fetched() to run one background fetch, which posts the notifications the rest
 * then act on.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import feedserver.FeedServer;
import floatingwidget.AnimationHomePage;
import floatingwidget.CloseNotificationReciever;
import floatingwidget.FloatingFaceBubbleService;
import floatingwidget.WidgetDetailView;
import receiver.ServiceStartReceiver;
import services.AlarmReceiver;
import services.BackgroundFetch;

/** Live-match notifications, the floating score bubble and the boot start, on a feed of two live matches. */
@RunWith(AppTestRunner.class)
public class LiveAlertsTest {
    private static final int FIRST = 1797440400;
    private static FeedServer server;
    private final NotificationManager notifications =
            (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);

    @BeforeClass
    public static void serveFeed() throws Exception {
        File folder = Files.createTempDirectory("feeds").toFile();
        File feed = new File(folder, "ipl/downloadedXML/schedule/LiveUpcomingRecent.json");
        feed.getParentFile().mkdirs();
        // m1 carries this over's balls and two batsmen as JSON objects nested in escaped strings;
        // m2 carries only its balls.
        Files.write(feed.toPath(), ("{\"content\":["
                + "{\"category\":\"live\",\"file\":\"m1\",\"teama\":\"India\",\"teamb\":\"Chile\",\"SI\":\"()\",\"FI\":\"44/1 (5.0)\","
                + "\"timestamp\":" + FIRST + ",\"thisOver\":\"1,0,4,\",\"Batsmen1\":\"{\\\"name\\\":\\\"Ana\\\",\\\"r\\\":\\\"20\\\",\\\"b\\\":\\\"12\\\"}\","
                + "\"Batsmen2\":\"{\\\"name\\\":\\\"Bo\\\",\\\"r\\\":\\\"3\\\",\\\"b\\\":\\\"5\\\"}\"},"
                + "{\"category\":\"live\",\"file\":\"m2\",\"teama\":\"Peru\",\"teamb\":\"Fiji\",\"SI\":\"()\",\"FI\":\"9/0 (1.0)\","
                + "\"timestamp\":" + (FIRST + 60) + ",\"thisOver\":\"1,0,\"}]}").getBytes("UTF-8"));
        server = FeedServer.start(folder);
    }

    @AfterClass
    public static void stopFeed() {
        server.stop();
    }

    @Before
    public void enableFloating() {
        AppHost.app().getSharedPreferences("LiveScoreData", 0).edit().putBoolean("floatingEnabled", true).commit();
        CricketLive.floatingEnabled = true;
        CricketLive.itemCache.clear();
        FloatingFaceBubbleService.liveNotificationFlags.clear();
    }

    /** Starts the background fetch as the app does and lets its first fetch finish. */
    private BackgroundFetch fetched() throws Exception {
        // Cleared first so the wait below can only end on the list this fetch produces.
        BackgroundFetch.totalMatchList = null;
        AppHost.app().startService(new Intent(AppHost.app(), BackgroundFetch.class));
        BackgroundFetch fetch = AppHost.startServices();
        // Waits until the fetch has stored a match list and is no longer marked active.
        assertTrue(AppHost.runUntil(() -> BackgroundFetch.totalMatchList != null && !BackgroundFetch.fetchActive));
        return fetch;
    }

    /** Taps the second button of the first match's notification. */
    private void tapToggle() throws Exception {
        shadowOf(notifications).getNotification(FIRST).actions[1].actionIntent.send();
        // Idling the main looper lets the intent sent by the action be handled before the caller
        // checks its effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void liveMatchNotificationOpensTheAppAtThatMatch() throws Exception {
        fetched();
        Notification first = shadowOf(notifications).getNotification(FIRST);
        // An ongoing notification cannot be swiped away; the first action closes it and the second
        // toggles the bubble.
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Close", first.actions[0].title);
        assertEquals("DISABLE", first.actions[1].title);
        // The content intent names the match, and starting it lands home on pager item 0 with m1
        // as the current match.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals("m1", open.getStringExtra("matchID"));
        Activity home = AppHost.start(open);
        ViewPager pager = AppHost.filled((ViewPager) home.findViewById(R.id.pager), 2);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("m1", ToolbarActivity.currentMatchId);
    }

    @Test
    public void closeEnableAndDisableHandleThatMatch() throws Exception {
        fetched();
        CloseNotificationReciever receiver = new CloseNotificationReciever();
        tapToggle();
        assertFalse("DISABLE on the fetch's notification", FloatingFaceBubbleService.liveNotificationFlags.get("m1"));
        // After DISABLE the same notification is reposted with ENABLE as its second action.
        assertEquals("ENABLE", shadowOf(notifications).getNotification(FIRST).actions[1].title);
        // The receiver is called directly, with the action name it reacts to and the notification
        // id under the extra id.
        receiver.onReceive(AppHost.app(), new Intent("ENABLE").putExtra("id", FIRST));
        assertTrue(FloatingFaceBubbleService.liveNotificationFlags.get("m1"));
        assertEquals(FloatingFaceBubbleService.class.getName(),
                shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        // CLOSE cancels only that match's notification; m2's, under FIRST + 60, stays.
        receiver.onReceive(AppHost.app(), new Intent("CLOSE").putExtra("id", FIRST));
        assertEquals(null, shadowOf(notifications).getNotification(FIRST));
        assertFalse(FloatingFaceBubbleService.liveNotificationFlags.get("m1"));
        assertTrue(shadowOf(notifications).getNotification(FIRST + 60) != null);
        // With floating turned off globally, ENABLE must leave a match flag that is already true
        // as it is.
        CricketLive.floatingEnabled = false;
        FloatingFaceBubbleService.liveNotificationFlags.put("m1", true);
        receiver.onReceive(AppHost.app(), new Intent("ENABLE").putExtra("id", FIRST));
        assertTrue("enable with floating off keeps the match's bubble", FloatingFaceBubbleService.liveNotificationFlags.get("m1"));
    }

    @Test
    public void drawerSwitchTurnsTheBubbleOffAndOn() throws Exception {
        fetched();
        ToggleButton toggle = (ToggleButton) AppHost.launch().findViewById(R.id.toggle_button);
        // The switch starts checked because @Before stored floatingEnabled as true.
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        assertFalse(AppHost.app().getSharedPreferences("LiveScoreData", 0).getBoolean("floatingEnabled", true));
        assertEquals(FloatingFaceBubbleService.class.getName(),
                shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
        // Emptied so that the next getNextStartedService returns the start made by checking the
        // switch again.
        while (shadowOf(AppHost.app()).getNextStartedService() != null) {
            // the starts made before the switch
        }
        toggle.setChecked(true);
        assertTrue(CricketLive.floatingEnabled);
        assertEquals(FloatingFaceBubbleService.class.getName(),
                shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        // Re-enabling posts the notification again, and its second action still toggles m1 off.
        tapToggle();
        assertFalse("DISABLE on the switch's notification", FloatingFaceBubbleService.liveNotificationFlags.get("m1"));
    }

    @Test
    public void bubbleShowsTheLiveScoreAndAFourOpensItsAnimationThenTheMatchPager() throws Exception {
        fetched();
        AppHost.startServices();
        // The bubble service is also built and created directly; afterwards the window manager
        // holds one floating view per live match.
        Robolectric.buildService(FloatingFaceBubbleService.class).create();
        ShadowLooper.idleMainLooper();
        WindowManager windows = (WindowManager) AppHost.app().getSystemService(Context.WINDOW_SERVICE);
        List<View> bubbles = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        assertEquals(2, bubbles.size());
        // The two views may come in either order, so the India bubble is picked by its match tag.
        View india = bubbles.get(0).getTag().equals("m1") ? bubbles.get(0) : bubbles.get(1);
        // Once laid out, the bubble shows m1's first-innings score 44/1 from the feed's FI field.
        assertTrue(AppHost.texts(AppHost.laidOut(india, 60, 50)).contains("44/1"));

        india.performClick();
        // m1's over string 1,0,4, ends in a four, and the tap opens AnimationHomePage with type
        // four.
        Intent four = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AnimationHomePage.class.getName(), four.getComponent().getClassName());
        assertEquals("four", four.getStringExtra("type"));
        Activity animation = AppHost.start(four);
        // After four seconds of main-looper time the animation screen shows BALLS 5.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(AppHost.texts(animation.getWindow().getDecorView()).contains("BALLS 5"));
        Activity pager = AppHost.startNext(animation, WidgetDetailView.class);
        // A second animation is left with Back before the four seconds pass, and afterwards it has
        // started nothing, unlike the first, which opened the match pager.
        Activity left = AppHost.start(four);
        left.onBackPressed();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("Back within 4 s opens nothing", null, shadowOf(left).getNextStartedActivity());
        ViewPager matches = AppHost.filled((ViewPager) pager.findViewById(R.id.pager), 2);
        // Tapping a page of the detail pager opens home for that page's match.
        matches.getChildAt(0).performClick();
        Intent home = shadowOf(pager).getNextStartedActivity();
        assertEquals(ToolbarActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("matchID").startsWith("m"));
        // With the match list emptied, a tap on the bubble still opens the animation.
        BackgroundFetch.totalMatchList.clear();
        india.performClick();
        assertEquals("a bubble whose match left the feed", AnimationHomePage.class.getName(),
                shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootAndThePreMatchAlarmStartTheFetch() {
        while (shadowOf(AppHost.app()).getNextStartedService() != null) {
            // the start CricketLive makes
        }
        // The boot broadcast alone is enough to start the background fetch.
        new ServiceStartReceiver().onReceive(AppHost.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BackgroundFetch.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        // With keepRunning false the first alarm for m9 starts the fetch, and a second alarm
        // straight after starts nothing.
        BackgroundFetch.keepRunning = false;
        new AlarmReceiver().onReceive(AppHost.app(), new Intent().putExtra("matchid", "m9"));
        assertEquals(BackgroundFetch.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        new AlarmReceiver().onReceive(AppHost.app(), new Intent().putExtra("matchid", "m9"));
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedService());
    }
}
