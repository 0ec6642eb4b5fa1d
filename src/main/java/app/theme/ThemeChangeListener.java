package app.theme;

/**
 * Told when the user picks another colour theme, so the open screen can tint itself again.
 */
public interface ThemeChangeListener {
    void onThemeChanged();
}
