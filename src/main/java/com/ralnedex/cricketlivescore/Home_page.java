/*
 * Runs the app's home screen: a pager of matches loaded from a remote schedule feed, a slide-out
 * menu whose rows open other screens, and a header showing the selected match's date, time or last
 * ball. onCreate wires the views and, through LoadPreferences and checkNetworkConnection, starts
 * MatchAsyn, which fetches and parses the match feed and the extra-menu feed into the static lists
 * listMsg and listMstIpl. MatchAsyn's onPostExecute picks a page and hands it to updateLayout.
 * updateLayout rebuilds the adapter, fills the header and, for a live match, schedules a timer
 * that repeats the fetch. The static fields setinning, setinningtext, settestmatch and iDString
 * describe the shown match, and updateSelectedbgColor uses them to allow or block menu actions.
 * The favourite team, the widget page and the guide flag persist in the LiveScoreData preferences.
 */
package com.ralnedex.cricketlivescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter2.PagingViewPager;
import com.ralnedex.adapter.livescore_ViewPager;
import feed2.UrlFetcher;
import com.ralnedex.parser.ParserIpl;
import com.ralnedex.parser.message;
import com.ralnedex.parser.parser_livematch;
import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;
import com.ralnedex.widget.Animation_view;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class Home_page extends Utilities implements Animation_view.Listener,
		View.OnClickListener, ViewPager.OnPageChangeListener {
	PagingViewPager pager;
	/**
	 * Matches parsed from the schedule feed. Each successful MatchAsyn fetch replaces the whole
	 * list, and updateLayout and seletedTeamVisible index it by pager position.
	 */
	public static List<message> listMsg = new ArrayList<message>();
	/**
	 * Extra-menu entries. Entries 0, 1 and 2 supply the labels for second_page_textview8,
	 * second_page_textview9 and the county row.
	 */
	public static List<message> listMstIpl = new ArrayList<message>();
	Button btn_about_us, next;
	Animation_view animation_layout;
	TextView first_page_text1, first_page_text2, second_page_textview5;
	static final String url = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml";
	static final String extraMenuUrl = "https://s3-ap-southeast-1.amazonaws.com/sportsguru/livescores/extramenu.xml";
	/**
	 * Filled from TelephonyManager in pushNotification and sent to ServerUtilities together with
	 * the registration id.
	 */
	public static String deviceid = "";

	/**
	 * Server-registration task started by pushNotification. It is set back to null when it
	 * finishes, so onDestroy only cancels a task that is still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	AlertDialog.Builder alerDialogBuilder;

	/**
	 * FavteamName is the favourite team used to choose a page. iDString is the file id of the
	 * shown match, which is passed to Full_score_card as matchID.
	 */
	public static String FavteamName = "", iDString = "";

	View view1, view2, view3, view4, view5, view6, view7, view8,
			view_county;
	/**
	 * checkAsynTaskRunning is false while a fetch is in flight or the offline dialog is showing.
	 * Timer ticks and checkNetworkConnection start a fetch only when it is true. usermanual holds
	 * the stored userguide flag.
	 */
	boolean checkAsynTaskRunning = true, usermanual;
	Timer timer;
	/**
	 * When true, the next fetch that finds no live match reapplies the favourite team through
	 * seletedTeamVisible. It is cleared after one use and set again by onActivityResult.
	 */
	Boolean timerStarted = true;

	/**
	 * setinning is 2 for an upcoming match, 1 for a live match and 0 otherwise. setinningtext is
	 * 3, 2, 1 or 0 depending on which innings fields are filled. settestmatch is 1 for a live or
	 * finished Test.
	 */
	public static int setinning, setinningtext, settestmatch;
	TextView second_page_textview1, second_page_textview2,
			second_page_textview3, second_page_textview4,
			second_page_textview6, second_page_textview7,
			second_page_textview8, second_page_textview9, txt_county, txt_about;
	RelativeLayout rel_county, relative1, relative2, relative3, relative4,
			relative6, relative7, relative8, relative9,
			home_page_relative_guide;
	LinearLayout linear_chekpage2;
	/**
	 * currentSeclectedPage is the page each refresh reopens. The first automatic choice sets it,
	 * and after that only page swipes change it.
	 */
	int i = 0, currentSeclectedPage, ViewpagerPosition;
	Animation_view animation_view;
	public static String lastballString;
	ImageView second_page_imageview1, second_page_imageview2,
			second_page_imageview3, second_page_imageview4,
			second_page_imageview6, second_page_imageview7,
			second_page_imageview8, second_page_imageview9, img_county;
	Intent intent;
	/**
	 * Set once the first automatic page choice has been made, so later refreshes keep the current
	 * page instead of jumping back.
	 */
	boolean checkFirstTimeCurrentpage;
	/**
	 * Page opened once when the stored isFromWidget value is "true".
	 */
	int pageValueFromWidget;
	String isFromWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		google_tracker(this, "android/market/free/LiveScore");

		btn_about_us = (Button) findViewById(R.id.btn_about_us);
		btn_about_us.setOnClickListener(this);

		next = (Button) findViewById(R.id.button1);
		next.setBackgroundResource(R.drawable.menu);
		pager = (PagingViewPager) findViewById(R.id.pager);

		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		view6 = findViewById(R.id.view6);
		view7 = findViewById(R.id.view7);
		view8 = findViewById(R.id.view8);
		view_county = findViewById(R.id.view_county);

		second_page_imageview1 = (ImageView) findViewById(R.id.second_page_imageview1);
		second_page_imageview2 = (ImageView) findViewById(R.id.second_page_imageview2);
		second_page_imageview3 = (ImageView) findViewById(R.id.second_page_imageview3);
		second_page_imageview4 = (ImageView) findViewById(R.id.second_page_imageview4);
		second_page_imageview6 = (ImageView) findViewById(R.id.second_page_imageview6);
		second_page_imageview7 = (ImageView) findViewById(R.id.second_page_imageview7);
		second_page_imageview8 = (ImageView) findViewById(R.id.second_page_imageview8);
		second_page_imageview9 = (ImageView) findViewById(R.id.second_page_imageview9);
		img_county = (ImageView) findViewById(R.id.img_county);

		animation_view = (Animation_view) findViewById(R.id.animation_layout);
		animation_view.setListener(this);

		// Logo font
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/BankGothic.ttf");

		first_page_text1 = (TextView) findViewById(R.id.first_page_text1);
		first_page_text1.setTypeface(face);
		first_page_text2 = (TextView) findViewById(R.id.first_page_text2);
		first_page_text2.setTypeface(face);

		txt_about = (TextView) findViewById(R.id.txt_about);
		txt_about.setTypeface(face);

		second_page_textview1 = (TextView) findViewById(R.id.second_page_textview1);
		second_page_textview1.setTypeface(face);
		second_page_textview2 = (TextView) findViewById(R.id.second_page_textview2);
		second_page_textview2.setTypeface(face);
		second_page_textview3 = (TextView) findViewById(R.id.second_page_textview3);
		second_page_textview3.setTypeface(face);
		second_page_textview4 = (TextView) findViewById(R.id.second_page_textview4);
		second_page_textview4.setTypeface(face);
		second_page_textview5 = (TextView) findViewById(R.id.second_page_textview5);
		second_page_textview5.setTypeface(face);
		second_page_textview6 = (TextView) findViewById(R.id.second_page_textview6);
		second_page_textview6.setTypeface(face);
		second_page_textview7 = (TextView) findViewById(R.id.second_page_textview7);
		second_page_textview7.setTypeface(face);
		second_page_textview8 = (TextView) findViewById(R.id.second_page_textview8);
		second_page_textview8.setTypeface(face);
		second_page_textview9 = (TextView) findViewById(R.id.second_page_textview9);
		second_page_textview9.setTypeface(face);
		txt_county = (TextView) findViewById(R.id.txt_county);
		txt_county.setTypeface(face);

		relative1 = (RelativeLayout) findViewById(R.id.relative1);
		relative1.setOnClickListener(this);
		relative2 = (RelativeLayout) findViewById(R.id.relative2);
		relative2.setOnClickListener(this);
		relative3 = (RelativeLayout) findViewById(R.id.relative3);
		relative3.setOnClickListener(this);
		relative4 = (RelativeLayout) findViewById(R.id.relative4);
		relative4.setOnClickListener(this);
		relative6 = (RelativeLayout) findViewById(R.id.relative6);
		relative6.setOnClickListener(this);
		relative7 = (RelativeLayout) findViewById(R.id.relative7);
		relative7.setOnClickListener(this);
		relative8 = (RelativeLayout) findViewById(R.id.relative8);
		relative8.setOnClickListener(this);
		relative9 = (RelativeLayout) findViewById(R.id.relative9);
		relative9.setOnClickListener(this);
		rel_county = (RelativeLayout) findViewById(R.id.rel_county);
		rel_county.setOnClickListener(this);

		linear_chekpage2 = (LinearLayout) findViewById(R.id.linear_chekpage2);
		linear_chekpage2.setOnClickListener(this);
		home_page_relative_guide = (RelativeLayout) findViewById(R.id.home_page_relative_guide);
		// Must run after the views are found, because it writes the team into
		// second_page_textview5. Through checkNetworkConnection it also starts the first fetch.
		LoadPreferences();

		// On a first run the guide overlay stays until it is tapped. Once any preference save has
		// set userguide, the overlay is hidden at once.
		if (usermanual != true) {
			home_page_relative_guide.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					home_page_relative_guide.setVisibility(View.GONE);
				}
			});
		} else {
			home_page_relative_guide.setVisibility(View.GONE);

		}

		// Highlights the first menu row, which also closes the sidebar.
		updateSelectedbgColor(1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stores the shown team name. SavePreferences also sets userguide, so the guide does not
		// appear on later launches.
		SavePreferences("memory", second_page_textview5.getText().toString());
		EasyTracker.getInstance().activityStop(this);
		
	}

	/**
	 * Defaults are India for the team, guide unseen, widget page 0 and isFromWidget "false".
	 */
	private void LoadPreferences() {
		SharedPreferences sharedpreference = getSharedPreferences(
				"LiveScoreData", 0);
		FavteamName = sharedpreference.getString("memory", "India");
		second_page_textview5.setText(FavteamName);
		usermanual = sharedpreference.getBoolean("userguide", false);
		pageValueFromWidget = sharedpreference.getInt("pageValueFromWidget", 0);
		isFromWidget = sharedpreference.getString("isFromWidget", "false");
		checkNetworkConnection();

	}

	/**
	 * Every call also writes userguide as true, whatever the key.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LiveScoreData", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.putBoolean("userguide", true);
		editor.commit();
	}

	public void onClickContentButton(View content) {
		animation_view.toggleSidebar();
	}

	/**
	 * The pager is moved to position, or to the widget page once, and the header texts and the
	 * timer follow the page shown.
	 */
	public void updateLayout(int position, int team_avail) {

		System.out.println("kkkkPosition>>>" + position);

		settestmatch = 0;
		try {

			setinningtext = 0;
			try {
				// The first filled field decides the value: a nonempty FOI gives 3, otherwise a
				// nonempty TI gives 2, otherwise an SI starting with '(' gives 1. A null field or
				// an empty SI throws, and setinningtext stays 0.
				if (!(listMsg.get(position).getFOI().equals(""))) {
					setinningtext = 3;
				} else if (!(listMsg.get(position).getTI().equals(""))) {
					setinningtext = 2;
				} else if (listMsg.get(position).getSiString().charAt(0) == '(') {
					setinningtext = 1;
				}
			} catch (Exception e) {
			}

			// A fresh adapter on each call makes the pager show the latest listMsg.
			livescore_ViewPager pagerAdapter = new livescore_ViewPager(this, listMsg);
			pager.setAdapter(pagerAdapter);
			//if value coming from widget selected current page position with last updated position 
			if(isFromWidget.equalsIgnoreCase("true")){
				pager.setCurrentItem(pageValueFromWidget);
				// The flag is cleared only in memory, so later refreshes follow position.
				// onDestroy clears the stored copy.
				isFromWidget = "false";
			}else{
				pager.setCurrentItem(position);
			}
			// Reads back the page actually shown, so the widget page, when used, drives the header
			// and the timer below.
			position = pager.getCurrentItem();
			
			// An empty listMsg throws here. The outer catch then ends the method, leaving the
			// header and the page listener untouched.
			iDString = listMsg.get(position).getfile();
			try {
				if (listMsg.get(position).getcurrentwicketString()
						.equalsIgnoreCase("live")) {
					// Any earlier timer is cancelled first, so only one refresh timer runs. The
					// new timer calls checkNetworkConnection after 10 s and then every 21 s on the
					// timer thread, skipping ticks while a fetch is running.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							if (checkAsynTaskRunning) {
								checkNetworkConnection();
							}
						}
					}, 10000, 21000);
				} else {
					// A page that is not live stops the refreshing.
					if (timer != null) {
						timer.cancel();

					}
				}
			} catch (Exception e) {
			}
			setinning = 0;
			// Upcoming matches show date and time, live matches show the last ball, and anything
			// else shows the date and "finished".
			if (listMsg.get(position).getcurrentwicketString()
					.equalsIgnoreCase("upcoming")) {

				first_page_text1.setText(listMsg.get(position).getdate().toUpperCase());
				first_page_text2.setText(listMsg.get(position).gettime().toUpperCase());
				setinning = 2;

			} else if (listMsg.get(position).getcurrentwicketString()
					.equalsIgnoreCase("live")) {

				if (listMsg.get(position).gettype()
						.equalsIgnoreCase("Test")) {
					settestmatch = 1;

				}

				setinning = 1;
				lastballString = listMsg.get(position).getthisover();
				first_page_text1.setText("Last ball");
				// Example: the this-over string "(1, 4, W)" loses its brackets and spaces to
				// become "1,4,W", splits into three tokens, and the last token, "W", is shown as
				// Wicket. String.valueOf turns a null into "null".
				String[] balls = String.valueOf(lastballString).replace(
						"(", "").replace(")", "").replace(" ", "").split(",");

				convertLastBall(balls[balls.length - 1]);
			} else {

				if (listMsg.get(position).gettype()
						.equalsIgnoreCase("Test")) {
					settestmatch = 1;
				}

				first_page_text1.setText(listMsg.get(position).getdate());
				first_page_text2.setText("finished");
			}

			// Each swipe repeats the same steps for the new page: it restarts or stops the timer,
			// recomputes the flags and iDString, and redraws the header. It also stores the page
			// in currentSeclectedPage, so refreshes return to it.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					currentSeclectedPage = pager.getCurrentItem();

					try {
						if (listMsg.get(position).getcurrentwicketString()
								.equalsIgnoreCase("live")) {

							if (timer != null) {
								timer.cancel();
							}
							timer = new Timer();
							timer.scheduleAtFixedRate(new TimerTask() {
								@Override
								public void run() {
									if (checkAsynTaskRunning) {
										checkNetworkConnection();
									}
								}
							}, 10000, 21000);

						} else {
							if (timer != null) {
								timer.cancel();

							}
						}
					} catch (Exception e) {
					}

					setinning = 0;

					setinningtext = 0;
					settestmatch = 0;
					try {
						if (!(listMsg.get(position).getFOI().equals(""))) {
							setinningtext = 3;
						} else if (!(listMsg.get(position).getTI().equals(""))) {
							setinningtext = 2;
						} else if (listMsg.get(position).getSiString().charAt(0) == '(') {
							setinningtext = 1;
						}
					} catch (Exception e) {
					}
					iDString = listMsg.get(position).getfile();

					if (listMsg.get(position).getcurrentwicketString()
							.equalsIgnoreCase("upcoming")) {
						first_page_text1.setText(listMsg.get(position)
								.getdate().toUpperCase());
						first_page_text2.setText(listMsg.get(position)
								.gettime().toUpperCase());
						setinning = 2;

					} else if (listMsg.get(position).getcurrentwicketString()
							.equalsIgnoreCase("live")) {
						if (listMsg.get(position).gettype()
								.equalsIgnoreCase("Test")) {
							settestmatch = 1;

						}

						first_page_text1.setText("Last ball");
						lastballString = listMsg.get(position).getthisover();
						String[] balls = lastballString
								.replace("(", "").replace(")", "")
								.replace(" ", "").split(",");
						convertLastBall(balls[balls.length - 1]);

						setinning = 1;

					} else {
						if (listMsg.get(position).gettype()
								.equalsIgnoreCase("Test")) {
							settestmatch = 1;
						}
						first_page_text1.setText(listMsg.get(position)
								.getdate());
						first_page_text2.setText("finished");
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Asks for garbage collection through both entry points; the runtime may ignore the request.
	 */
	public void runGc() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		runGc();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the stored widget flag, so the next start does not reopen the widget page.
		SavePreferences("isFromWidget", "false");
		// A timer exists only after a live page has been shown; the catch covers the case where
		// timer is null.
		try {
			timer.cancel();
		} catch (NullPointerException ex) {

		}

		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// The receiver is registered only in pushNotification, so unregistering can fail if no
		// fetch got that far. The error is logged.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		runGc();
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {

		// Back first closes an open sidebar. Only when the sidebar is closed does it ask before
		// finishing.
		if (animation_view.isOpening()) {
			animation_view.closeSidebar();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are sure you want to exit?");
			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}
			})
					.setNeutralButton("CANCEL",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			builder.show();
		}
	}

	@Override
	public void onSidebarOpened() {
		// While the sidebar is open, paging and clicks on the current page view are turned off.
		// onSidebarClosed turns both back on.
		try {
			pager.setPagingEnabled(false);
			livescore_ViewPager.v.setClickable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSidebarClosed() {
		try {
			pager.setPagingEnabled(true);
			livescore_ViewPager.v.setClickable(true);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		// Paging is turned back on here directly as well.
		animation_view.closeSidebar();
		pager.setPagingEnabled(true);
		return false;
	}

	@Override
	public void onClick(View arg0) {
		// Row ids map to updateSelectedbgColor codes that do not follow the view names: relative9
		// is 10, rel_county is 12, the about button is 11 and linear_chekpage2 is 9.
		switch (arg0.getId()) {

		case R.id.relative1:
			updateSelectedbgColor(1);
			break;
		case R.id.relative6:
			updateSelectedbgColor(6);
			break;
		case R.id.relative2:
			updateSelectedbgColor(2);
			break;
		case R.id.relative3:
			updateSelectedbgColor(3);
			break;
		case R.id.relative7:
			updateSelectedbgColor(7);
			break;
		case R.id.relative4:
			updateSelectedbgColor(4);
			break;
		case R.id.relative8:
			updateSelectedbgColor(8);
			break;
		case R.id.relative9:
			updateSelectedbgColor(10);
			break;
		case R.id.rel_county:
			updateSelectedbgColor(12);
			break;
		case R.id.btn_about_us:
			updateSelectedbgColor(11);
			break;
		case R.id.linear_chekpage2:
			updateSelectedbgColor(9);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets every row, separator, arrow and label to the unselected look, then highlights the row
	 * for checkType and opens its screen. Codes 2, 3, 7 and 9 show a "Match not started" toast
	 * instead when setinning is 2. Codes 9 and 11 highlight nothing. Separators are offset from
	 * the rows: code 6 lights view5, 7 lights view6, 8 lights view7 and 10 lights view8.
	 */
	private void updateSelectedbgColor(int checkType) {
		relative1.setBackgroundResource(R.color.light_black);
		relative2.setBackgroundResource(R.color.light_black);
		relative3.setBackgroundResource(R.color.light_black);
		relative4.setBackgroundResource(R.color.light_black);
		relative6.setBackgroundResource(R.color.light_black);
		relative7.setBackgroundResource(R.color.light_black);
		relative8.setBackgroundResource(R.color.light_black);
		relative9.setBackgroundResource(R.color.light_black);
		rel_county.setBackgroundResource(R.color.light_black);

		second_page_imageview1.setImageResource(R.drawable.arrow);
		second_page_imageview2.setImageResource(R.drawable.arrow);
		second_page_imageview3.setImageResource(R.drawable.arrow);
		second_page_imageview4.setImageResource(R.drawable.arrow);
		second_page_imageview6.setImageResource(R.drawable.arrow);
		second_page_imageview7.setImageResource(R.drawable.arrow);

		second_page_imageview8.setImageResource(R.drawable.arrow);
		second_page_imageview9.setImageResource(R.drawable.arrow);
		img_county.setImageResource(R.drawable.arrow);

		view1.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view2.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view3.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view4.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view5.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view6.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view7.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		view8.setBackgroundColor(android.graphics.Color.parseColor("#464646"));
		// The county separator resets to a different shade from the other separators.
		view_county.setBackgroundColor(android.graphics.Color
				.parseColor("#7b7b7b"));

		second_page_textview1
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview2
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview3
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview4
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview6
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview7
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview8
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		second_page_textview9
				.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));
		txt_county.setTextColor(android.graphics.Color.parseColor("#bbb7aa"));

		if (checkType == 1) {

			relative1.setBackgroundResource(R.color.yellow_dark);
			second_page_textview1.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			view1.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview1.setImageResource(R.drawable.black_arrow);
			animation_view.closeSidebar();
		} else if (checkType == 2) {

			relative2.setBackgroundResource(R.color.yellow_dark);
			second_page_textview2.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			view2.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview2.setImageResource(R.drawable.black_arrow);
			if (setinning == 2) {

				Toast.makeText(this, "Match not started", Toast.LENGTH_SHORT)
						.show();
			} else {
				intent = new Intent(this, SaxQuickScore.class);
				startActivity(intent);
			}

		} else if (checkType == 3) {

			relative3.setBackgroundResource(R.color.yellow_dark);
			view3.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview3.setImageResource(R.drawable.black_arrow);
			second_page_textview3.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));

			if (setinning == 2) {
				Toast.makeText(this, "Match not started", Toast.LENGTH_SHORT)
				.show();
			} else {
				// Passes the shown match's file id, which updateLayout set.
				intent = new Intent(this, Full_score_card.class).putExtra("matchID", iDString);
				startActivity(intent);

			}

		} else if (checkType == 4) {

			relative4.setBackgroundResource(R.color.yellow_dark);
			view4.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview4.setImageResource(R.drawable.black_arrow);
			second_page_textview4.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			// Uses request code 100. onActivityResult handles the result by checking for result
			// code 121.
			intent = new Intent(this, Team_Select.class);
			startActivityForResult(intent, 100);

		} else if (checkType == 6) {

			relative6.setBackgroundResource(R.color.yellow_dark);
			view5.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview6.setImageResource(R.drawable.black_arrow);
			second_page_textview6.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			intent = new Intent(this, NewDetailsCricketNews.class);
			startActivity(intent);
		} else if (checkType == 7) {
			relative7.setBackgroundResource(R.color.yellow_dark);
			view6.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_textview7.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			second_page_imageview7.setImageResource(R.drawable.black_arrow);
			if(setinning==2){
				Toast.makeText(this, "Match not started", Toast.LENGTH_SHORT)
				.show();
			}else{
			intent = new Intent(this, Commentary.class);
			startActivity(intent);
			}

		} else if (checkType == 8) {
			relative8.setBackgroundResource(R.color.yellow_dark);
			view7.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview8.setImageResource(R.drawable.black_arrow);
			second_page_textview8.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			intent = new Intent(this, IplSchedule.class);
			startActivity(intent);
		} else if (checkType == 9) {
			if (setinning == 2) {
				Toast.makeText(this, "Match not started", Toast.LENGTH_SHORT)
				.show();
			} else {
				intent = new Intent(this, Commentary.class);
				startActivity(intent);
			}
		} else if (checkType == 10) {
			relative9.setBackgroundResource(R.color.yellow_dark);
			view8.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
			second_page_imageview9.setImageResource(R.drawable.black_arrow);
			second_page_textview9.setTextColor(android.graphics.Color
					.parseColor("#1d1d1d"));
			intent = new Intent(this, IplPoint.class);
			startActivity(intent);

		} else if (checkType == 11) {
			intent = new Intent(this, AboutUs.class);
			startActivity(intent);

		}

		else if (checkType == 12) {
			rel_county.setBackgroundResource(R.color.yellow_dark);
			view_county.setBackgroundColor(android.graphics.Color
					.parseColor("#ffffff"));
			txt_county.setTextColor(android.graphics.Color.parseColor("#1d1d1d"));
			img_county.setImageResource(R.drawable.black_arrow);
			intent = new Intent(this, CountyMatch.class);
			startActivity(intent);
		}
	}

	/**
	 * 
	 * This method is set the view of selected team
	 * 
	 * @param favTeamString
	 */
	protected void seletedTeamVisible(String favTeamString) {
		// Shows the static FavteamName rather than the argument; both callers pass that same
		// value.
		second_page_textview5.setText(FavteamName);
		int teamSize = listMsg.size();
		int team_avail = 1;

		// An empty name opens page 0.
		if (favTeamString.length() < 1) {

			updateLayout(0, 0);

		} else {
			for (int i = 0; i < teamSize; i++) {

				// Compares against either team with spaces removed and case ignored, so "South
				// Africa" matches "southafrica". The first match in list order wins.
				if (listMsg
						.get(i)
						.getteamBtring()
						.replace(" ", "")
						.equalsIgnoreCase(
								new String(favTeamString).replace(" ", ""))
						|| listMsg
								.get(i)
								.getteamAString()
								.replace(" ", "")
								.equalsIgnoreCase(
										new String(favTeamString).replace(" ",
												""))) {
					// Only the first match ever found sets currentSeclectedPage.
					if (!checkFirstTimeCurrentpage) {
						checkFirstTimeCurrentpage = true;
						currentSeclectedPage = i;

					}

					updateLayout(i, 0);
					return;

				}

			}
		}
		// team_avail is never changed from 1, so when no team matches, page 0 opens.
		if (team_avail == 1) {
			updateLayout(0, 0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only resultCode 121 is acted on, whatever the request code. The team Team_Select chose
		// is shown and saved, and timerStarted lets the next fetch reapply it.
		if (resultCode == 121) {
			timerStarted = true;
			FavteamName = ToolbarActivity.favoriteTeam;
			seletedTeamVisible(FavteamName);
			SavePreferences("memory", FavteamName);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		ViewpagerPosition = arg0;

	}

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver reads the message extra and briefly acquires and releases a wake lock
			// through WakeLocker.
			intent.getExtras().getString("message");

			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	class MatchAsyn extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {

			ProgressShow(Home_page.this, "Loading");

			// Clearing the flag stops timer ticks and checkNetworkConnection from starting a
			// second fetch until onPostExecute sets it again.
			checkAsynTaskRunning = false;

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// Both streams are fetched before either is parsed. Each list is replaced only
				// after its own parse returns. A failure keeps the earlier list, and if only the
				// menu parse fails, the new listMsg sits beside the old listMstIpl. All errors are
				// swallowed.
				UrlFetcher fetcher = new UrlFetcher(url);
				InputStream is = fetcher.fetch();
				UrlFetcher menuFetcher = new UrlFetcher(extraMenuUrl);
				InputStream menuStream = menuFetcher.fetch();
				listMsg = new parser_livematch().parse(is);
				listMstIpl = new ParserIpl().parse(menuStream);

			} catch (Exception ex) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			ProgressCancel();
			checkAsynTaskRunning = true;

			// With three or more entries, the entries label rows 8, 9 and county. With one or two
			// entries, get(2) throws first and all three labels stay as they were. With no
			// entries, both extra rows and their separators are hidden.
			if (listMstIpl.size() > 0) {
				try {
					txt_county.setText(listMstIpl.get(2).getIplName()
							.toUpperCase());
					second_page_textview8.setText(listMstIpl.get(0)
							.getIplName().toUpperCase());
					second_page_textview9.setText(listMstIpl.get(1)
							.getIplName().toUpperCase());

				} catch (Exception ex) {

				}
			} else if (listMstIpl.size() == 0) {
				relative8.setVisibility(View.GONE);
				relative9.setVisibility(View.GONE);
				view7.setVisibility(View.GONE);
				view8.setVisibility(View.GONE);
				view4.setBackgroundColor(android.graphics.Color
						.parseColor("#7b7b7b"));
			}

			try {

				// Page choice: first the first live match where either team equals FavteamName,
				// ignoring case but keeping spaces; otherwise the first live match; otherwise,
				// when timerStarted is set, seletedTeamVisible. Both early returns skip
				// pushNotification, so registration runs only on fetches that find no live match.
				for (int i = 0; i < listMsg.size(); i++) {

					if (listMsg.get(i).getcurrentwicketString()
							.equalsIgnoreCase("live")) {
						if ((listMsg.get(i).getteamAString()
								.equalsIgnoreCase(FavteamName))
								|| (listMsg.get(i).getteamBtring()
										.equalsIgnoreCase(FavteamName))) {

							if (!checkFirstTimeCurrentpage) {
								checkFirstTimeCurrentpage = true;
								currentSeclectedPage = i;

							}

							// After the first choice, the page the user is on is kept across
							// refreshes instead of i.
							updateLayout(currentSeclectedPage, 0);
							return;
						}
					}

				}
				for (int i = 0; i < listMsg.size(); i++) {
					if (listMsg.get(i).getcurrentwicketString()
							.equalsIgnoreCase("live")) {
						if (!checkFirstTimeCurrentpage) {
							checkFirstTimeCurrentpage = true;
							currentSeclectedPage = i;

						}
						updateLayout(currentSeclectedPage, 0);
						return;

					}
				}
				if (timerStarted) {
					timerStarted = false;
					seletedTeamVisible(FavteamName);
				}
			}

			catch (Exception e) {

			}
			pushNotification();
			super.onPostExecute(result);
		}
	}

	/**
	 * Spells out a single digit. Any token containing w in either case shows Wicket. Anything
	 * else, such as "1nb" or an empty token, is shown as it is.
	 */
	private void convertLastBall(String lastball) {
		if (lastball.equals("1")) {
			first_page_text2.setText("One");
		} else if (lastball.equals("2")) {
			first_page_text2.setText("Two");
		} else if (lastball.equals("3")) {
			first_page_text2.setText("Three");
		} else if (lastball.equals("4")) {
			first_page_text2.setText("Four");
		} else if (lastball.equals("5")) {
			first_page_text2.setText("Five");
		} else if (lastball.equals("6")) {
			first_page_text2.setText("Six");
		} else if (lastball.equals("0")) {
			first_page_text2.setText("Zero");
		}

		else if (lastball.contains("w".toLowerCase())
				|| lastball.contains("w".toUpperCase())) {
			first_page_text2.setText("Wicket");

		} else {
			first_page_text2.setText(lastball);
		}

	}

	/**
	 * Starts MatchAsyn only when online and no fetch is running; online but busy does nothing.
	 * Offline, it stops timer ticks from fetching and shows a dialog. Retry allows fetching again
	 * and checks once more; Cancel closes the activity.
	 */
	private void checkNetworkConnection() {
		if (NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting()) {

			if (checkAsynTaskRunning) {
				new MatchAsyn().execute();
			}

		} else {
			checkAsynTaskRunning = false;
			// Timer ticks call this method off the main thread, so the dialog is built on the UI
			// thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					alerDialogBuilder = new AlertDialog.Builder(Home_page.this);
					alerDialogBuilder.setTitle("Network");
					alerDialogBuilder
							.setMessage("Please Connect to internet")
							.setPositiveButton("Retry",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											checkAsynTaskRunning = true;
											checkNetworkConnection();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});

					alerDialogBuilder.show();

				}
			});

		}

	}

	/**
	 * Runs after each fetch that reaches the end of onPostExecute. It records the device id,
	 * checks the GCM setup and registers the message receiver. With no stored registration id it
	 * asks GCMRegistrar to register. With an id the server has not yet recorded, it sends both ids
	 * through ServerUtilities on a background task.
	 */
	private void pushNotification() {

		
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		deviceid = telephonyManager.getDeviceId();

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.androidhive.pushnotifications.DISPLAY_MESSAGE"));

		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);

		// Check if regid already presents
		if (regId.equals("")) {

			// Automatically registers application on startup.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

		} else {
			// Device is already registered on GCM, check server.
			if (!GCMRegistrar.isRegisteredOnServer(this)) {

				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(context, deviceid, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}

		}
	}

}
