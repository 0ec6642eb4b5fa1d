/*
 * Taps the side menu of the home screen on the example feeds and follows the screens it opens.
 * openMenu launches the home and waits for the four menu items; tap clicks one by position and
 * returns the activity it started, so positions 0, 1 and 2 map to the county, web and schedule
 * screens used below. loaded waits for a list to fill without fixing its size, leaving counts to
 * each test. The server field from ExampleFeeds records requests, which the standings test reads.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralnedex.cricketlivescore.pointsTable.PointsTableActivity;
import com.ralnedex.cricketlivescore.series.SeriesListingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

/** The side menu's items, tapped as a user taps them, on the example feeds. */
@RunWith(AppTestRunner.class)
public class SideMenuTest extends ExampleFeeds {
    private ToolbarActivity home;
    private ListView menu;

    @Before
    public void openMenu() throws Exception {
        home = (ToolbarActivity) AppHost.launch();
        // The side menu is the extramenu list inside the home layout.
        menu = (ListView) home.findViewById(R.id.extramenu);
        assertTrue(AppHost.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 4));
    }

    private Activity tap(int position, Class<? extends Activity> screen) {
        // A row view built from the adapter stands in for the tapped item; the position also
        // serves as its id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        return AppHost.startNext(home, screen);
    }

    private static ListView loaded(Activity screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        // Waits only for a non-empty list; callers assert exact counts themselves.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return list;
    }

    @Test
    public void scheduleItemListsTheSeriesAndOpensItsMatchesAndPointsTable() throws Exception {
        Activity schedule = tap(2, CricketSchedule.class);
        ListView matches = loaded(schedule, R.id.listview_ipl_schedule);
        // Three matches in the example schedule.
        assertEquals(3, matches.getAdapter().getCount());
        List<String> row = AppHost.texts(AppHost.page(matches, "India"));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("India", "Australia", "Wankhede Stadium", "LIVE")));
        // A null view is passed, so the click handling works from the position alone; row 1 is the
        // live match.
        matches.performItemClick(null, 1, 1);
        Intent live = shadowOf(schedule).getNextStartedActivity();
        assertEquals(DetailScorePage.class.getName(), live.getComponent().getClassName());
        assertEquals("ind_aus_t20_1", live.getStringExtra("matchID"));
        // The "sta" extra joins the team name and its short code with a slash.
        assertEquals("India/IND", live.getStringExtra("sta"));
        // Row 0 opens the full scorecard instead of the live page.
        matches.performItemClick(null, 0, 0);
        assertEquals(Full_score_card.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());

        View points = schedule.findViewById(R.id.points_table);
        // The points button is shown only once the series' standings have loaded.
        assertTrue(AppHost.runUntil(() -> points.getVisibility() == View.VISIBLE));
        points.performClick();
        Activity table = AppHost.startNext(schedule, PointsTableActivity.class);
        ListView groups = (ListView) table.findViewById(R.id.list);
        assertEquals(2, groups.getAdapter().getCount());
        // The condition is always true and the result is ignored; the call lets queued work run
        // before the group rows are read.
        AppHost.runUntil(() -> true);
        assertTrue(groups.isShown());
        View groupA = groups.getChildAt(0);
        assertTrue(AppHost.texts(groupA).containsAll(Arrays.asList("Group A", "Team", "NRR", "Pts")));
        ListView teams = (ListView) groupA.findViewById(R.id.group_list);
        // India's row shows its games and points among its texts.
        assertTrue(AppHost.texts(teams.getChildAt(0)).containsAll(Arrays.asList("India", "3", "6")));
    }

    @Test
    public void seriesWithoutStandingsHidesThePointsButton() throws Exception {
        // Opens series 1518 directly, with the extras the schedule reads for a series.
        Activity schedule = AppHost.start(new Intent(AppHost.app(), CricketSchedule.class).putExtra("Source", "Series").putExtra("id", "1518"));
        loaded(schedule, R.id.listview_ipl_schedule);
        assertEquals(View.GONE, schedule.findViewById(R.id.points_table).getVisibility());
        // The standings file was requested, yet the button stays hidden because that series has no
        // standings.
        assertTrue(server.requests.contains("GET s3-ap-southeast-1.amazonaws.com/scorefeeds/ipl/downloadedXML/rankings/standings_1518.xml"));
    }

    @Test
    public void webItemLoadsItsLink() throws Exception {
        Activity page = tap(1, CricketSeriesPointTable.class);
        WebView web = (WebView) page.findViewById(R.id.ipl_point_web_view);
        // The web item loads its fixed points page link.
        assertEquals("https://feeds.example/livescores/points_1517.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void countyItemPagesThroughTheRssMatches() throws Exception {
        Activity county = tap(0, CountyMatch.class);
        final ViewPager pager = (ViewPager) county.findViewById(R.id.county_match_pager);
        // Two county matches in the example RSS feed.
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // The pager's last child holds a page's scores as shown.
        assertEquals(Arrays.asList("surrey 312/6 *", "kent 280"), AppHost.texts(pager.getChildAt(pager.getChildCount() - 1)));
        assertTrue(AppHost.texts(county.getWindow().getDecorView()).contains("County Matches"));
    }

    @Test
    public void allSeriesOpensASeriesSchedule() throws Exception {
        home.findViewById(R.id.series_text).performClick();
        // All series is started for a result; its request intent is started by hand.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity all = AppHost.start(request);
        assertEquals(SeriesListingActivity.class, all.getClass());
        // The series list has no id, so it is found as the first child of the content view.
        ListView series = (ListView) ((android.view.ViewGroup) all.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("World Cup 2026"), AppHost.texts(series));
        series.performItemClick(null, 0, 0);
        Activity schedule = AppHost.startNext(all, CricketSchedule.class);
        // Tapping the only series opens the same three-match schedule.
        assertEquals(3, loaded(schedule, R.id.listview_ipl_schedule).getAdapter().getCount());
    }

    @Test
    public void aboutShowsTheAboutTexts() throws Exception {
        home.findViewById(R.id.about_us).performClick();
        Activity about = AppHost.startNext(home, AboutUs.class);
        // The about texts fill asynchronously; the first one is checked once any exist.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(about.getWindow().getDecorView()).size() > 0));
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).get(0).startsWith("Cricket Live brings live scores"));
    }
}
