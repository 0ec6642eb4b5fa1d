/*
 * Checks, on the example feeds, that a favourite team chosen from the side menu is shown and is
 * still shown after a relaunch. It also checks that a colour picked in the theme dialog is stored,
 * tints the home screen and styles the next activity opened. Every screen test starts from home(),
 * which launches the app and waits for its three-page pager. The last test maps stored colour
 * resources straight to theme styles without opening any screen.
 */
package com.ralnedex.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import app.theme.ThemeChooserDialog;
import app.theme.ThemeUtils;
import app.ui.Prefs;

/** The favourite team and the colour theme, chosen from the side menu, on the example feeds. */
@RunWith(AppTestRunner.class)
public class FavouriteAndThemeTest extends ExampleFeeds {
    private static ToolbarActivity home() throws Exception {
        ToolbarActivity home = (ToolbarActivity) AppHost.launch();
        AppHost.filled((ViewPager) home.findViewById(R.id.pager), 3);
        return home;
    }

    @Test
    public void chosenTeamIsKeptShownFirstAndRemembered() throws Exception {
        ToolbarActivity home = home();
        home.findViewById(R.id.fav_team_select).performClick();
        // Tapping the selector records a start-for-result with request code 100; Robolectric only
        // records it, so the test starts the recorded intent itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        Activity select = AppHost.start(request.intent);
        final ListView teams = (ListView) select.findViewById(R.id.team_select_listview);
        // Waits for the four teams of the example feeds; the row at index 2 is then clicked, and
        // the later checks show it to be England.
        assertTrue(AppHost.runUntil(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 4));
        teams.getAdapter().getView(2, null, teams).findViewById(R.id.parentLayout).performClick();
        select.onBackPressed();
        assertEquals(121, shadowOf(select).getResultCode());
        // The back press set result 121, which is handed to home by hand as the system would on
        // return; home then moves its pager to page 1 and shows the team.
        shadowOf(home).receiveResult(request.intent, 121, null);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertTrue(AppHost.runUntil(() -> pager.getCurrentItem() == 1));
        assertEquals("England", ((TextView) home.findViewById(R.id.fave_team)).getText().toString());

        ToolbarActivity restarted = home();
        assertEquals("England", ((TextView) restarted.findViewById(R.id.fave_team)).getText().toString());
    }

    @Test
    public void chosenColourRetintsTheScreenAndStylesTheNextOnes() throws Exception {
        ToolbarActivity home = home();
        home.findViewById(R.id.tvSelectColor).performClick();
        AppHost.runUntil(() -> true);
        ThemeChooserDialog chooser = (ThemeChooserDialog) home.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("Theme colour", ((TextView) chooser.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView colours = (RecyclerView) chooser.getDialog().findViewById(R.id.rvColorChoose);
        // The list is measured and laid out by hand at 1000 by 2000 pixels so its rows are bound,
        // and the holder at position 4 exists to be clicked; the later checks show that row to be
        // blue.
        colours.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1000, 2000);
        colours.findViewHolderForAdapterPosition(4).itemView.performClick();

        int blue = ContextCompat.getColor(home, R.color.theme_blue);
        // The preference holds the colour's resource id, not the resolved colour value.
        assertEquals(R.color.theme_blue, Prefs.getColorCode());
        assertEquals(new PorterDuffColorFilter(blue, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) home.findViewById(R.id.news_icon)).getDrawable().getColorFilter());
        home.findViewById(R.id.news_icon).performClick();
        Activity news = AppHost.startNext(home, Cricket_news.class);
        assertEquals(blue, ((ColorDrawable) news.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void storedColourPicksItsStyleAndAnyOtherValueTheDefault() {
        Prefs.getInstance(AppHost.app());
        Prefs.setColorCode(R.color.theme_crimson);
        assertEquals(R.style.themeCrimson, ThemeUtils.getThemeStyle(AppHost.app()));
        // A colour outside the theme list, such as backGroundColor, maps to the default AppTheme.
        Prefs.setColorCode(R.color.backGroundColor);
        assertEquals(R.style.AppTheme, ThemeUtils.getThemeStyle(AppHost.app()));
    }
}
