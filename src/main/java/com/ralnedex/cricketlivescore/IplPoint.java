/*
 * Shows the points table for the second entry of Home_page.listMstIpl in a WebView with JavaScript
 * enabled, under that entry's name in upper case. onCreate shows a loading dialog, then
 * checkNetworkConnection attaches a WebChromeClient that cancels it when the page reports full
 * progress, and then the page is loaded. Offline, a dialog offers Retry, which checks again and
 * reloads, or Cancel, which closes the screen.
 */
package com.ralnedex.cricketlivescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;

@SuppressLint("SetJavaScriptEnabled")
public class IplPoint extends Utilities {
	Button ipl_point_button;
	TextView ipl_point_textview;
	Typeface typeface;
	private WebView ipl_point_web_view;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipl_point_table);
		ipl_point_button = (Button) findViewById(R.id.ipl_point_button);
		ipl_point_textview = (TextView) findViewById(R.id.ipl_point_textview);
		ipl_point_button.setBackgroundResource(R.drawable.menu);
		google_tracker(IplPoint.this, "android/market/free/pointstable");
		ipl_point_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IplPoint.this.finish();
			}
		});

		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/BankGothic.ttf");
		ipl_point_textview.setTypeface(typeface);
		// Index 1 must exist in listMstIpl; a shorter list makes get throw here.
		ipl_point_textview.setText(Home_page.listMstIpl.get(1).getIplName()
				.toUpperCase());
		ipl_point_web_view = (WebView) findViewById(R.id.ipl_point_web_view);
		ipl_point_web_view.getSettings().setJavaScriptEnabled(true);
		url = Home_page.listMstIpl.get(1).getIplLink().toString();
		// The dialog is closed only by the progress callback set up in checkNetworkConnection.
		ProgressShow(IplPoint.this, "loading");
		checkNetworkConnection();
		ipl_point_web_view.loadUrl(url);

	}

	/**
	 * Only asks the runtime to collect; exceptions are ignored.
	 */
	public void runGc() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onResume() {

		runGc();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Nothing else is released here, unlike the other screens.
		super.onDestroy();
	}

	public void checkNetworkConnection() {
		NetworkUtil cd = NetworkUtil.getInstance(IplPoint.this);
		boolean isInternetPresent = cd.isNetworkConnectedOrConnecting();
		if (isInternetPresent) {
			// The client is attached only when online; offline, none is set until a Retry finds a
			// connection.
			ipl_point_web_view.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {

					IplPoint.this.setTitle("loading");
					// Activity progress runs from 0 to 10000, so WebView progress 45 becomes 4500
					// and 100 becomes 10000.
					IplPoint.this.setProgress(progress * 100);

					// Only exactly 100 closes the dialog; intermediate values leave it showing.
					if (progress == 100)
						ProgressCancel();
				}
			});

		} else {
			// A new dialog is built on each offline call; this screen does not track whether one
			// is already showing.
			AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(
					this);
			alerDialogBuilder.setTitle("Network");
			alerDialogBuilder
					.setMessage("Please Connect to internet")
					.setCancelable(false)
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									checkNetworkConnection();
									// the load from onCreate failed offline; it runs again
									ipl_point_web_view.loadUrl(url);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									IplPoint.this.finish();
								}
							});
			AlertDialog alertDialog = alerDialogBuilder.create();
			alertDialog.show();
		}
	}
}
