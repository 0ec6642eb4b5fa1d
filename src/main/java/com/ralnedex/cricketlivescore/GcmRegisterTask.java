/*
 * Registers the device with Google Cloud Messaging off the main thread for MainScoreActivity.
 * doInBackground calls registerDevice, which creates the messaging instance on first use from the
 * activity and keeps the returned registration ID in regId.
 */
package com.ralnedex.cricketlivescore;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
    private GoogleCloudMessaging gcm;
    private String regId;
    
    private String registerDevice() {
        String msg = "";
        try {
          if (gcm == null) {
            gcm = GoogleCloudMessaging.getInstance(activity);
          }
          // register blocks until the server answers, which is why it runs from doInBackground;
          // only IOException is caught, and either outcome becomes the returned status text.
          regId = gcm.register("YOUR_GCM_SENDER_ID");
          msg = "Device registered, registration ID=" + regId;
        } catch (IOException ex) {
           msg = "Error :" + ex.getMessage();
        }
      return msg;
    }

	@Override
	protected void onPostExecute(Void result) {
	   	 
	    }
	
	@Override
	protected Void doInBackground(Void... params) {
		registerDevice();
		return null;
	}
	
	 final MainScoreActivity activity;
	    GcmRegisterTask(MainScoreActivity activity) {
	        this.activity = activity;
	    }
}
