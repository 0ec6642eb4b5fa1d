/*
 * Runs a home-screen app widget. Each update sends a launch broadcast, binds four views to
 * broadcast PendingIntents and pushes the layout to every placed instance of this provider.
 * Removing a widget resets the shared static flags, cancels the ScoreWidgetService alarm, stops
 * that service and shows the refresh button again. The public static fields are process-wide state
 * that any class can read or change, and they return to their defaults when the process dies.
 */
package dalrovel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class ScoreWidget extends AppWidgetProvider {

    public static List<MatchInfo> matches = new ArrayList<MatchInfo>();
    public static PendingIntent alarmIntent;

    public static boolean isUpdating;
    public static boolean isLiveActive;
    public static boolean isFetching;

    public static AlarmManager alarmManager;

    /**
     * The type is matched case-insensitively: "right", "left", "refresh" or "startApp". Any other
     * value leaves the intent with no action. Every result uses request code 0, so the
     * PendingIntents differ only by action. That gives each type its own PendingIntent, and
     * FLAG_UPDATE_CURRENT reuses it on later calls.
     */
    public static PendingIntent getActionIntent(Context context, String type) {
        Intent actionIntent = new Intent();
        if (type.equalsIgnoreCase("right")) {
            actionIntent.setAction(IntentActions.actionRight);
        } else if (type.equalsIgnoreCase("left")) {
            actionIntent.setAction(IntentActions.actionLeft);
        } else if (type.equalsIgnoreCase("refresh")) {
            actionIntent.setAction(IntentActions.actionRefresh);
        } else if (type.equalsIgnoreCase("startApp")) {
            actionIntent.setAction(IntentActions.actionTapForLaunch);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Intent tapForLaunchIntent = new Intent();
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in a package that is
        // still in the stopped state, for example one that has not been launched since install.
        tapForLaunchIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        tapForLaunchIntent.setAction(IntentActions.actionLaunchFirstTime);
        context.sendBroadcast(tapForLaunchIntent);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_score);

        // Each button gets the PendingIntent for its action type, so a tap is delivered as a
        // broadcast and not handled inside this provider.
        remoteViews.setOnClickPendingIntent(R.id.btn_right, ScoreWidget.getActionIntent(context, "right"));
        remoteViews.setOnClickPendingIntent(R.id.btn_left, ScoreWidget.getActionIntent(context, "left"));
        remoteViews.setOnClickPendingIntent(R.id.btn_refresh_score, ScoreWidget.getActionIntent(context, "refresh"));
        remoteViews.setOnClickPendingIntent(R.id.txt_to_switch, ScoreWidget.getActionIntent(context, "startApp"));

        updateWidget(context, remoteViews);
    }

    public static void updateWidget(Context context, RemoteViews view) {
        // Updating by ComponentName instead of by the ids passed to onUpdate applies the same
        // views to every instance of this provider.
        ComponentName widget = new ComponentName(context, ScoreWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(widget, view);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        isUpdating = false;
        isLiveActive = false;
        isFetching = false;
        ScoreWidgetReciever.currentIndex = 0;
        // After a process restart the static fields are empty while the alarm lives on; the same
        // request finds it again.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getService(context, 1234567, new Intent(context, ScoreWidgetService.class), 0);
        }
        // cancel removes any alarm whose PendingIntent matches this one by request code and
        // intent.
        alarmManager.cancel(alarmIntent);
        context.stopService(new Intent(context, ScoreWidgetService.class));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_score);
        // The views are set to their idle look, progress bar hidden and refresh button visible, so
        // a widget removed during a refresh does not keep showing a spinner.
        remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
        remoteViews.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
        ScoreWidget.updateWidget(context.getApplicationContext(), remoteViews);
        super.onDeleted(context, appWidgetIds);
    }
}
