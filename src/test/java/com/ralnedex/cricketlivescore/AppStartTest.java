/*
 * Serves a two-match schedule, one live and one recent, from a temporary folder for the whole
 * class, and checks what the launcher's home pager shows from it. The file lies at the path the
 * app requests, which the first test also finds in the server's request log. The second test swaps
 * in a single upcoming match whose time is TBA. It writes the saved bytes back in a finally block,
 * so the other test sees the two-match feed whichever order they run in.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer;

@RunWith(AppTestRunner.class)
public class AppStartTest {
    private static FeedServer server;
    /**
     * Kept so the second test can overwrite the served file and restore it.
     */
    private static File schedule;

    @BeforeClass
    public static void serveFeed() throws Exception {
        File folder = Files.createTempDirectory("feeds").toFile();
        schedule = new File(folder, "ipl/downloadedXML/schedule/LiveUpcomingRecent.json");
        schedule.getParentFile().mkdirs();
        Files.write(schedule.toPath(), ("{\"content\":["
                + "{\"category\":\"live\",\"file\":\"m1\",\"teama\":\"India\",\"teamb\":\"Australia\",\"sta\":\"IND\",\"stb\":\"AUS\","
                + "\"FI\":\"178/7 (20.0)\",\"SI\":\"96/3 (11.2)\",\"FITeam\":\"India\",\"SITeam\":\"Australia\",\"type\":\"T20\","
                + "\"venue\":\"Wankhede\",\"time\":\"19:00\",\"status\":\"Australia need 83 runs\"},"
                + "{\"category\":\"recent\",\"file\":\"m2\",\"teama\":\"South Africa\",\"teamb\":\"Pakistan\",\"sta\":\"SA\",\"stb\":\"PAK\","
                + "\"FI\":\"287/6 (50.0)\",\"SI\":\"241/10 (46.3)\",\"FITeam\":\"South Africa\",\"SITeam\":\"Pakistan\",\"type\":\"ODI\","
                + "\"venue\":\"Newlands\",\"time\":\"13:00\",\"status\":\"South Africa beat Pakistan by 46 runs\"}]}").getBytes("UTF-8"));
        server = FeedServer.start(folder);
    }

    @AfterClass
    public static void stopFeed() {
        server.stop();
    }

    @Test
    public void launcherOpensHomePagerShowingTheFeedsMatches() throws Exception {
        final Activity home = AppHost.launch();
        assertTrue(home instanceof ToolbarActivity);
        ViewPager pager = AppHost.filled((ViewPager) home.findViewById(R.id.pager), 2);

        // the live chase (Australia 96/3 in 11.2 overs after India's 178/7) and the result
        List<String> shown = AppHost.texts(pager);
        // In the collected texts the recent match comes first, at indices 0 to 6 with its result
        // line at 7. The live match follows at 8 to 15, ending with LIVE, India's 178/7 and IND.
        assertEquals(Arrays.asList("Australia", "96", "3", "Overs", "11.2", "LIVE", "178/7", "IND"), shown.subList(8, 16));
        assertEquals(Arrays.asList("Pakistan", "241", "10", "Overs", "46.3", "287/6", "SA"), shown.subList(0, 7));
        assertTrue(shown.get(7).startsWith("South Africa beat Pakistan"));
        assertTrue(server.requests.contains("GET scores.example/ipl/downloadedXML/schedule/LiveUpcomingRecent.json"));
    }

    @Test
    public void anUpcomingMatchWithoutAClockTimeShowsItsTimeAsGiven() throws Exception {
        byte[] feed = Files.readAllBytes(schedule.toPath());
        Files.write(schedule.toPath(), ("{\"content\":[{\"category\":\"upcoming\",\"file\":\"m3\",\"teama\":\"England\","
                + "\"teamb\":\"New Zealand\",\"sta\":\"ENG\",\"stb\":\"NZ\",\"type\":\"ODI\",\"venue\":\"Lord's\",\"time\":\"TBA\"}]}")
                .getBytes("UTF-8"));
        try {
            Activity home = AppHost.launch();
            // One page is awaited, since the replaced feed holds one match.
            ViewPager pager = AppHost.filled((ViewPager) home.findViewById(R.id.pager), 1);
            assertTrue(AppHost.texts(pager).toString(), AppHost.texts(pager).contains("TBA"));
        } finally {
            // Restores the two-match feed even when an assertion above fails.
            Files.write(schedule.toPath(), feed);
        }
    }
}
