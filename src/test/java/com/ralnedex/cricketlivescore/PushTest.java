/*
 * Covers push registration against the local FeedServer. PushService.refuse is a static switch
 * that makes registration fail; @After clears it and stops any server a test started, because both
 * outlive the test. The server test runs ServerUtilities.register on its own thread because it
 * keeps retrying, and the test changes the server under it: none at first, then an empty folder,
 * then the example feeds.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.ui.Prefs;
import feedserver.FeedServer;
import sns.SnsInitializer;
import sns.endpoint.SnsEndpoint;
import snspush.PushService;

/** Push registration: the SNS endpoint from the app's start, and the older registration with the app's server. */
@RunWith(AppTestRunner.class)
public class PushTest {
    private FeedServer server;

    @After
    public void stop() {
        // Cleared so a failing test cannot leave later tests refusing.
        PushService.refuse = false;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void appStartRegistersTheEndpointAndStoresThatItDid() throws Exception {
        server = FeedServer.start(Files.createTempDirectory("feeds").toFile());
        Prefs.getInstance(AppHost.app());
        // getInstance sets up Prefs.preferences; removing is_arn_register makes the launch
        // register again instead of reading a stored result.
        Prefs.preferences.edit().remove("is_arn_register").commit();
        AppHost.launch();
        assertTrue(AppHost.runUntil(Prefs::isArnRegistered));
        // The example endpoint ARN prefix, with the device-specific part left open.
        assertTrue(SnsInitializer.getInstance().endpoint.arn.startsWith("arn:aws:sns:ap-southeast-1:000000000000:endpoint/GCM/CricketLive/"));
    }

    @Test
    public void refusedRegistrationLeavesTheEndpointUnsetForTheNextTry() throws Exception {
        PushService.refuse = true;
        SnsEndpoint endpoint = new SnsEndpoint();
        endpoint.register(AppHost.app());
        // Registration finishes off the main thread; after the wait, idling the main looper runs
        // anything posted back before arn is read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // A refused registration leaves arn empty, which the second register call below works
        // from.
        assertEquals("", endpoint.arn);
        PushService.refuse = false;
        endpoint.register(AppHost.app());
        assertTrue(AppHost.runUntil(() -> !endpoint.arn.isEmpty()));
    }

    @Test
    public void serverRegistrationRetriesUntilTheServerAnswersOk() throws Exception {
        Thread register = new Thread(() -> ServerUtilities.register(AppHost.app(), "d1", "t1"));
        register.start();
        // No server is running yet, so nothing can be registered.
        Thread.sleep(500);
        assertFalse(GCMRegistrar.isRegisteredOnServer(AppHost.app()));
        // An empty folder answers the registration path with 404, which must not count as
        // registered.
        server = FeedServer.start(Files.createTempDirectory("feeds").toFile());
        Thread.sleep(3000);
        assertFalse("a 404 answer registers nothing", GCMRegistrar.isRegisteredOnServer(AppHost.app()));
        server.stop();
        server = FeedServer.start(new File("example/feeds"));
        // Capped at 15 seconds so a registration that never succeeds cannot hang the test.
        register.join(15000);
        // The request log holds method, host and path without a scheme; the query carries the
        // device id, token and a fixed device name.
        assertTrue(server.requests.contains("GET api.push-server.example/cgi-bin/scripts/ipl/scripts/apns/apns_registration.php"
                + "?device_id=d1&device_token=t1&device_name=android"));
        assertTrue(GCMRegistrar.isRegisteredOnServer(AppHost.app()));
    }
}
