/*
 * Static helpers that read the stored theme colour resource id from Prefs and apply it to views.
 * They map the colour to a style, tint text, icons and backgrounds, and build text with a white
 * highlighted span. Each colour helper calls Prefs.getInstance with its context before reading the
 * colour code.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;

import app.ui.Prefs;

public final class ThemeUtils {
    /**
     * For example, a stored theme_gold maps to themeGold. Any value that is not one of the nine
     * theme colours leaves the default AppTheme.
     */
    public static int getThemeStyle(Context context) {
        int theme = R.style.AppTheme;
        Prefs prefs = Prefs.getInstance(context);
        switch (Prefs.getColorCode()) {
            case R.color.theme_blue:
                theme = R.style.themeBlue;
                break;
            case R.color.theme_crimson:
                theme = R.style.themeCrimson;
                break;
            case R.color.theme_forest:
                theme = R.style.themeForest;
                break;
            case R.color.theme_gold:
                theme = R.style.themeGold;
                break;
            case R.color.theme_green:
                theme = R.style.themeGreen;
                break;
            case R.color.theme_indigo:
                theme = R.style.themeIndigo;
                break;
            case R.color.theme_orange:
                theme = R.style.themeOrange;
                break;
            case R.color.theme_pink:
                theme = R.style.themePink;
                break;
            case R.color.theme_violet:
                theme = R.style.themeViolet;
                break;
        }
        return theme;
    }

    /**
     * Resolves the stored colour and sets the view's background to transparent.
     */
    public static void tintBackground(View view, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        int color = ContextCompat.getColor(mContext, preferences.getColorCode());
        PorterDuffColorFilter colorFilter =
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        view.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * SRC_ATOP recolours only the icon's opaque pixels and changes the drawable returned by
     * getDrawable. The background is cleared so only the icon shows colour.
     */
    public static void tintImage(ImageView view, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        int color = ContextCompat.getColor(mContext, preferences.getColorCode());
        PorterDuffColorFilter colorFilter =
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        view.getDrawable().setColorFilter(colorFilter);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void tintText(TextView textView, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, preferences.getColorCode()));
    }

    /**
     * The whole text takes the stored colour, then characters 0 to 2 are overridden with white.
     * Text shorter than three characters makes setSpan throw IndexOutOfBoundsException.
     */
    private static void styleLabel(TextView textView, String text, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, preferences.getColorCode()));
        Spannable wordtoSpan = new SpannableString(text);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordtoSpan);
    }

    /**
     * For strings {"Won", "runs"} and highText "by 20": start = 3 + 1 = 4 and end = 4 + 5 = 9,
     * giving "Won by 20 runs" with "by 20" in white. The array needs at least two elements.
     */
    private static void highlightMiddle(TextView view, String[] strings, String highText) {
        int start = strings[0].length() + 1;
        int end = start + highText.length();
        String fullString = strings[0] + " " + highText + " " + strings[1];
        Spannable wordtoSpan = new SpannableString(fullString);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), start
                , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(wordtoSpan);
    }

    /**
     * Same span arithmetic as highlightMiddle, but the base colour is set first, so the outer
     * words show the theme colour and only the middle text is white.
     */
    public static void setHighlightedText(TextView view, String[] strings, String highText, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        view.setTextColor(ContextCompat.getColor(mContext, preferences.getColorCode()));
        int start = strings[0].length() + 1;
        int end = start + highText.length();
        String fullString = strings[0] + " " + highText + " " + strings[1];
        Spannable wordtoSpan = new SpannableString(fullString);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.WHITE), start
                , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(wordtoSpan);
    }

    /**
     * Fills the view's background with the solid stored colour instead of tinting its drawable.
     */
    public static void setBackgroundThemeColor(View view, Context mContext) {
        Prefs preferences = Prefs.getInstance(mContext);
        view.setBackgroundColor(ContextCompat.getColor(mContext, preferences.getColorCode()));
    }


}
