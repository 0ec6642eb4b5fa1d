package navigation;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * Opens and closes a screen's side drawer.
 */
public class NavigationHelper {
    private final DrawerLayout drawerLayout;

    public NavigationHelper(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
