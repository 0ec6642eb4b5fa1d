/*
 * Loads the full fixture list from a fixed XML address, parses it into message items, and shows
 * them in a list through IplScheduleAdapter. The header shows the name of the first
 * Home_page.listMstIpl entry in upper case. The load starts at the top of onCreate, before the
 * views are looked up. This works because MatchAsyn's onPostExecute runs later on the UI thread,
 * after onCreate has assigned listview_ipl_schedule and face. Offline, a dialog offers Retry or
 * Cancel.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnedex.adapter.IplScheduleAdapter;
import feed2.UrlFetcher;
import com.ralnedex.parser.ParserIplSchedule;
import com.ralnedex.parser.message;
import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;

import java.io.InputStream;
import java.util.List;

public class IplSchedule extends Utilities {
	String url = "https://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/schedule/all_fixtures/series_1517.xml";
	LinearLayout back_click;
	Button ipl_schedule_button;
	TextView ipl_schedule_textview;
	Typeface face;
	/**
	 * Stays null until a parse succeeds.
	 */
	List<message> msg_list;
	ListView listview_ipl_schedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipl_schedule);
		// The fields used in onPostExecute are set further down in this method; they are ready
		// before the posted result arrives.
		checkNetworkConnection();
		google_tracker(IplSchedule.this, "android/market/free/schedule");
		back_click = (LinearLayout) findViewById(R.id.back_click);
		listview_ipl_schedule = (ListView) findViewById(R.id.listview_ipl_schedule);
		ipl_schedule_textview = (TextView) findViewById(R.id.ipl_schedule_textview);
		ipl_schedule_button = (Button) findViewById(R.id.ipl_schedule_button);
		face = Typeface.createFromAsset(getAssets(),
				"fonts/BankGothic.ttf");
		ipl_schedule_textview.setTypeface(face);
		// A missing first entry or a null name is caught, and the title keeps its layout text.
		try {
			ipl_schedule_textview.setText(Home_page.listMstIpl.get(0)
					.getIplName().toUpperCase());
		} catch (Exception e) {

		}
		// The back area and the menu button both close the screen.
		back_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IplSchedule.this.finish();
			}
		});
		ipl_schedule_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IplSchedule.this.finish();
			}
		});

	}

	/**
	 * Each offline call builds and shows a new dialog; Retry repeats the whole check.
	 */
	private void checkNetworkConnection() {
		NetworkUtil cd = NetworkUtil.getInstance(IplSchedule.this);
		boolean isInternetPresent = cd.isNetworkConnectedOrConnecting();
		if (isInternetPresent) {

			new MatchAsyn().execute();
		} else {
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
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									IplSchedule.this.finish();
								}
							});
			AlertDialog alertDialog = alerDialogBuilder.create();
			alertDialog.show();
		}
	}

	class MatchAsyn extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {

			ProgressShow(IplSchedule.this, "loading");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				UrlFetcher fetcher = new UrlFetcher(url);
				InputStream is = fetcher.fetch();
				ParserIplSchedule parser = new ParserIplSchedule();
				// Any exception in fetching or parsing is swallowed, and msg_list keeps its
				// previous value.
				msg_list = parser.parse(is);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The loading dialog closes whether or not the load succeeded.
			ProgressCancel();
			try {
				// If msg_list is still null, size throws and the catch leaves the list empty; an
				// empty result also sets no adapter.
				if (msg_list.size() > 0) {

					listview_ipl_schedule.setAdapter(new IplScheduleAdapter(
							IplSchedule.this, msg_list, face));

				}
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}

}
