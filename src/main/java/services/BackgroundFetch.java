/*
 * Polls a JSON match schedule while a match is live or about to start, posts ongoing status-bar
 * notifications and arms alarms for later matches. A start command clears handlerPrimed, and the
 * default onStartCommand then calls onStart, which posts refreshTask on a main-thread Handler
 * after 1 second. refreshTask reposts itself every 30 seconds and launches FetchMatchesTask when a
 * network is up and no fetch is in flight. FetchMatchesTask replaces the static totalMatchList and
 * recomputes keepRunning. When nothing is live or imminent, it removes the pending tick and stops
 * FloatingFaceBubbleService. For upcoming matches further off, an AlarmReceiver alarm ten minutes
 * before the start restarts polling.
 */
package services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import floatingwidget.CloseNotificationReciever;
import floatingwidget.FloatingFaceBubbleService;
import feed2.UrlFetcher;

import feed2.MatchInfo;
import feed2.MatchFeedParser;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import utils.Logger;
import utils.NetworkUtil;

public class BackgroundFetch extends Service {
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        keepRunning = true;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = new Handler();
        long initialDelay = 30 * 1000;
        if (!handlerPrimed) {
            initialDelay = 1000;
            handlerPrimed = true;
        }
        Logger.verbose("useHandler", handlerPrimed + "," + initialDelay);
        handler.postDelayed(refreshTask, initialDelay);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("TAG","onstart");
        keepRunning = true;
        handlerPrimed = false;
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /* Receives the match list after each background fetch */
    public interface UpdateListener {
        void onMatchesUpdated(List<MatchInfo> matchList);

        void onRefresh();
    }

    /**
     * AlarmReceiver reads this flag and starts the service only while it is false, so alarms do
     * not restart a loop that is already polling.
     */
    public static boolean keepRunning = true;
    public static boolean handlerPrimed = false;
    /**
     * Each fetch replaces this list with whatever the parser returns, null included. A null result
     * skips all the handling in onPostExecute.
     */
    public static List<MatchInfo> totalMatchList = new ArrayList<MatchInfo>();
    Handler handler;
    private String scheduleUrl = "http://scores.example/ipl/downloadedXML/schedule/LiveUpcomingRecent.json";
    long lastTickTime = 0;
    /**
     * This is a public mirror of fetchRunning, set and cleared at the same points in
     * FetchMatchesTask.
     */
    public static boolean fetchActive = false;
    /**
     * This grows by 100 on every scheduleAlarm call, even when the id already has a code. The
     * first new match gets 123 and a second new match gets 223.
     */
    int requestCodeBase = 23;
    /**
     * One request code per match id, so rescheduling a match rebuilds the same PendingIntent and
     * AlarmManager.set replaces the earlier alarm instead of adding one.
     */
    HashMap<String, Integer> requestCodes = new HashMap<String, Integer>();
    ArrayList<PendingIntent> pendingAlarms = new ArrayList<PendingIntent>();
    AlarmManager alarmManager;
    PendingIntent servicePendingIntent;

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            Logger.verbose("Handlers", "Calls");
            Logger.verbose("Time Elapsed::::", "" + (System.currentTimeMillis() - lastTickTime));
            lastTickTime = System.currentTimeMillis();

            // The repost at the end runs before the fetch result arrives, so a loop can only stop
            // when onPostExecute removes that queued post. A fetch still running at the next tick
            // is skipped through fetchRunning, not doubled.
            if(NetworkUtil.getInstance(BackgroundFetch.this).isNetworkConnectedOrConnecting()) {
                if (!fetchRunning) {
                    new FetchMatchesTask().execute();
                }
            }
            handler.postDelayed(refreshTask, 30 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // A client in the same process can bind and call LocalBinder.getService to reach this
        // instance directly.
        return binder;
    }

    IBinder binder = new LocalBinder();

    /**
     * Binder handed out by onBind.
     */
    public final class LocalBinder extends Binder {
        public BackgroundFetch getService() {
            return BackgroundFetch.this;
        }
    }

    /**
     * This uses the same restart logic as onStart. new Handler() binds to the calling thread's
     * Looper, so it must be called from a thread that has one.
     */
    private   void startHandler() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = new Handler();
        long initialDelay = 30 * 1000;
        if (!handlerPrimed) {
            initialDelay = 1000;
            handlerPrimed = true;
        }
        Logger.verbose("useHandler", handlerPrimed + "," + initialDelay);
        handler.postDelayed(refreshTask, initialDelay);
    }

    private void stopHandler(){
        // Only the queued tick is removed. A FetchMatchesTask that has already started still
        // finishes and runs onPostExecute.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    private void setExtraListener(UpdateListener listener) {
        this.extraListener = listener;
    }

    private UpdateListener getExtraListener() {
        return extraListener;
    }

    private boolean isNetworkAvailable() {
        return NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting();
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        // This scans the running services for a class-name match. Since API 26, getRunningServices
        // is deprecated and returns only the caller's own services.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The alarm wakes the device at wall-clock time millis. A time already in the past fires at
     * once.
     */
    private void scheduleAlarm (long millis,String matchId){

        // Save alarm request codes so that each alarm can have different codes
                        requestCodeBase = requestCodeBase + 100;
                        int requestCode;
                        if (requestCodes.containsKey(matchId)) {
                            requestCode = requestCodes.get(matchId);
                        } else {
                            requestCode = requestCodeBase;
                            requestCodes.put(matchId, requestCode);
                        }
        Logger.verbose("BackgroundFetch::Schedule timer:::", matchId + " " + requestCode);

                        // Intent equality ignores extras, so alarms for different matches stay
                        // apart only because of their request codes, not the matchid extra.
                        Intent intent = new Intent(BackgroundFetch.this, AlarmReceiver.class);
                        intent.putExtra("matchid", matchId);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(BackgroundFetch.this, requestCode, intent, 0);
                        pendingAlarms.add(pendingIntent);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
    }
    private void startRepeatingAlarm(Context context,long delay) {
        Intent i = new Intent(context, BackgroundFetch.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new call replaces
        // the earlier repeating schedule. alarmManager must already be set by onStartCommand, or
        // this throws NullPointerException.
        servicePendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long triggerTime = currentTime + 1*60*1000;
        long interval = delay;
        // The first run is one minute from now and later runs come about every delay ms. Inexact
        // repeating lets the system shift and batch these runs.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval, servicePendingIntent);
    }

    public UpdateListener updateListener;
    public UpdateListener extraListener;
    boolean floatingRunning = false;
    boolean fetchRunning = false;

    private void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    private UpdateListener getUpdateListener() {
        return updateListener;
    }

    // Class used to fetch matches at background
    final class FetchMatchesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fetchActive = true;
            // Both flags are set before the worker starts, so the next tick sees fetchRunning and
            // does not launch a second task.
            fetchRunning = true;
            if (updateListener != null) {
                UpdateListener listener = updateListener;
            }
            if (extraListener != null) {
                UpdateListener listener = extraListener;
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // This is a blocking read of the schedule URL, done on the worker thread.
            InputStream is = new UrlFetcher(scheduleUrl).fetch();
            MatchFeedParser parser = new MatchFeedParser();
            totalMatchList = parser
                    .parseJsonMatches(UrlFetcher.readStream(is));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            fetchActive = false;
            // The flags clear even when parsing returned null, so the next tick can retry.
            fetchRunning = false;
            if (totalMatchList != null) {
                // keepRunning starts false and turns true when any match is live or an upcoming
                // one is within 10 minutes. The final value decides below whether polling stops.
                keepRunning = false;
                for (int i = 0; i < totalMatchList.size(); i++) {
                    if (totalMatchList.get(i).status.equalsIgnoreCase("live")) {
                        keepRunning = true;
                    }
                }
                for (int i = 0; i < totalMatchList.size(); i++) {
                    if (totalMatchList.get(i).status.equalsIgnoreCase("upcoming")) {
                        Log.e("diff::::", "" + (totalMatchList.get(i).timestamp*1000L - System.currentTimeMillis()));

                        // timestamp is in seconds. Multiplying by 1000L gives milliseconds without
                        // int overflow. A start already past gives a negative diff and counts as
                        // imminent.
                        long diff = totalMatchList.get(i).timestamp*1000L - System.currentTimeMillis();
                        // A start 8 minutes ahead gives diff 480,000, which is at most 600,000, so
                        // the timer path runs and polling continues. A start 15 minutes ahead
                        // gives 900,000, so an alarm is armed instead.
                        if (diff <= 10*60*1000) {
                            showFloatingNotification(totalMatchList.get(i), true);
                            keepRunning = true;
                        } else {
                            Logger.verbose("Bacground fetch","schedule timer");
                            // Alarm at 10 minutes before start. For timestamp 5000 s that is
                            // 5,000,000 − 600,000 = 4,400,000 ms.
                            long millis = totalMatchList.get(i).timestamp*1000L-10*60*1000;
                            scheduleAlarm(millis,totalMatchList.get(i).matchId);
                        }

                    } else if (totalMatchList.get(i).status.equalsIgnoreCase("live")) {
                        // The bubble service starts only when the in-app floatingEnabled switch is
                        // on. The notification is attempted either way and checks the saved
                        // preference itself.
                        if (CricketLive.floatingEnabled)
                            startService(new Intent(BackgroundFetch.this, FloatingFaceBubbleService.class));
                        showFloatingNotification(totalMatchList.get(i), false);
                    }else{
                        // A match that is neither upcoming nor live has its notification
                        // cancelled, under the same int-cast timestamp id that
                        // showFloatingNotification uses.
                        NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel((int)totalMatchList.get(i).timestamp);
                    }
                }
                Logger.verbose("stopTimer size::::", "" + keepRunning);
                // Once the queued tick is removed, only an AlarmReceiver start or another start
                // command revives polling.
                if (!keepRunning) {
                    if (handler != null) {
                        handler.removeCallbacks(refreshTask);
                    }
                    stopService(new Intent(BackgroundFetch.this, FloatingFaceBubbleService.class));
                }
                Logger.verbose("totalMatchList size::::", "" + totalMatchList.size());
                // Listeners get the shared static list, not a copy, and are called on the main
                // thread.
                if (updateListener != null)
                    updateListener.onMatchesUpdated(totalMatchList);
                if (extraListener != null)
                    extraListener.onMatchesUpdated(totalMatchList);
            }
        }
    }

    int pendingCount;
    private NotificationManager notificationManager;

    /*
    To show live notification at status bar*/
    public final void showFloatingNotification(MatchInfo info, boolean isForTimer) {
        Log.e("startFloatingWidgets:::::::", "inside service");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnected()) {
            pendingCount = 1;
        }

        if (getSharedPreferences("LiveScoreData", MODE_PRIVATE).getBoolean("floatingEnabled", false)) {
            // A match gets a true flag only when it has no entry yet, so a false stored earlier
            // survives. The lookup below therefore always finds a key.
            if (!FloatingFaceBubbleService.liveNotificationFlags.containsKey(info.matchId))
                FloatingFaceBubbleService.liveNotificationFlags.put(info.matchId, true);
            int notificationId = (int) info.timestamp;
            Log.e("NOTIFICATION_ID::::::::", String.valueOf(notificationId));
            String actionName = "CLOSE";
            Intent intent = new Intent(this, CloseNotificationReciever.class);
            intent.setAction(actionName);
            intent.putExtra("id", notificationId);
            PendingIntent closeIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            String enable = "ENABLE";
            // The label is DISABLE only when both the app-wide switch and this match's flag are
            // on. The label also becomes the broadcast action.
            if (CricketLive.floatingEnabled && FloatingFaceBubbleService.liveNotificationFlags.get(info.matchId))
                enable = "DISABLE";

            Intent enableIntent = new Intent(this, CloseNotificationReciever.class);
            enableIntent.setAction(enable);
            enableIntent.putExtra("id", notificationId);
            PendingIntent flagIntent = PendingIntent.getBroadcast(this, notificationId, enableIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent openIntent = new Intent(this, ToolbarActivity.class).putExtra("matchID", info.matchId).putExtra("isFromNotification", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String teams = info.teamA + " vs " + info.teamB;
            String score = "";
            SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
            if (isForTimer) {
                // For an upcoming match the text is the local start time in "h:mm a" form, such as
                // 7:30 PM.
                score = timeFormatter.format(new Date(info.timestamp*1000L));
            } else if (info.status.equalsIgnoreCase("live")) {
                // A second-innings value of exactly "()" counts as not started, so the first
                // innings is shown instead.
                if (!info.secondInnings.equalsIgnoreCase("()"))
                    score = info.secondInningsTeam + " " + info.secondInnings;
                else
                    score = info.firstInningsTeam + " " + info.firstInnings;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(teams)
                    .setContentText(score)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .addAction(R.drawable.close, "Close", closeIntent)
                    .addAction(R.drawable.enable, enable, flagIntent);

            Notification floatingMsgNotification = builder.build();
            // Assigning flags replaces whatever the builder set and leaves only
            // FLAG_ONGOING_EVENT, so the user cannot swipe the notification away.
            floatingMsgNotification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager =
                    (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);

            if (!isForTimer) {
                // Ids listed in CricketLive.itemCache are cancelled instead of posted. Posting
                // with an existing id updates that notification in place.
                if (!CricketLive.itemCache.contains(String.valueOf(notificationId)))
                    notificationManager.notify(notificationId, floatingMsgNotification);
                else
                    notificationManager.cancel(notificationId);
            }
        }

    }

}
