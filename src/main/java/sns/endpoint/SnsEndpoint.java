package sns.endpoint;

import android.text.TextUtils;

/**
 * The app's push endpoint; arn stays empty until the push service has registered it.
 */
public class SnsEndpoint {
    public String arn = "";
    static SnsManagerListener readyListener, registeredListener;

    public boolean isRegistered() {
        return !TextUtils.isEmpty(arn);
    }

    public static void setListener(SnsManagerListener listener) {
        readyListener = listener;
    }

    public static void registerListener(SnsManagerListener listener) {
        registeredListener = listener;
    }

    public interface SnsManagerListener {
        default void onEndpointReady(SnsEndpoint endpoint) {
        }

        default void onRegistered(SnsEndpoint endpoint) {
        }
    }
}
