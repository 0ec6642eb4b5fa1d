/*
 * Handles the per-match alarms armed by BackgroundFetch. It reads the "matchid" extra and starts
 * BackgroundFetch at most once per id in a process, and only while BackgroundFetch.keepRunning is
 * false.
 */
package services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import utils.Logger;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Ids that have already started the service. The list is static, so it empties when the
     * process restarts.
     */
    static ArrayList<String> firedMatchIds = new ArrayList<String>();
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        String s = extras.getString("matchid");
        Logger.verbose("message:::::::::::","Hellooo, alrm worked ----"+s);
        if(!firedMatchIds.contains(s) && !BackgroundFetch.keepRunning) {
            Logger.verbose("message:::::::::::",s);
            firedMatchIds.add(s);
            Intent backgroundFetch = new Intent(context, BackgroundFetch.class);
            context.startService(backgroundFetch);
        }

    }

}
