/*
 * Registers a device's push token with the server by sending the device id, token and version as
 * query parameters on a GET to AppConstants.registrationUrl. register retries failed requests with
 * a growing, randomized backoff and sleeps on the calling thread, so it has to run off the Android
 * main thread. unregister sends one request to a derived URL and ignores any IOException.
 */
package utils;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ServerUtilities {

    private static final int maxRetries = 5;
    private static final int backoffMillis = 2000;
    private static final Random random = new Random();
    private static String TAG="ServerUtilities";
    SharedPreferences prefs;

    /**
     * Issue a GET request to the server.
     *
     * @param endpoint
     *            base address.
     * @param params
     *            request parameters.
     *
     * @throws IOException
     *             propagated from the request.
     */
    private static void post(String endpoint, Map<String, String> params) throws IOException {

        // Only deviceId, regId and version are read from params, and device_name is always
        // "android" here. Values are inserted as given, and a missing key appears as the text
        // "null".
        String requestUrl = endpoint + "device_id=" + params.get("deviceId") + "&device_token=" + params.get("regId") + "&device_name=android" + "&version=" + params.get("version");
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(requestUrl);

        Log.e("register url",requestUrl);
        // The status code is only logged, so any response counts as success. Only an IOException
        // thrown from execute makes register retry.
        HttpResponse httpResponse = httpClient.execute(httpGet);
        Log.i("Response Status ", ""+httpResponse.getStatusLine().getStatusCode());
        httpResponse.getEntity();

    }

    /**
     * Register this account/device pair within the server.
     *
     */
    public static void register(final String deviceId,final String regId,final String version) {
        Log.i(TAG, "registering device (regId = " + regId + ")");
        String serverUrl = AppConstants.registrationUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("deviceId", deviceId);
        params.put("device_name", "android");
        params.put("version",version);
        // The server might be down, so retry a couple of times.
        long backoff = backoffMillis + random.nextInt(1000);
        // With a start of 2500 ms, failures sleep 2500, 5000, 10000 and 20000 ms before attempts 2
        // to 5. After five failures the method returns without telling the caller.
        for (int i = 1; i <= maxRetries; i++) {
            Log.d(TAG, "Attempt #" + i + " to register");
            try {
                post(serverUrl, params);
                break;
            } catch (IOException e) {
                Logger.verbose(TAG, "Failed to register on attempt " + i + ":" + e);
                // There is no sleep after the last attempt.
                if (i == maxRetries) {
                    break;
                }
                try {
                    Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag that sleep cleared so callers can still see it,
                    // then gives up on the remaining attempts.
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }

    }

    /**
     * Unregister this account/device pair within the server.
     */
    private static void unregister(final String deviceId,final String regId) {
        Log.i(TAG, "unregistering device (regId = " + regId + ")");
        // "/unregister" is appended after the trailing "?" of registrationUrl, and post then
        // appends device_id=... straight after it.
        String serverUrl = AppConstants.registrationUrl + "/unregister";
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("deviceId", deviceId);
        try {
            post(serverUrl, params);
        } catch (IOException e) {
            // Failure to unregister is ignored.
        }
    }
}
