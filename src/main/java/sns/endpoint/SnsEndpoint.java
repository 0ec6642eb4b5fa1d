package sns.endpoint;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import app.ui.Prefs;
import sns.common.ThreadUtil;
import snspush.PushService;

/**
 * The app's push endpoint: the device's GCM token registered with the push service under the app's
 * platform application. arn stays empty until that registration succeeds, which the app then stores.
 */
public class SnsEndpoint {
    static final String PLATFORM_APPLICATION_ARN = "arn:aws:sns:ap-southeast-1:000000000000:app/GCM/CricketLive";
    public String arn = "";
    static SnsManagerListener readyListener, registeredListener;
    static SnsEndpoint registered;

    /** Whether the app has stored a registration of its endpoint (Prefs must be initialised). */
    public boolean isRegistered() {
        return Prefs.isArnRegistered();
    }

    public static void setListener(SnsManagerListener listener) {
        readyListener = listener;
    }

    /** The listener hears of the registration, at once when the endpoint already has its ARN. */
    public static void registerListener(SnsManagerListener listener) {
        registeredListener = listener;
        if (registered != null) {
            listener.onRegistered(registered);
        }
    }

    /** Registers off the main thread; the listeners hear of a registration on the main thread. */
    public void register(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = GoogleCloudMessaging.getInstance(context).register("YOUR_GCM_SENDER_ID");
                    final String endpointArn = PushService.createPlatformEndpoint(PLATFORM_APPLICATION_ARN, token);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            arn = endpointArn;
                            registered = SnsEndpoint.this;
                            if (readyListener != null) readyListener.onEndpointReady(SnsEndpoint.this);
                            if (registeredListener != null) registeredListener.onRegistered(SnsEndpoint.this);
                        }
                    });
                } catch (Exception e) {
                    // A refused registration leaves arn empty, so the next start tries again.
                    Log.e("SnsEndpoint", "registration failed", e);
                }
            }
        }).start();
    }

    public interface SnsManagerListener {
        default void onEndpointReady(SnsEndpoint endpoint) {
        }

        default void onRegistered(SnsEndpoint endpoint) {
        }
    }
}
