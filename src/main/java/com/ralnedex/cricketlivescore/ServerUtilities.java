package com.ralnedex.cricketlivescore;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registers and unregisters this device's push token with the push server using HTTP GET.
 */
public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	private static String TAG = "ServerUtilities";

	/**
	 * Register this account/device pair within the server.
	 * 
	 */
	public static void register(final Context context, String inDeviceId, String inRegId) {

		Log.i(TAG, "registering device (regId = " + inRegId + ")");

		String serverUrl = "http://api.push-server.example/cgi-bin/scripts/ipl/scripts/apns/apns_registration.php?";
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", inRegId);
		params.put("deviceId", inDeviceId);
		params.put("device_name", "android");


		// The first delay is 2000–2999 ms and doubles after each failure. Five attempts allow at
		// most four sleeps, e.g. 2500+5000+10000+20000 = 37.5 s.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

		// retry a few times with a growing delay
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {

			Log.d(TAG, "Attempt #" + i + " to register");
			try {

				post(serverUrl, params);
				// This is reached only when post returns, which it does only for a 200 reply.
				GCMRegistrar.setRegisteredOnServer(context, true);
				return;
			} catch (IOException e) {
				Log.e(TAG, "Failed to register on attempt " + i + ":" + e);
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d(TAG, "Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag and gives up without marking the device
					// registered.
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
	static void unregister(final Context context, String inDeviceId, String inRegId) {

		Log.i(TAG, "unregistering device (regId = " + inRegId + ")");

		String serverUrl = "http://api.push-server.example/cgi-bin/scripts/ipl/scripts/apns/apns_registration.php/unregister?";

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", inRegId);
		params.put("deviceId", inDeviceId);

		// On IOException the registered flag is left as it was.
		try {

			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (IOException e) {
		}
	}


	/**
	 * Issue a GET request to the server.
	 * 
	 * @param inUrl
	 *            base address the parameters are appended to.
	 * @param params
	 *            request parameters.
	 * 
	 * @throws IOException
	 *             propagated from the request.
	 */
	private static void post(String inUrl, Map<String, String> params) throws IOException {

		// builds the request URL from the parameters
		StringBuilder bodyBuilder = new StringBuilder(inUrl);
		
		// Only deviceId and regId are read from params, and they are appended without encoding; a
		// null value becomes the text "null".
		bodyBuilder.append("device_id=").append((params.get("deviceId"))).append('&').append("device_token=").append((params.get("regId"))).append('&').append("device_name=android");
			

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget =
				new HttpGet(bodyBuilder.toString());
		HttpResponse response = httpclient.execute(httpget);
		Log.i("Response Status ",""+response.getStatusLine().getStatusCode());
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException("Post failed with error code " + response.getStatusLine().getStatusCode());
		}
		response.getEntity();


	}

}
