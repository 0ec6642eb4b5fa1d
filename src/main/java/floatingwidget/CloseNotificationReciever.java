/*
 * Builds one ongoing notification per match, keyed by the match timestamp cast to int, with a
 * Close button and a bubble button that both broadcast back to this receiver. onReceive finds the
 * match by that id, stores the tapped choice in FloatingFaceBubbleService.liveNotificationFlags
 * under its matchId, rebuilds the notification and starts FloatingFaceBubbleService. CLOSE cancels
 * the notification and records its id as a string in CricketLive.itemCache, which later builds
 * check before showing anything. The context field must be set by onReceive before any build runs.
 */
package floatingwidget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import feed2.MatchInfo;

import java.text.SimpleDateFormat;

import services.BackgroundFetch;

/**
 * Handles the notification buttons built below. The action is "ENABLE" or "DISABLE" (turning the
 * match's bubble on or off), "CLOSE" or anything else, and the "id" extra names the match.
 */
public class CloseNotificationReciever extends BroadcastReceiver {

    /**
     * Replaced on every onReceive; the build code reads the context through this field.
     */
    Context context;
    private NotificationManager notificationManager;


    private void showNotification(MatchInfo match) {
        // Adds a true flag only for a match not seen yet, so the get below always has a Boolean to
        // unbox; an existing false stays false.
        if (!FloatingFaceBubbleService.liveNotificationFlags.containsKey(match.matchId)) {
            FloatingFaceBubbleService.liveNotificationFlags.put(match.matchId, true);
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mWifi.isConnected();

        // The cast keeps the low 32 bits, e.g. 4294967297L becomes 1; the result is the
        // notification id, both buttons' "id" extra and every PendingIntent request code.
        int id = (int) match.timestamp;
        Intent noti_clickintent = new Intent(context, CloseNotificationReciever.class);
        noti_clickintent.setAction("CLOSE");
        noti_clickintent.putExtra("id", id);
        // The close and bubble broadcasts share a request code but differ in action, so they stay
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of one already held.
        PendingIntent noti_close = PendingIntent.getBroadcast(context, id,
                noti_clickintent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent noti_cl_intent = new Intent(context, CloseNotificationReciever.class);
        String enableBubble = "ENABLE";
        // The button offers the opposite of the current state: "DISABLE" when the bubble is
        // enabled globally and for this match, otherwise "ENABLE".
        if (CricketLive.floatingEnabled && FloatingFaceBubbleService.liveNotificationFlags.get(match.matchId)) {
            enableBubble = "DISABLE";

        }
        Log.e("enableBubble", enableBubble);
        noti_cl_intent.setAction(enableBubble);
        noti_cl_intent.putExtra("id", id);
        PendingIntent noti_enable = PendingIntent.getBroadcast(context, id,
                noti_cl_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationIntent = new Intent(context, ToolbarActivity.class).putExtra("matchID", match.matchId).putExtra("isFromNotification", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String teamNames = match.teamA + " vs " + match.teamB;
        String title = "";
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        // Only a live match gets content text; when secondInnings equals "()" ignoring case it
        // shows sta with firstInnings, otherwise stb with secondInnings.
        if (match.status.equalsIgnoreCase("live")) {

            if (!match.secondInnings.equalsIgnoreCase("()")) {
                title = (match.stb + " " + match.secondInnings);
            } else {
                title = (match.sta + " " + match.firstInnings);
            }
        }
        Notification n = new NotificationCompat.Builder(context)
                .setContentTitle(teamNames)
                .setContentText(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .addAction(R.drawable.close, "Close", noti_close)
                .addAction(R.drawable.enable, enableBubble, noti_enable)
                .build();


        // Plain assignment replaces whatever flags build() set with just FLAG_ONGOING_EVENT, which
        // keeps the notification from being swiped away.
        n.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An id in itemCache was closed by the user, so this build cancels instead of showing, and
        // the match stays hidden for every later build.
        if (!CricketLive.itemCache.contains(String.valueOf(id))) {
            notificationManager.notify(id, n);
        } else {
            notificationManager.cancel(id);
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent != null) {
            // Both reads use the "id" extra and agree when it is present; when it is absent, id
            // defaults to 1 and resId to 0. getExtras() must be non-null here.
            int id = intent.getIntExtra("id", 1);
            String notiClose = intent.getAction();
            Bundle extras = intent.getExtras();
            int resId = extras.getInt("id");

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Log.e("TAG", id + notiClose);
            if (notificationManager != null) {
                // Actions are compared case-sensitively, and the action must be non-null because
                // equals is called on it.
                if (notiClose.equals("ENABLE") || notiClose.equals("DISABLE")) {
                    MatchInfo match = null;
                    // Keeps the last entry whose timestamp equals resId. If none matches, match stays
                    // null and ENABLE does nothing.
                    for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
                        match = (BackgroundFetch.totalMatchList.get(i).timestamp == resId) ? BackgroundFetch.totalMatchList.get(i) : match;
                    }
                    if (match != null) {
                        // DISABLE turns this match's bubble flag off and ENABLE turns it on.
                        if (notiClose.equals("DISABLE")) {
                            FloatingFaceBubbleService.liveNotificationFlags.put(match.matchId, false);
                        } else {
                            FloatingFaceBubbleService.liveNotificationFlags.put(match.matchId, true);
                        }
                        if (!FloatingFaceBubbleService.liveNotificationFlags.containsKey(match.matchId)) {
                            FloatingFaceBubbleService.liveNotificationFlags.put(match.matchId, true);
                        }
                        ConnectivityManager connManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        mWifi.isConnected();

                        // Equals resId whenever a match was found, so the rebuilt notification
                        // replaces the one whose button was tapped.
                        int id1 = (int) match.timestamp;
                        Intent noti_clickintent = new Intent(this.context, CloseNotificationReciever.class);
                        noti_clickintent.setAction("CLOSE");
                        noti_clickintent.putExtra("id", id1);
                        PendingIntent noti_close = PendingIntent.getBroadcast(this.context, id1,
                                noti_clickintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent noti_cl_intent = new Intent(this.context, CloseNotificationReciever.class);
                        String enableBubble = "ENABLE";
                        // The button label and its action are the same string. It is "DISABLE"
                        // only when CricketLive.floatingEnabled and this match's flag are both
                        // true; the tap sets the flag to match its action.
                        if (CricketLive.floatingEnabled && FloatingFaceBubbleService.liveNotificationFlags.get(match.matchId)) {
                            enableBubble = "DISABLE";

                        }
                        Log.e("enableBubble", enableBubble);
                        noti_cl_intent.setAction(enableBubble);
                        noti_cl_intent.putExtra("id", id1);
                        PendingIntent noti_enable = PendingIntent.getBroadcast(this.context, id1,
                                noti_cl_intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        Intent notificationIntent = new Intent(this.context, ToolbarActivity.class).putExtra("matchID", match.matchId).putExtra("isFromNotification", true);
                        // Each match has its own request code, so each notification opens the app at
                        // its own match.
                        PendingIntent contentIntent = PendingIntent.getActivity(this.context, id1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        String teamNames = match.teamA + " vs " + match.teamB;
                        String title = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                        if (match.status.equalsIgnoreCase("live")) {

                            if (!match.secondInnings.equalsIgnoreCase("()")) {
                                title = (match.stb + " " + match.secondInnings);
                            } else {
                                title = (match.sta + " " + match.firstInnings);
                            }
                        }
                        Notification n = new NotificationCompat.Builder(this.context)
                                .setContentTitle(teamNames)
                                .setContentText(title)
                                .setSmallIcon(R.drawable.ic_notification)
                                .setContentIntent(contentIntent)
                                .setAutoCancel(false)
                                .addAction(R.drawable.close, "Close", noti_close)
                                .addAction(R.drawable.enable, enableBubble, noti_enable)
                                .build();


                        n.flags = Notification.FLAG_ONGOING_EVENT;
                        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (!CricketLive.itemCache.contains(String.valueOf(id1))) {
                            this.notificationManager.notify(id1, n);
                        } else {
                            this.notificationManager.cancel(id1);
                        }
                        // Set after the label was chosen, so that choice used the previous value:
                        // starting from false, tapping ENABLE rebuilds the button as ENABLE again,
                        // and only the next tap shows DISABLE.
                        CricketLive.floatingEnabled = true;
                        // The service is started after either action; only the per-match flag set
                        // above tells them apart.
                        context.startService(new Intent(context,FloatingFaceBubbleService.class));
                    }
                } else if (notiClose.equals("CLOSE")) {

                    NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Log.e("cancel notification:::", String.valueOf(resId));
                    // Uses resId, which getInt reads as 0 when the extra is absent.
                    nMgr.cancel(resId);
                    // Stored once per id, so a repeated CLOSE adds no duplicate string.
                    if (!CricketLive.itemCache.contains(String.valueOf(resId))) {
                        CricketLive.itemCache.add(String.valueOf(resId));
                    }
                    for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
                        if (BackgroundFetch.totalMatchList.get(i).timestamp == resId) {
                            // Clears the bubble flag for every entry with this timestamp, not just
                            // the first.
                            FloatingFaceBubbleService.liveNotificationFlags.put(BackgroundFetch.totalMatchList.get(i).matchId, false);
                        }
                    }
                    // When the extra is present id equals resId, so this repeats the cancel above.
                    notificationManager.cancel(id);
                } else {
                    // Any other non-null action only logs.
                    Log.e("DISABLED", "DISABLED");
                }
            }
        }

    }

}
