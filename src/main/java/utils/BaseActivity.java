/*
 * Base activity that applies the user's theme before creation and offers a modal progress dialog
 * plus static helpers for formatting match data. showProgressDialog builds a dialog that cannot be
 * cancelled, styles it and stores it in progressDialog. dismissProgressDialog closes whatever that
 * field holds, so the two are meant to be called in pairs. findOpponent reads team names out of
 * MatchInfo summary strings, and formatTime converts 24-hour times for display.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.theme.ThemeUtils;
import app.ui.BackActivity;
import app.ui.Prefs;

import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseActivity extends BackActivity {

    public Context context;
    protected ProgressDialog progressDialog;
    public static boolean debugMode;
    private static SimpleDateFormat dateFormat;

    private static float spToPx(final float sp,
            final Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()
                );
    }

    /**
     * Reads the input as year, day, then month (pattern yyyy-dd-MM) and rewrites it as day, full
     * month name and year in the default locale. It replaces the shared static dateFormat on each
     * call. If parsing fails, the stack trace is printed and d is still null when it reaches
     * format.
     */
    private static String formatDate(
            final String doneDate){
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-dd-MM")
                .parse(doneDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dateFormat = new SimpleDateFormat(
                "dd MMMM yyyy");
        String formattedDate = dateFormat.format (d);
        return formattedDate;
    }

    /**
     * Compares the item's firstInningsTeam, ignoring case, with the text before the first slash of
     * teamASummary and then of teamBSummary. On the first match it returns the text after that
     * slash from the same summary: with home "abc" and teamASummary "ABC/xyz" the result is "xyz".
     * It returns an empty string when neither summary matches, or when a summary is null or has
     * nothing after the slash, because the exception is swallowed. An invalid pos still throws,
     * since the first get runs outside the try.
     */
    public static String findOpponent(List<MatchInfo> dataList,
            int pos) {
        String opponent = "";
        String home = dataList.get (pos).firstInningsTeam;
        try {
            String[] teamA = dataList.get (pos).teamASummary.split(
                    "/");

            String[] teamB = dataList.get(pos).teamBSummary.split(
                    "/");

            if (teamA.length > 0 && teamA[0].equalsIgnoreCase(
                    home)) {
                opponent = teamA[1];
            } else if (teamB.length > 0
                    && teamB[0].equalsIgnoreCase(home)) {
                opponent = teamB[1];
            }
        } catch (Exception ex) {}
        return opponent;
    }

    /**
     * Builds the same dialog as showProgressDialog, stores it and returns it, but without a
     * surrounding try, so any failure reaches the caller.
     */
    private ProgressDialog createProgressDialog(
            final Context ctx){
        this.progressDialog = ProgressDialog.show(ctx, null, null,
                true, false);
        this.progressDialog.setContentView(
                R.layout.progress_layout);
        ProgressBar progressBar = (ProgressBar) this
                .progressDialog.findViewById(
                R.id.progressBar1);
        ImageView image = (ImageView) this.progressDialog
                .findViewById(R.id.image_test);
        ThemeUtils.tintImage(image, ctx);
        RotateAnimation rotation = new RotateAnimation(
                0.0f,
                360.0f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotation.setDuration(1500);
        rotation.setRepeatCount(3000);
        rotation.setInterpolator(
                new LinearInterpolator());
        image.startAnimation(rotation);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(
                false);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        Prefs.getInstance(this);
        indeterminateDrawable
                .setColorFilter(ContextCompat
                        .getColor(this,
                        Prefs.getColorCode()),
                PorterDuff.Mode.SRC_IN);
        this.progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics
                        .Color.TRANSPARENT));
        return this.progressDialog;
    }

    /**
     * 24-hour to 12-hour with a day marker in the default locale: "18:05" becomes "06:05 PM".
     * Other text is returned as it is.
     */
    public static String formatTime(String time) {
        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(
                outputPattern);

        Date date = null;

        try {
            // parse(String) only needs the start of the text to match, so trailing text is
            // ignored: "18:05:30" still gives "06:05 PM".
            date = inputFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        return outputFormat.format(date);
    }

    /**
     * Back and outside touches cannot dismiss this dialog, so it stays until dismissProgressDialog
     * runs. Each call overwrites progressDialog, so if a dialog is already showing only the newest
     * can be dismissed later. Any exception during setup is printed and swallowed, which can leave
     * a dialog showing with only part of this styling applied.
     */
    public final void showProgressDialog(
            final Context ctx){
        try {
            this.progressDialog = ProgressDialog.show(ctx, null, null,
                    true, false);
            this.progressDialog.setContentView(
                    R.layout.progress_layout);
            ProgressBar progressBar = (ProgressBar) this
                    .progressDialog.findViewById(
                    R.id.progressBar1);
            ImageView image = (ImageView) this.progressDialog
                    .findViewById(R.id.image_test);
            ThemeUtils.tintImage(image, ctx);
            // Turns the image a full circle around its own centre (pivots at 0.5 of its width and
            // height). Each turn takes 1500 ms at constant speed and repeats 3000 times, about 75
            // minutes in total.
            RotateAnimation rotation = new RotateAnimation(
                    0.0f,
                    360.0f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            rotation.setDuration(1500);
            rotation.setRepeatCount(3000);
            rotation.setInterpolator(
                    new LinearInterpolator());
            image.startAnimation(rotation);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(
                    false);
           Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
           // Prefs.getInstance is called with this activity before the static getColorCode is
           // read. That colour resource tints the bar with SRC_IN, which keeps the drawable's
           // shape and replaces its colour.
           Prefs.getInstance(this);
           indeterminateDrawable
           .setColorFilter(ContextCompat.getColor(this,
                   Prefs.getColorCode()),
                   PorterDuff.Mode.SRC_IN);
            this.progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics
                            .Color.TRANSPARENT)
                    );
            this.progressDialog.show();
        } catch (Exception e){
            e.printStackTrace();
                        }
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing; exceptions from dismiss
     * are ignored.
     */
    public final void dismissProgressDialog(){
        try {
            if (this.progressDialog != null
                    && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (final Exception ex) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window and views created
        // afterwards use it.
        setTheme(ThemeUtils.
                getThemeStyle(this));

        super.onCreate(savedInstanceState);

    }
}
