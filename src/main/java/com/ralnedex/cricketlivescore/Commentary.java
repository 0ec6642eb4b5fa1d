/*
 * Shows the commentary lines for the match whose id is in Home_page.iDString. The lines come from
 * an XML feed that is parsed into strings and shown through Commentary_adapter. When
 * Home_page.setinning is 1, the pull-to-refresh list is shown and the feed is reloaded every 30
 * seconds by a Timer and on each pull; otherwise the plain list loads once. Every load goes
 * through checkNetworkConnection, which starts a MatchAsyn or shows a retry dialog. The shared
 * fromPullList flag decides whether a load shows the modal loading dialog.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.adapter.Commentary_adapter;
import feed2.UrlFetcher;
import com.ralnedex.parser.ParserCommentaryPage;
import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Commentary extends Utilities {
	Button commentary_button;
	TextView commentary_textview, commentary_parser_textview;
	RelativeLayout commentary_relative1;
	Typeface face, face1;
	ListView commentary_listview;
	PullToRefreshListView commentary_listview_pull;
	public String url;
	/**
	 * Replaced by the parser result on each successful load; a failed load leaves the previous
	 * lines here.
	 */
	List<String> msg_list = new ArrayList<String>();
	Timer timer;
	TimerTask task;
	/**
	 * Kept so that repeated timer ticks while offline reuse one visible dialog instead of stacking
	 * new ones.
	 */
	AlertDialog networkDialog;
	/**
	 * A value of 1 means a load from onCreate or the timer, which shows the loading dialog; 2
	 * means a pull, where the pull spinner is the only indicator.
	 */
	short fromPullList=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentary);
		// The feed file name is the match id followed by the _CSLast5Overs.xml suffix.
		url = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/commentary/"
				+ Home_page.iDString + "_CSLast5Overs.xml";
		face = Typeface.createFromAsset(getAssets(), "fonts/BankGothic.ttf");
		face1 = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Regular.otf");
		commentary_button = (Button) findViewById(R.id.commentary_button);
		commentary_button.setBackgroundResource(R.drawable.menu);
		commentary_textview = (TextView) findViewById(R.id.commentary_textview);
		commentary_textview.setTypeface(face);
		commentary_listview = (ListView) findViewById(R.id.commentary_listview);
		commentary_listview_pull = (PullToRefreshListView) findViewById(R.id.commentary_listview_pull);
		commentary_relative1 = (RelativeLayout) findViewById(R.id.commentary_relative1);
		// Tapping the header area and tapping the menu button both close the screen.
		commentary_relative1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Commentary.this.finish();

			}
		});
		commentary_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Commentary.this.finish();

			}
		});
		runGc();
		if (Home_page.setinning == 1) {
			// live innings: pull-to-refresh list, refreshed every 30 seconds
			commentary_listview_pull.setDisableScrollingWhileRefreshing(true);
			commentary_listview.setVisibility(View.GONE);
			commentary_listview_pull.setVisibility(View.VISIBLE);
			// This is the first load; the timer's first tick comes only after the initial 30000 ms
			// delay.
			checkNetworkConnection();
			task = new TimerTask() {

				@Override
				public void run() {
					// the timer runs on its own thread; loading and its dialogs need the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							checkNetworkConnection();
						}
					});
				}
			};
			timer = new Timer();
			// At a fixed rate, the ticks land at 30 s, 60 s, 90 s and so on after scheduling,
			// whatever each load took.
			timer.scheduleAtFixedRate(task, 30000, 30000);
			commentary_listview_pull
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Set before the check so that onPreExecute skips the loading dialog
							// for this load.
							fromPullList = 2;
							checkNetworkConnection();
						}
					});

		} else {
			commentary_listview.setVisibility(View.VISIBLE);
			commentary_listview_pull.setVisibility(View.GONE);
			checkNetworkConnection();
		}

	}

	/**
	 * Only requests a collection from the runtime, twice; any exception is swallowed.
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
		runGc();
		// The timer exists only in live mode; cancelling it stops further loads once the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Each connected call starts a new MatchAsyn. Offline, a non-cancelable dialog appears, unless
	 * one is already showing: Retry runs this check again and Cancel closes the screen.
	 */
	public void checkNetworkConnection() {

		NetworkUtil cd = NetworkUtil.getInstance(Commentary.this);
		boolean isInternetPresent = cd.isNetworkConnectedOrConnecting();
		if (isInternetPresent) {

			// A fresh task is needed each time, because an AsyncTask instance can be executed only
			// once.
			new MatchAsyn().execute();

		} else if (networkDialog == null || !networkDialog.isShowing()) {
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

									// Clicking a button closes the dialog, so if the device is
									// still offline a new dialog is built.
									checkNetworkConnection();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									Commentary.this.finish();
								}
							});
			networkDialog = alerDialogBuilder.create();
			networkDialog.show();
		}
	}

	/**
	 * Fetches and parses the feed on a worker thread, then updates the list on the UI thread.
	 */
	class MatchAsyn extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			if(fromPullList==1){
				ProgressShow(Commentary.this, "loading");
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				UrlFetcher fetcher = new UrlFetcher(url);
				InputStream is = fetcher.fetch();
				ParserCommentaryPage parser = new ParserCommentaryPage();
				msg_list = parser.parse(is);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(fromPullList==1){
				ProgressCancel();
			}
			// Runs before the result is used, so the next timer load shows the dialog again even
			// after a pull load. A pull's spinner stops whatever the load brought.
			fromPullList = 1;
			// Called after every load, so a pull's spinner also stops when the load came from the
			// timer.
			commentary_listview_pull.onRefreshComplete();
			
			try {

				// With an empty list, the current adapter stays, so the screen keeps its previous
				// lines.
				if (msg_list.size() > 0) {
					// Picks the same list that onCreate made visible for this mode.
					if (Home_page.setinning == 1) {
						commentary_listview_pull
								.setAdapter(new Commentary_adapter(
										Commentary.this, msg_list, face1));

					} else {
						commentary_listview.setAdapter(new Commentary_adapter(
								Commentary.this, msg_list, face1));
					}

				}
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}

	}
}
