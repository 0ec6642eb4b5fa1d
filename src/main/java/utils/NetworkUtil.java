/*
 * Reports connectivity through a lazily created singleton that keeps the Context from its first
 * getInstance call. One check scans every network for the CONNECTED state. The other asks only
 * about the active network and also accepts a connecting state.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks network status
 */
public final class NetworkUtil {

    public static NetworkUtil instance;
    private final Context context;

    private NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and reuse the instance built with the first one.
     */
    public static NetworkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtil(context);
        }
        return instance;
    }

    public boolean isNetworkConnected() {
        boolean hasConnectedNetwork = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            final NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                for (final NetworkInfo networkInfo : networks) {
                    // Reassigned on each pass, so the loop stops at the first CONNECTED network.
                    // An empty or null network array leaves the result false.
                    hasConnectedNetwork = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                    if (hasConnectedNetwork) {
                        break;
                    }
                }
            }
        }
        return hasConnectedNetwork;
    }


    public boolean isNetworkConnectedOrConnecting() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


}
