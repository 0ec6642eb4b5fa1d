package sns;

import android.content.Context;

import sns.endpoint.SnsEndpoint;

/**
 * Holds the app's one push endpoint, made at the first initialize and registered by each initialize
 * until it has its ARN.
 */
public final class SnsInitializer {
    private static SnsInitializer instance;
    public SnsEndpoint endpoint;

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new SnsInitializer();
            instance.endpoint = new SnsEndpoint();
        }
        if (instance.endpoint.arn.isEmpty()) {
            instance.endpoint.register(context);
        }
    }

    public static SnsInitializer getInstance() {
        return instance;
    }
}
