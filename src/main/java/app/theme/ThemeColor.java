/*
 * Pairs a display name with a colour resource id. The adapter reads the package-private fields
 * directly. getThemes builds the same nine entries, in the same order, as ColorThemeAdapter's
 * constructor.
 */
package app.theme;

import com.ralnedex.cricketlivescore.R;

import java.util.ArrayList;
import java.util.List;

public final class ThemeColor {

    String name;

    public ThemeColor(String name, int colorRes) {
        this.name = name;
        this.colorRes = colorRes;
    }

    private String getName() {
        return name;
    }

    private int getColorRes() {
        return colorRes;
    }

    /**
     * A resource id, resolved to an actual colour through ContextCompat.getColor wherever it is
     * drawn.
     */
    int colorRes;

    private static List<ThemeColor> getThemes() {
        List<ThemeColor> colors = new ArrayList<>();
        colors.add(new ThemeColor("Crimson", R.color.theme_crimson));
        colors.add(new ThemeColor("Pink", R.color.theme_pink));
        colors.add(new ThemeColor("Violet", R.color.theme_violet));
        colors.add(new ThemeColor("Indigo", R.color.theme_indigo));
        colors.add(new ThemeColor("Blue", R.color.theme_blue));
        colors.add(new ThemeColor("Forest", R.color.theme_forest));
        colors.add(new ThemeColor("Green", R.color.theme_green));
        colors.add(new ThemeColor("Gold", R.color.theme_gold));
        colors.add(new ThemeColor("Orange", R.color.theme_orange));
        return colors;
    }
}
