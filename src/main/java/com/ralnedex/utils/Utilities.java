/*
 * Activity base class with helpers that report screen views to Google Analytics and show or
 * dismiss one progress dialog kept in a field; ProgressCancel relies on ProgressShow having stored
 * a dialog first.
 */
package com.ralnedex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class Utilities extends Activity {

	public Context context;

	public GoogleAnalytics mGaInstance;
	public Tracker tracker;

	protected ProgressDialog progressDialog;

	public void google_tracker(Context cont, String name) {

		mGaInstance = GoogleAnalytics.getInstance(cont);
		// The tracker is built once per instance and reused on later calls.
		if (tracker == null) {
			tracker = mGaInstance.getTracker("UA-XXXXXXXX-X");
		}
		tracker.sendView(name);
	}

	public void ProgressShow(Context cont, String message) {

		try {

			// "Loading" is shown as "Loading...".
			progressDialog = ProgressDialog.show(this, "", message + "...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {

		}
	}

	public void ProgressCancel() {

		try {
			progressDialog.dismiss();
		} catch (Exception e) {

		}
	}

}
