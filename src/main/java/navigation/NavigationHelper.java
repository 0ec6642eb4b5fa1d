/*
 * Passes a screen's side-menu calls on to its Animation_view.
 */
package navigation;

import com.ralnedex.widget.Animation_view;

/**
 * Opens and closes a screen's side menu.
 */
public class NavigationHelper {
    private final Animation_view sidebar;

    public NavigationHelper(Animation_view sidebar) {
        this.sidebar = sidebar;
    }

    public boolean isDrawerOpen() {
        return sidebar.isOpening();
    }

    public void closeDrawer() {
        sidebar.closeSidebar();
    }

    public void openDrawer() {
        // The check is needed since toggleSidebar would close a menu that is already open.
        if (!sidebar.isOpening()) sidebar.toggleSidebar();
    }
}
