/*
 * Drives the news screens through the UI on the example feeds from ExampleFeeds. Each test gets a
 * fresh home activity, taps the news icon and picks up whatever activity that started with
 * AppHost.startNext. openHeadlines waits for the two example headlines, and openStory clicks one
 * of them and waits for the reader to open on it, so a story can only be opened after the
 * headlines. The offline test disconnects every network before the tap and restores the saved
 * NetworkInfo objects before it presses retry, so the reload can reach the feeds.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The headlines list and the article reader, from the home screen's news icon, on the example feeds. */
@RunWith(AppTestRunner.class)
public class NewsTest extends ExampleFeeds {
    private ToolbarActivity home;

    @Before
    public void openHome() {
        // The cast assumes launch lands on ToolbarActivity, where the news icon lives.
        home = (ToolbarActivity) AppHost.launch();
    }

    private ListView openHeadlines() throws Exception {
        home.findViewById(R.id.news_icon).performClick();
        Activity news = AppHost.startNext(home, Cricket_news.class);
        final ListView list = (ListView) news.findViewById(R.id.cric_news_listview);
        // runUntil returns whether the condition came true, so assertTrue fails here rather than
        // letting a test read an empty list; two is the headline count in the example feed.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        return list;
    }

    private Activity openStory(ListView list, int position) throws Exception {
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The reader is started by the headlines activity, reached through the list's context.
        Activity reader = AppHost.startNext((Activity) list.getContext(), NewsDetail.class);
        final ViewPager pager = (ViewPager) reader.findViewById(R.id.details_news_pager);
        // Checking getCurrentItem against the tapped position shows the reader opened on that
        // story and not simply on page 0.
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == position));
        return reader;
    }

    @Test
    public void newsIconListsHeadlinesAndATapOpensThatStory() throws Exception {
        ListView list = openHeadlines();
        // texts returns the row's texts in view order: the headline first, then the source line.
        List<String> row = AppHost.texts(list.getAdapter().getView(1, null, list));
        assertEquals("De Kock hundred sets up South Africa's win", row.get(0));
        assertTrue(row.get(1), row.get(1).startsWith("Yahoo "));
        Activity reader = openStory(list, 1);
        ViewPager pager = (ViewPager) reader.findViewById(R.id.details_news_pager);
        assertTrue(AppHost.texts(pager).containsAll(Arrays.asList("De Kock hundred sets up South Africa's win",
                "Yahoo - 14 Dec 2026, 21:30", "Quinton de Kock made 104 as South Africa beat Pakistan by 46 runs at Newlands.")));
    }

    @Test
    public void tapOnAStoryWithAVideoOpensItOnYouTube() throws Exception {
        ListView list = openHeadlines();
        // Another story is opened and closed first, so story 0 is the second reader started from
        // the same list.
        openStory(list, 1).finish();
        Activity reader = openStory(list, 0);
        View web = ((ViewPager) reader.findViewById(R.id.details_news_pager)).findViewById(R.id.detail_cric_news_webview);
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event at the same point 50 ms later makes a tap on the
        // story's web view.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling the main looper for a second runs any delayed tap handling before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("vnd.youtube://dQw4w9WgXcQ", shadowOf(reader).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutNetworkTheHeadlinesOfferRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the real network states can be put back before retrying.
        NetworkInfo[] connected = connectivity.getAllNetworkInfo();
        for (NetworkInfo network : connected) {
            // Each network type is replaced by a disconnected info of the same type, so every
            // network reads as offline.
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        home.findViewById(R.id.news_icon).performClick();
        Activity news = AppHost.startNext(home, Cricket_news.class);
        // The latest dialog is expected to be the retry alert shown by the news screen.
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        // The networks are restored before the retry click, otherwise the reload would fail again.
        for (NetworkInfo network : connected) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), network);
        }
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView list = (ListView) news.findViewById(R.id.cric_news_listview);
        // The retry has to load the same two headlines that a normal open shows.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
    }
}
