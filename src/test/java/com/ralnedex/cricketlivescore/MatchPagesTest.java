package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
    public void liveScoreOpensQuickScorecard() throws Exception {
        AppHost.page(pager, "LIVE").findViewById(R.id.score_layout).performClick();
        Activity page = AppHost.startNext(home, DetailScorePage.class);
        final android.widget.TextView bowler = (android.widget.TextView) page.findViewById(R.id.bowler_text);
        assertTrue(AppHost.runUntil(() -> bowler.getText().length() > 0));
        List<String> shown = AppHost.texts(page.findViewById(R.id.mainlayout));
        assertEquals(Arrays.asList("AUSTRALIA", "96", "3", "Overs", "11.2", "178/7", "IND", "CRR 8.47", "Steve Smith*", "45   (30)", "4s"),
                shown.subList(0, 11));
        assertTrue(shown.contains("Glenn Maxwell"));
        assertTrue(shown.contains("Jasprit Bumrah 3.2 - 0 - 25 - 1"));
        assertTrue(shown.containsAll(Arrays.asList("1", "4", "W")));
        assertNotNull("a live match refreshes", ((DetailScorePage) page).refreshTimer);
    }

    @Test
    public void recentScoreOpensFullScorecard() throws Exception {
        pager.setCurrentItem(2);
        AppHost.runUntil(() -> true);
        AppHost.page(pager, "287/6").findViewById(R.id.score_layout).performClick();
        Activity page = AppHost.startNext(home, Full_score_card.class);
        final ViewPager innings = (ViewPager) page.findViewById(R.id.viewpager);
        assertTrue(AppHost.runUntil(() -> innings.getAdapter() != null && innings.getAdapter().getCount() == 2));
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
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        assertTrue(list.isShown());
        List<String> row = AppHost.texts(list.getAdapter().getView(1, null, list));
        assertEquals(Arrays.asList("Bumrah to Smith", "4", "(11.2)", "FOUR through the covers"), row);
        assertTrue(AppHost.texts(page.findViewById(R.id.score_layout)).containsAll(Arrays.asList("AUSTRALIA", "96", "3", "Overs", "11.2")));
    }
}
