/*
 * Shows the home screen: a swipeable pager with one page per match, a right-hand navigation
 * drawer, and the controls for a floating score widget and its ongoing match notifications.
 * onCreate wires the views and drawer, reads saved state from the "LiveScoreData" preferences,
 * registers the push endpoint and loads the drawer's extra menu. onDataLoaded receives each match
 * list, stores it in the static matches list and picks a page. It then reaches updateLayout,
 * directly or after a short delay, which rebuilds the pager adapter and sets the static
 * matchStatus, inningsState, testMatchFlag and currentMatchId for the page shown. The
 * floating-widget toggle goes through setFloatingWidgetEnabled, which keeps
 * CricketLive.floatingEnabled, the saved preference, FloatingFaceBubbleService and the
 * notifications in step.
 */
package com.ralnedex.cricketlivescore;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import adapter2.ExtraMenuAdapter;
import adapter2.HomeScorePagerAdapter;
import app.theme.ThemeChangeListener;
import app.theme.ThemeChooserDialog;
import app.theme.ThemeUtils;
import app.ui.Prefs;
import feed2.MatchInfo;
import feed2.SeriesParser;
import feed2.UrlFetcher;
import sns.SnsInitializer;
import sns.endpoint.SnsEndpoint;
import utils.AnalyticsTracker;
import utils.AppConstants;
import utils.NetworkUtil;
import utils.ServerUtilities;
import utils.Version;

import com.ralnedex.cricketlivescore.series.SeriesListingActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import floatingwidget.CloseNotificationReciever;
import floatingwidget.FloatingFaceBubbleService;

import adapter2.PagingViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import services.BackgroundFetch;

import utils.ViewPagerIndicator;

/**
 * The ViewPager.OnPageChangeListener methods on the activity itself are empty; the page handling
 * that sets the match statics is the anonymous listener that updateLayout installs on each
 * rebuild.
 */
public class ToolbarActivity extends LoadingActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		ThemeChangeListener, Refreshable {

	/**
	 * Request code for the overlay-permission settings screen; both onActivityResult and
	 * onRequestPermissionsResult match on it to apply the toggle state once permission is granted.
	 */
	private static final int REQUEST_OVERLAY = 1;
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	/**
	 * Stored next to the registration id so getRegistrationId can reject an id saved by a
	 * different app version code.
	 */
	private static final String PREF_APP_VERSION = "appVersion";
	/**
	 * Passed to the Play Services error dialog when checkPlayServices finds a recoverable problem.
	 */
	private static final int REQUEST_PLAY_SERVICES = 9000;
	static final String LOG_TAG = "GCMDemo";
	static final String SCHEDULE_URL = "http://feeds.example/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml";

    /**
     * Fetched by ExtraMenuTask and parsed by SeriesParser into extraMenuItems, which fill the
     * drawer's extra menu list.
     */
    static final String EXTRAMENU_URL = "https://feeds.example/livescores/extramenu.xml";

	static final String VERSION_CHECK_URL = "http://updates.example/cgi-bin/scripts/RUM/VersionControl/check_version_1.php?platform=android&store=playstore&app_version=1";

	/**
	 * 0 for a recent or other match, 1 for live and 2 for upcoming; set by updateLayout and by the
	 * page listener for the page now shown.
	 */
	public static int matchStatus;
	/**
	 * 3 when the fourth-innings text is non-empty, else 2 when the third is non-empty, else 1 when
	 * the second-innings text starts with '(', otherwise 0.
	 */
	public static int inningsState;
	/**
	 * 1 when the shown match has type "Test" (case-insensitive), otherwise 0.
	 */
	public static int testMatchFlag;
	/**
	 * The thisOver text of the live match shown, kept as the raw string before brackets and spaces
	 * are stripped.
	 */
	public static String currentOverText;
	private HomeScorePagerAdapter pagerAdapter;
	/**
	 * Static, so a list fetched earlier in the same process is reused by onCreate instead of being
	 * fetched again.
	 */
	public static List<MatchInfo> extraMenuItems;
	public static String[] menuLabels;
	private PagingViewPager viewPager;
	/**
	 * The "matchID" launch extra; onDataLoaded searches the loaded list for it when the launch
	 * came from the widget or a notification.
	 */
	private String matchId;
	/**
	 * Cleared once the notified match has been found, so later loads fall back to the automatic
	 * choice.
	 */
	private boolean fromNotification;
	/**
	 * Filled by registerInBackground from TelephonyManager and sent to the server with the
	 * registration id.
	 */
	public static String deviceId = "";

	Context context;
	boolean userGuideShown;

	LinearLayout mainLayout;
	TextView liveScoreText, newsText, favTeamText;
	ImageView newsIcon;
	View contentView;
	ListView extraMenuList;
	private ViewPagerIndicator pagerIndicator;
	Intent selectIntent;
	AsyncTask<Void, Void, Void> fetchTask;

	private GoogleCloudMessaging gcm;

	private String registrationId;
	String senderId = "Your-Sender-ID";
	Boolean themeChanged = true;
	/**
	 * Replaced on every onDataLoaded; a list position is also the pager page index for that match.
	 */
	public static List<MatchInfo> matches = new ArrayList<>();
	/**
	 * Loaded from the "memory" preference with "India" as default and shown in the drawer's
	 * favourite-team view.
	 */
	public static String favoriteTeam = "";
	public static String currentMatchId = "";
	/**
	 * Holds the string "true" or "false" from the "isFromWidget" preference; updateLayout sets it
	 * to "false" after using the widget page once, and onDestroy saves "false" back.
	 */
	String widgetRestore;
	/**
	 * The page index saved under "pageValueFromWidget", used only while widgetRestore is "true".
	 */
	int widgetPageIndex;
	private ImageView hamburgerButton;
	/**
	 * Once true, later loads keep currentIndex instead of choosing the live or newest recent match
	 * again, so a refresh does not move the user off their page.
	 */
	boolean autoSelected;
	private TextView seriesText, themeText, floatingText;
	/**
	 * The "MyPref" preferences, where registerInBackground keeps the last registration id under
	 * "regid".
	 */
	SharedPreferences gcmPrefs;
	SharedPreferences.Editor gcmEditor;

	/**
	 * 0 or 1; reset at the start of each onDataLoaded and set to 1 when any loaded match has
	 * status "live".
	 */
	public int hasLiveMatch;
	/**
	 * Index of the last live match in list order, because the scan overwrites it on each live
	 * match it meets.
	 */
	public int liveMatchIndex;

	public static ToggleButton floatingToggle;
	/**
	 * Mirrors the drawer toggle and is saved under "floatingEnabled"; the permission callbacks
	 * pass it to setFloatingWidgetEnabled.
	 */
	private boolean floatingEnabled;


	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private ImageView hamburgerIcon;
	private RelativeLayout navigationDrawer;
	/**
	 * Set by the drawer's close button; onDrawerOpened reads it to choose the analytics label it
	 * sends.
	 */
	private boolean closeRequested;

	// Wakes the screen briefly when a push message arrives.
	private final BroadcastReceiver wakeLockReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(EXTRA_MESSAGE);
			Context applicationContext = ToolbarActivity.this
					.getApplicationContext();
			// Releases any lock left in the shared static before it is replaced, so an earlier
			// lock is not left held.
			if (WakeLocker.wakeLock != null) {
				WakeLocker.wakeLock.release();
			}
			// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and
			// ON_AFTER_RELEASE keeps it lit for a moment after release, so acquiring and then
			// releasing at once still flashes the screen on.
			WakeLocker.wakeLock = ((PowerManager) applicationContext
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.FULL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.ON_AFTER_RELEASE, "WakeLock");
			WakeLocker.wakeLock.acquire();
			if (WakeLocker.wakeLock != null) {
				WakeLocker.wakeLock.release();
			}
			// Clearing the static lets the next message start without a stale reference.
			WakeLocker.wakeLock = null;
		}
	};

	/**
	 * On the first run after install ("isFirstinstall" true) the redraw is posted 10 ms later
	 * through a Handler on the calling thread's looper and the flag is cleared; otherwise
	 * updateLayout runs at once.
	 */
	private void updateLayoutDelayed(final int index) {
		SharedPreferences pref = getSharedPreferences("LiveScoreData",
				MODE_PRIVATE);
		// Defaults to false, so the delay only applies when some other code has saved the flag as
		// true.
		boolean isFirstInstall = pref.getBoolean("isFirstinstall", false);

		if (isFirstInstall) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					SharedPreferences prefs = getSharedPreferences(
							"LiveScoreData", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("isFirstinstall", false);
					// commit writes synchronously, so a call that comes right after already sees
					// false and redraws without delay.
					editor.commit();
					updateLayout(index);
				}
			}, 10);
		} else {
			updateLayout(index);
		}
	}

	/**
	 * Saves the registration id together with the current version code, in the preferences file
	 * named after this class, so getRegistrationId can tell when the app has been upgraded.
	 */
	private void storeRegistrationId(Context context, String regId) {
		SharedPreferences gcmPreferences = getAppPreferences();
		int appVersion = getAppVersionCode(context);
		Log.i(LOG_TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = gcmPreferences.edit();
		editor.putString(EXTRA_REGISTRATION_ID, regId);
		editor.putInt(PREF_APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Returns the stored registration id, or "" when none is stored or it was saved under another
	 * version code, which tells the caller to register again.
	 */
	private String getRegistrationId(Context context) {
		SharedPreferences gcmPreferences = getAppPreferences();
		String storedId = gcmPreferences.getString(EXTRA_REGISTRATION_ID, "");
		if (storedId.isEmpty()) {
			Log.i(LOG_TAG, "Registration not found.");
			return "";
		}
		// A stored id is only valid for the app version that registered it.
		if (gcmPreferences.getInt(PREF_APP_VERSION, Integer.MIN_VALUE) != getAppVersionCode(context)) {
			Log.i(LOG_TAG, "App version changed.");
			return "";
		}
		return storedId;
	}

	/**
	 * Scans every running service (Integer.MAX_VALUE removes the count limit) and compares class
	 * names, so it answers for services of this package by exact class name.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onThemeChanged() {
		ThemeUtils.tintImage(newsIcon, this);
		ThemeUtils.tintImage(hamburgerIcon, this);
		ThemeUtils.tintBackground(drawerLayout, this);
		ThemeUtils.tintImage(hamburgerButton, this);
		if(pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Page index of the selected match; updated by the page listener and reused by later loads so
	 * the pager reopens on the same match.
	 */
	int currentIndex;
	private RelativeLayout commentaryLayout;
	private TextView commentaryText;
	private RelativeLayout toolbarLayout;
	private SharedPreferences prefs;

	@Override
	public final void onDataLoaded(List<MatchInfo> matchInfoList) {
		super.onDataLoaded(matchInfoList);

		Log.e("fetch completed", matchInfoList.size() + "");
		matches = matchInfoList;
		// Reset so that a live match from an earlier load does not count in this one.
		hasLiveMatch = 0;
		// Redraws at the current index first, so the pager shows the new data even when none of
		// the branches below changes the selection.
		updateLayoutDelayed(currentIndex);
		// A launch from the widget or a notification carries a matchID. When that id is found
		// here, its page wins, now and over the automatic choice of later loads.
		if (widgetLaunch) {
			for (int i = 0; i < matches.size(); i++) {
				if (matches.get(i).matchId.equalsIgnoreCase(matchId)) {
					currentIndex = i;
					autoSelected = true;
					updateLayoutDelayed(currentIndex);
					fromNotification = false;
					return;
				}
			}

		}
		// Same search as for the widget, for launches through a notification's content intent,
		// which carries "matchID" and "isFromNotification".
		if (fromNotification) {
			for (int i = 0; i < matches.size(); i++) {
				if (matches.get(i).matchId.equalsIgnoreCase(matchId)) {
					currentIndex = i;
					autoSelected = true;
					updateLayoutDelayed(currentIndex);
					fromNotification = false;
					return;
				}
			}
		}

		// One pass counts recent matches and records the last live index; if two matches are live,
		// the later one in the list is chosen.
		int recentCount = 0;
		for (int i = 0; i < matches.size(); i++) {
			if (matches.get(i).status.equalsIgnoreCase("recent")) {
				recentCount++;
			}

			if (matches.get(i).status.equalsIgnoreCase("live")) {

				hasLiveMatch = 1;
				liveMatchIndex = i;
			}
		}

		if (matches.size() > 0) {

			if (hasLiveMatch != 0) {
				// Only the first automatic choice sets currentIndex; after that the index the user
				// last swiped to is kept.
				if (!autoSelected) {
					autoSelected = true;
					currentIndex = liveMatchIndex;
				}
				updateLayoutDelayed(currentIndex);
			} else {
				if (!autoSelected) {
					autoSelected = true;
					// This assumes recent matches come first in the list. With three recent
					// matches, index 2 is the newest one; with none, the first match is shown.
					currentIndex = Math.max(recentCount - 1, 0);
				}
				updateLayoutDelayed(currentIndex);
			}

		} else {

			for (int i = 0; i < matches.size(); i++) {
				if (matches.get(i).status.equalsIgnoreCase("live")) {

					if (matches.get(i).teamA.equalsIgnoreCase(favoriteTeam)
							|| matches.get(i).teamB
									.equalsIgnoreCase(favoriteTeam)) {
						if (!autoSelected) {
							autoSelected = true;
							currentIndex = i;
						}
						updateLayoutDelayed(currentIndex);
					}
				}
			}
			dismissProgressDialog();
		}
	}

	private NotificationManager notificationManager;

	/**
	 * Turns the floating widget on or off and keeps the global flag, the "floatingEnabled"
	 * preference, the service and the notifications in step, working from
	 * BackgroundFetch.totalMatchList. Turning it on starts FloatingFaceBubbleService and posts an
	 * ongoing notification for each live match. Turning it off records every match's notification
	 * id in CricketLive.itemCache, cancels those notifications and stops the service.
	 */
	public final void setFloatingWidgetEnabled(boolean enabled) {
		if (enabled) {
			CricketLive.floatingEnabled = true;

			SharedPreferences prefs = getSharedPreferences("LiveScoreData",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("floatingEnabled", true);
			editor.commit();

			if (BackgroundFetch.totalMatchList != null) {
				for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
					// Emptying itemCache matters because showMatchNotification cancels, instead of
					// posting, any id it finds there.
					CricketLive.itemCache.clear();
					if (BackgroundFetch.totalMatchList.get(i).status
							.equalsIgnoreCase("live")) {

						// Marks the live match as enabled before the notification is built, so its
						// action button reads "DISABLE".
						FloatingFaceBubbleService.liveNotificationFlags.put(
								BackgroundFetch.totalMatchList.get(i).matchId,
								true);

						startService(new Intent(this,
								FloatingFaceBubbleService.class));
						showMatchNotification(
								BackgroundFetch.totalMatchList.get(i), false);
					}
					if (BackgroundFetch.totalMatchList.get(i).status
							.equalsIgnoreCase("upcoming")) {

						// timestamp is in seconds and the clock is in milliseconds. A match 600 s
						// away gives 600000 ms, which is within the 10-minute window of 600000.
						// Matches whose start has already passed also qualify.
						if (BackgroundFetch.totalMatchList.get(i).timestamp * 1000
								- System.currentTimeMillis() <= 10 * 60 * 1000) {
							// With isUpcoming true, showMatchNotification only makes sure the
							// match has a flag entry and does not post anything.
							showMatchNotification(
									BackgroundFetch.totalMatchList.get(i), true);
						}
					}

				}
			}
		} else {

			CricketLive.floatingEnabled = false;

			SharedPreferences prefs = getSharedPreferences("LiveScoreData",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("floatingEnabled", false);
			editor.commit();
			CricketLive.itemCache.clear();
			if (BackgroundFetch.totalMatchList != null) {
				for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
					// The cached string is the same int cast of the seconds timestamp that
					// showMatchNotification uses as notification id, so later posts for these
					// matches are turned into cancels.
					CricketLive.itemCache
							.add(((int) BackgroundFetch.totalMatchList.get(i).timestamp)
									+ "");
					if (BackgroundFetch.totalMatchList.get(i).status
							.equalsIgnoreCase("live")) {

						FloatingFaceBubbleService.liveNotificationFlags.put(
								BackgroundFetch.totalMatchList.get(i).matchId,
								false);
					}

					NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

					Log.e("cancel notification:::",
							BackgroundFetch.totalMatchList.get(i).timestamp + "");
					// Notification ids are (int) timestamps; a value above 2147483647 wraps on the
					// cast, but posting and cancelling use the same cast, so the ids still match.
					nMgr.cancel((int) BackgroundFetch.totalMatchList.get(i).timestamp);

				}
			}
			stopService(new Intent(this, FloatingFaceBubbleService.class));
		}
	}

	/**
	 * Builds the ongoing notification for one match, using the int cast of its seconds timestamp
	 * as notification id and as request code of its three PendingIntents. The close action
	 * broadcasts "CLOSE" and the toggle action broadcasts "ENABLE" or "DISABLE", each to
	 * CloseNotificationReciever with the id. Tapping it reopens this activity on that match. Only
	 * non-upcoming matches are actually posted.
	 */
	private void showMatchNotification(MatchInfo info, boolean isUpcoming) {

		Log.e("startFloatingWidgets", "inside activity");
		// Ensures an entry exists, because the Boolean read below would throw when unboxing a
		// missing key.
		if (!FloatingFaceBubbleService.liveNotificationFlags
				.containsKey(info.matchId)) {
			FloatingFaceBubbleService.liveNotificationFlags.put(info.matchId,
					true);

		}

		Intent closeIntent;
		PendingIntent contentClose;
		int id = (int) info.timestamp;

		closeIntent = new Intent(this, CloseNotificationReciever.class);
		closeIntent.setAction("CLOSE");
		closeIntent.putExtra("id", id);
		// FLAG_UPDATE_CURRENT with a per-match request code lets a repeat call refresh the extras
		// without touching other matches' intents; close and toggle share the code but differ in
		// action, so they stay distinct PendingIntents.
		contentClose = PendingIntent.getBroadcast(this, id, closeIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent toggleIntent = new Intent(this, CloseNotificationReciever.class);
		String toggleTitle;
		// The button reads "DISABLE" only when the widget is globally on and this match's flag is
		// true; every other case offers "ENABLE".
		if (CricketLive.floatingEnabled) {

			if (FloatingFaceBubbleService.liveNotificationFlags
					.get(info.matchId)) {

				toggleTitle = "DISABLE";
			} else {

				toggleTitle = "ENABLE";
			}
		} else {

			toggleTitle = "ENABLE";
		}

		toggleIntent.setAction(toggleTitle);
		toggleIntent.putExtra("id", id);

		PendingIntent contentIntent = PendingIntent.getBroadcast(this, id,
				toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// onCreate reads these two extras, and onDataLoaded then opens the page of this match.
		Intent intent = new Intent(this, ToolbarActivity.class).putExtra("matchID", info.matchId).putExtra("isFromNotification", true);

		PendingIntent pIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String heading = info.teamA + " vs " + info.teamB;
		String currentScore = "";

		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
			// Upcoming matches show the start time: the seconds timestamp times 1000 gives
			// milliseconds for Date, formatted like "7:30 PM". Live matches show the second team's
			// summary once secondInnings is anything other than exactly "()", otherwise the first
			// team's. Other statuses get empty text.
			if (isUpcoming) {
				currentScore = timeFormat.format(new Date(
						info.timestamp * 1000));
			} else {
				if (info.status.equalsIgnoreCase("live")) {
					if (!info.secondInnings
							.equalsIgnoreCase("()")) {
						currentScore = info.teamBSummary + " "
								+ info.secondInnings;
					} else {
						currentScore = info.teamASummary
								+ " " + info.firstInnings;
					}
				}
			}

		Notification notification = new NotificationCompat.Builder(this)
				.setContentTitle(heading)
				.setContentText(currentScore)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentIntent(pIntent)
				.setAutoCancel(false)
				.addAction(R.drawable.close, "Close", contentClose)
				.addAction(R.drawable.enable, toggleTitle, contentIntent)
				.build();

		// The plain assignment replaces the builder's flags, so the notification is ongoing and
		// cannot be swiped away; it goes only through the Close action or a cancel call.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Ids present in CricketLive.itemCache, which the disable path fills, are cancelled
		// instead of posted.
		if (!isUpcoming) {
			if (!CricketLive.itemCache.contains(String.valueOf(id))) {
				notificationManager.notify(id, notification);
			} else {
				notificationManager.cancel(id);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_OVERLAY
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					Toast.makeText(getApplicationContext(),
							"You haven't granted permissions to see the floating widget! Please enable it!",
							Toast.LENGTH_SHORT).show();
				} else {
					setFloatingWidgetEnabled(floatingEnabled);
				}
		} else {
			// The check is on the result code, so any screen started from here that returns 121,
			// whatever its request code, takes this path; the team and series screens both use
			// request code 100.
			if (resultCode == 121) {
				themeChanged = true;
				String currentFavouriteTeam = favoriteTeam;
				TextView favouriteTeamView = (TextView) findViewById(R.id.fave_team);
				favouriteTeamView.setText(favoriteTeam);
				boolean teamFound = false;
				int total = matches.size();
				if (currentFavouriteTeam.length() > 0) {
					for (int i = 0; i < total; i++) {
						// Teams are compared with spaces removed and case ignored, so "Sri Lanka"
						// matches "srilanka"; the first match where either side matches is shown.
						if (matches
								.get(i)
								.teamB.replace(" ", "")
								.equalsIgnoreCase(
										currentFavouriteTeam.replace(" ", ""))
								|| matches
										.get(i)
										.teamA
										.replace(" ", "")
										.equalsIgnoreCase(
												currentFavouriteTeam.replace(
														" ", ""))) {

							teamFound = true;
							if (!autoSelected) {
								autoSelected = true;
								currentIndex = i;
							}
							updateLayoutDelayed(i);
							break;
						}
					}
				} else {
					updateLayoutDelayed(0);
				}
				// When the team is empty or has no match in the list, the first page is shown;
				// with an empty team, page 0 is therefore drawn twice.
				if (!teamFound) {
					updateLayoutDelayed(0);
				}

				saveStringAndGuide("memory", favoriteTeam);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Rebuilds the pager for the given list index and sets the static match state for that page.
	 * Any exception, such as an index past the end of the list, is swallowed, and the pager is
	 * then left as it was. The innings check has its own catch, so an empty secondInnings, whose
	 * charAt(0) throws, just leaves inningsState at 0.
	 */
	private void updateLayout(final int index) {

		if (matches != null) {

			System.out.println("updateLayout>>>" + index + matches.size() + ","
					+ progressDialog);
			// Both calls close the loading indicator that onCreate opened with showProgress.
			dismissProgressDialog();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			testMatchFlag = 0;
			try {
				int a;
				inningsState = 0;
				try {
					String rs = matches.get(index).fourthInnings;
					if (!rs.equals("")) {
						inningsState = 3;
					} else {
						rs = matches.get(index).thirdInnings;
						if (!rs.equals("")) {
							inningsState = 2;
						} else {
							rs = matches.get(index).secondInnings;
							if (rs.charAt(0) == '(') {
								inningsState = 1;
							}
						}
					}
				} catch (Exception e) {
				}

				// A new adapter is built on every call, so the pager always reflects the current
				// static matches list.
				pagerAdapter = new HomeScorePagerAdapter(this, matches,
						viewPager);
				viewPager.setAdapter(pagerAdapter);
				// The one-time widget restore is consumed here, but the setCurrentItem(index) call
				// below decides the page that ends up shown.
				if (widgetRestore.equalsIgnoreCase("true")) {

					viewPager.setCurrentItem(widgetPageIndex);
					widgetRestore = "false";
				} else {
					viewPager.setCurrentItem(currentIndex);
				}
				currentMatchId = matches.get(index).matchId;

				viewPager.setCurrentItem(index);
				try {
					if (matches.get(index).status.equalsIgnoreCase("live")) {

					}
				} catch (Exception e) {
				}

				matchStatus = 0;
				if (matches.get(index).status.equalsIgnoreCase("upcoming")) {
					matchStatus = 2;
				} else {
					if (matches.get(index).status.equalsIgnoreCase("live")) {
						if (matches.get(index).type
								.equalsIgnoreCase("Test")) {
							testMatchFlag = 1;
						}
						matchStatus = 1;
						currentOverText = matches.get(index).thisOver;
						// For a live match the over text is stripped of brackets and spaces and
						// split on commas, and the last ball goes to checkPageKey; "(1, 4, W)"
						// becomes "1,4,W" and then "W".
						String overs = currentOverText + "";
						overs = overs.replace("(", "");
						overs = overs.replace(")", "");
						overs = overs.replace(" ", "");
						String test[] = overs.split(",");

						a = test.length;
						checkPageKey(test[a - 1]);
					} else {
						if (matches.get(index).type
								.equalsIgnoreCase("Test")) {
							testMatchFlag = 1;
						}
					}
				}
				// Replaced on each rebuild; on a swipe it logs an analytics event with the match
				// id and page, stores the new currentIndex and recomputes matchStatus,
				// inningsState, testMatchFlag, currentMatchId and currentOverText for the newly
				// selected page, by the same rules as above.
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public final void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public final void onPageScrolled(int pageno, float value,
							int marginCount) {
						Log.e("PAGE onPageScrolled", "PAGE scroll " + pageno
								+ " " + value + " " + marginCount);
						// Each scroll callback reports the page to the adapter's logCount.
						pagerAdapter.logCount(pageno);

					}

					@Override
					public final void onPageSelected(final int pageno) {

						new AnalyticsTracker().sendEventWithValue(
								ToolbarActivity.this, "HomeScreen", "pager",
								"swiped", matches.get(pageno).matchId, pageno);

						Log.e("PAGE COUNT", "PAGE NO " + pageno);

						// Saved so that the next onDataLoaded, once a page has been auto-selected,
						// reopens on the page the user swiped to.
						currentIndex = viewPager.getCurrentItem();
						try {
							if (matches.get(pageno).status
									.equalsIgnoreCase("live")) {

							}
						} catch (Exception e) {
						}

						matchStatus = 0;
						inningsState = 0;
						testMatchFlag = 0;
						try {
							String rs = matches.get(pageno).fourthInnings;
							if (!rs.equals("")) {
								inningsState = 3;
							} else {
								rs = matches.get(pageno).thirdInnings;
								if (!rs.equals("")) {
									inningsState = 2;
								} else {
									rs = matches.get(pageno).secondInnings;
									if (rs.charAt(0) == '(') {
										inningsState = 1;
									}
								}
							}
						} catch (Exception e) {
						}

						int a;
						currentMatchId = matches.get(pageno).matchId;
						if (matches.get(pageno).status
								.equalsIgnoreCase("upcoming")) {
							matchStatus = 2;
						} else {
							if (matches.get(pageno).status
									.equalsIgnoreCase("live")) {
								if (matches.get(pageno).type
										.equalsIgnoreCase("Test")) {
									testMatchFlag = 1;
								}
								currentOverText = matches.get(pageno).thisOver;
								String overs = currentOverText;
								overs = overs.replace("(",
										"");
								overs = overs.replace(")",
										"");
								overs = overs.replace(" ",
										"");
								String test[] = overs.split(",");
								a = test.length;
								checkPageKey(test[a - 1]);
								matchStatus = 1;

							} else {
								if (matches.get(pageno).type
										.equalsIgnoreCase("Test")) {
									testMatchFlag = 1;
								}

							}
						}
					}
				});

				// Bound after the adapter is set, so the indicator sees the new page count.
				pagerIndicator.setPager(viewPager);

				dismissProgressDialog();

			} catch (Exception e) {
			}
		}
	}

	private static void checkPageKey(String key) {
		if (key.equals("1")) {
			doNothing();
		} else if (key.equals("2")) {
			doNothing();
		} else if (key.equals("3")) {
			doNothing();
		} else if (key.equals("4")) {
			doNothing();
		} else if (key.equals("5")) {
			doNothing();
		} else if (key.equals("6")) {
			doNothing();
		} else if (key.equals("0")) {
			doNothing();
		} else if (key.contains("w".toLowerCase())) {
			doNothing();
		} else if (key.contains("w".toUpperCase())) {
			doNothing();
		}
	}

	private static void doNothing() {
	}

	/**
	 * From Android M, drawing over other apps needs explicit permission; if it is missing, the
	 * system settings page for this package opens and the answer comes back to onActivityResult
	 * under REQUEST_OVERLAY. Older versions apply the toggle state at once.
	 */
	private void checkOverlayPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.canDrawOverlays(this)) {
				setFloatingWidgetEnabled(floatingEnabled);
			} else {
				startActivityForResult(new Intent(
						Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName())),
						REQUEST_OVERLAY);
			}
		} else {
			setFloatingWidgetEnabled(floatingEnabled);
		}
	}

	/**
	 * Reads the favourite team (default "India"), the user-guide flag and the widget page and
	 * restore flag from "LiveScoreData", and shows the team in the drawer, the same reads that
	 * onCreate and loadPreferences make.
	 */
	private void initHamburgerAndPreferences() {
		hamburgerButton = (ImageView) findViewById(R.id.ivHemburger);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LiveScoreData", MODE_PRIVATE);
		favoriteTeam = sharedPreferences.getString("memory", "India");
		userGuideShown = sharedPreferences.getBoolean("userguide", false);
		widgetPageIndex = sharedPreferences.getInt("pageValueFromWidget", 0);
		widgetRestore = sharedPreferences
				.getString("isFromWidget", "false");

		TextView favouriteTeamView = (TextView) findViewById(R.id.fave_team);
		favouriteTeamView.setText(favoriteTeam);
	}

	/**
	 * Returns true only when Play Services are available. A recoverable error shows the Play
	 * Services dialog, and an unsupported device finishes the activity; both cases return false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						REQUEST_PLAY_SERVICES).show();
			} else {
				Log.i("GCM", "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * On a background thread, reads the device id and version code, registers with GCM and sends
	 * the id to the server when no "regid" is stored or the new id differs from it. Only the first
	 * case saves regid. An IOException turns into an error message, which onPostExecute logs on
	 * the UI thread.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				Log.e("deviceid::::::::::", deviceId);
				String version = "";
				try {
					// The version code is sent as a string; if the package lookup fails, it stays
					// "".
					version = "" + getPackageManager()
							.getPackageInfo(getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Log.d("version::::::", version);
				String msg;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(ToolbarActivity.this);
					}
					registrationId = gcm.register("YOUR_GCM_SENDER_ID");
					msg = "Device registered";
					if (gcmPrefs.getString("regid", "").equals("")) {
						gcmEditor = gcmPrefs.edit();
						gcmEditor.putString("regid", registrationId);
						gcmEditor.commit();
						ServerUtilities.register(deviceId, registrationId,
								version);
					} else if (!registrationId.equals(gcmPrefs.getString(
							"regid", ""))) {
						Log.e("ServerUtilities regid", "ServerUtilities");
						ServerUtilities.register(deviceId, registrationId,
								version);
					} else {
						Log.e("Not calling server", "ServerUtilities");
					}
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.e("msg::::::::::", msg);
			}
		}.execute(null, null, null);
	}

	/**
	 * Same team matching as the result-code 121 path of onActivityResult: spaces removed and case
	 * ignored, first matching list entry shown, page 0 when the team is empty or not found.
	 */
	private void selectTeam(String team) {

		TextView favouriteTeamView;
		favouriteTeamView = (TextView) findViewById(R.id.fave_team);
		favouriteTeamView.setText(favoriteTeam);
		boolean teamFound = false;
		int j;
		int total = matches.size();
		if (team.length() > 0) {
			for (j = 0; j < total; j++) {
				if (matches.get(j).teamB.replace(" ", "").equalsIgnoreCase(
						team.replace(" ", ""))
						|| matches.get(j).teamA.replace(" ", "")
								.equalsIgnoreCase(team.replace(" ", ""))) {

					teamFound = true;
					if (!autoSelected) {
						autoSelected = true;
						currentIndex = j;
					}
					updateLayoutDelayed(j);
					break;
				}
			}
		} else {
			updateLayoutDelayed(0);
		}
		if (!teamFound) {
			updateLayoutDelayed(0);
		}

	}

	/**
	 * Once false, checkNetwork keeps returning false, even when connected, until the dialog's
	 * Retry sets it true again.
	 */
	boolean networkOk = true, fromSideNav;

	AlertDialog.Builder networkDialogBuilder;

	PackageInfo packageInfo = null;

	TextView navText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar);
		System.out.println("toolbar activity: onCreate");

		// Screen width in pixels, kept in AppConstants.counter; the commentary text below uses 20%
		// of it as left margin, so a 1080-pixel screen gives 216.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		AppConstants.counter = width;
		gcmPrefs = getApplicationContext().getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);

		// Runs before the rest of setup, so the push endpoint is requested on every creation until
		// the "is_arn_register" flag is saved.
		registerArnEndpoint();

		gcmEditor = gcmPrefs.edit();
		gcmEditor.commit();

		viewPager = (PagingViewPager) findViewById(R.id.pager);
		pagerIndicator = (ViewPagerIndicator) findViewById(R.id.vpIndicatorTutorial);

		// Without extras, matchId stays null and both launch flags stay false, so onDataLoaded
		// uses the automatic choice.
		if (getIntent().getExtras() != null) {
			matchId = getIntent().getExtras().getString("matchID");
			widgetLaunch = getIntent().getExtras().getBoolean("isFromWidget");
			fromNotification = getIntent().getExtras().getBoolean(
					"isFromNotification");
		}
		context = this;
		// Closed again by updateLayout, or by onDataLoaded when the list is empty.
		showProgress(context);
		setTitle("");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		newsIcon = (ImageView) findViewById(R.id.news_icon);
		hamburgerIcon = (ImageView) findViewById(R.id.hamgurger_icon);

		seriesText = (TextView) findViewById(R.id.series_text);
		themeText = (TextView) findViewById(R.id.tvSelectColor);
		floatingText = (TextView) findViewById(R.id.floating_text);

		seriesText.setTypeface(CricketLive.getMediumTypeface());
		themeText.setTypeface(CricketLive.getMediumTypeface());
		floatingText.setTypeface(CricketLive.getMediumTypeface());

		commentaryLayout = (RelativeLayout) findViewById(R.id.live_commentary_layout);
		commentaryText = (TextView) findViewById(R.id.live_commentary);
		toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		int leftMargin = (int) (AppConstants.counter * 0.2);

		params.setMargins(leftMargin, 30, 0, 0);

		commentaryText.setLayoutParams(params);

		prefs = getSharedPreferences("LiveScoreData", MODE_PRIVATE);

		commentaryLayout.setVisibility(RelativeLayout.GONE);

		newsIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				new AnalyticsTracker().sendEvent(ToolbarActivity.this,
						"HomeScreen", "news", "clicked");

				Intent i = new Intent(ToolbarActivity.this, Cricket_news.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.hold);
			}
		});

		extraMenuList = (ListView) findViewById(R.id.extramenu);
		extraMenuList.setDivider(null);

		navigationDrawer = (RelativeLayout) findViewById(R.id.navigation_drawer);
		// An empty click listener makes the drawer panel clickable, so taps on its blank areas are
		// consumed instead of reaching the pager behind it.
		navigationDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {

			}
		});
		liveScoreText = (TextView) findViewById(R.id.live_score_text);
		newsText = (TextView) findViewById(R.id.news_text);
		favTeamText = (TextView) findViewById(R.id.fav_team_text);

		findViewById(R.id.tvSelectColor).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AnalyticsTracker().sendEvent(
								ToolbarActivity.this, "HamburgerScreen",
								"Choose Theme", "clicked");
						new ThemeChooserDialog().show(
								getSupportFragmentManager(), "");
						// onRefresh closes the drawer while the theme dialog opens.
						onRefresh();
					}
				});

		favTeamText.setTypeface(CricketLive.mediumTypeface);

		floatingToggle = (ToggleButton) findViewById(R.id.toggle_button);

		// The saved state is set before the listener is attached, so restoring the toggle at
		// startup does not call setFloatingWidgetEnabled.
		floatingEnabled = prefs.getBoolean("floatingEnabled", false);
		floatingToggle.setChecked(floatingEnabled);
		floatingToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						new AnalyticsTracker().sendEventWithLabel(
								ToolbarActivity.this, "HamburgerScreen",
								"Floating widget", "switched", String
										.valueOf(isChecked));
						floatingEnabled = floatingToggle.isChecked();
						// The toggle calls setFloatingWidgetEnabled directly; the overlay
						// permission is handled by checkOverlayPermission and the permission
						// callbacks.
						setFloatingWidgetEnabled(floatingEnabled);
					}
				});

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		findViewById(R.id.close_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						closeRequested = true;
						drawerLayout.closeDrawer(Gravity.RIGHT);
					}
				});

		hamburgerIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new AnalyticsTracker().sendEvent(ToolbarActivity.this,
						"HomeScreen", "hamburger",
						"switch_to_hamburger/home");
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
		});

		// The drawer stays locked shut so it cannot be swiped open; only the hamburger icon opens
		// it. onDrawerOpened unlocks it so a swipe can close it, and onDrawerClosed locks it
		// again.
		drawerLayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.open, R.string.close) {
			@Override
			public final void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				drawerLayout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}

			@Override
			public final void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				// The label sent depends on whether the close button has ever been pressed in this
				// activity.
				if (closeRequested) {
					new AnalyticsTracker().sendEvent(ToolbarActivity.this,
							"HomeScreen", "hamburger", "clicked");
				} else {
					new AnalyticsTracker().sendEvent(ToolbarActivity.this,
							"HomeScreen", "hamburger", "scroll_to _close");
				}

				drawerLayout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		};

		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.setDrawerListener(drawerToggle);

		findViewById(R.id.news_lay).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(ToolbarActivity.this,
								Cricket_news.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_from_bottom,
								R.anim.hold);

					}
				});

		findViewById(R.id.about_us).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(ToolbarActivity.this,
								AboutUs.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_from_bottom,
								R.anim.hold);

					}
				});

		// When online, a list fetched earlier is reused and otherwise ExtraMenuTask fetches it;
		// when offline, checkNetwork shows its dialog and the menu stays empty.
		if (checkNetwork()) {

			if (extraMenuItems != null && extraMenuItems.size() != 0) {
				try {
					extraMenuAdapter = new ExtraMenuAdapter(this,
							extraMenuItems);
					extraMenuList.setAdapter(extraMenuAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				new ExtraMenuTask()
						.execute();
			}

		}

		// Each entry is routed by its type, case-insensitive: "schedule" or "" opens
		// CricketSchedule with the series link, name and id, "web" opens CricketSeriesPointTable
		// and "county" opens CountyMatch. Any other type does nothing. onRefresh then closes the
		// drawer.
		extraMenuList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public final void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						view.findViewById(R.id.extramenutextview);
						String ipl_type = extraMenuItems.get(position).type;
						Log.e("ipl Type", "type:" + ipl_type);
						if (ipl_type.equalsIgnoreCase("schedule")
								|| ipl_type.equalsIgnoreCase("")) {

							new AnalyticsTracker().sendEvent(
									ToolbarActivity.this, "HamburgerScreen",
									extraMenuItems.get(position).name,
									"clicked");

							Intent i = new Intent(ToolbarActivity.this,
									CricketSchedule.class);
							Bundle b = new Bundle();
							b.putString("ScheduleLink",
									extraMenuItems.get(position).activeSeries);
							b.putString("Header",
									extraMenuItems.get(position).name);
							b.putString("Source", "extraMenu");
							b.putString("id",
									extraMenuItems.get(position).seriesId);
							i.putExtras(b);
							startActivity(i);
							overridePendingTransition(
									R.anim.slide_in_from_bottom, R.anim.hold);

							onRefresh();

						} else if (ipl_type.equalsIgnoreCase("web")) {

							Intent i = new Intent(ToolbarActivity.this,
									CricketSeriesPointTable.class);
							startActivity(i);
							overridePendingTransition(
									R.anim.slide_in_from_bottom, R.anim.hold);
							onRefresh();

						} else if (ipl_type.equalsIgnoreCase("county")) {
							new AnalyticsTracker().sendEvent(
									ToolbarActivity.this, "HamburgerScreen",
									"<Country Matches>", "clicked");
							Intent i = new Intent(ToolbarActivity.this,
									CountyMatch.class);
							startActivity(i);
							overridePendingTransition(
									R.anim.slide_in_from_bottom, R.anim.hold);
							onRefresh();
						}
					}
				});

		findViewById(R.id.fav_team_select).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						onRefresh();
						new AnalyticsTracker().sendEvent(ToolbarActivity.this,
								"HamburgerScreen", "Favorite Team", "clicked");
						selectIntent = new Intent(ToolbarActivity.this,
								Team_Select.class);
						// Started with request code 100; onActivityResult acts when the screen
						// returns result code 121.
						startActivityForResult(selectIntent, 100);
						overridePendingTransition(
								R.anim.slide_in_from_bottom, R.anim.hold);

					}
				});

		findViewById(R.id.series_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new AnalyticsTracker().sendEvent(ToolbarActivity.this,
								"HamburgerScreen", "All Series", "clicked");
						onRefresh();
						selectIntent = new Intent(ToolbarActivity.this,
								SeriesListingActivity.class);
						startActivityForResult(selectIntent, 100);
						overridePendingTransition(
								R.anim.slide_in_from_bottom, R.anim.hold);
					}
				});

		hamburgerButton = (ImageView) findViewById(R.id.ivHemburger);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"LiveScoreData", MODE_PRIVATE);
		favoriteTeam = sharedPreferences.getString("memory", "India");
		userGuideShown = sharedPreferences.getBoolean("userguide", false);
		widgetPageIndex = sharedPreferences.getInt("pageValueFromWidget", 0);
		widgetRestore = sharedPreferences
				.getString("isFromWidget", "false");
		// A launch from the widget opens at the widget's match, which the automatic choice of the
		// first load then keeps.
		if (widgetRestore.equalsIgnoreCase("true")) {
			currentIndex = widgetPageIndex;
			autoSelected = true;
		}

		TextView favouriteTeamView = (TextView) findViewById(R.id.fave_team);
		favouriteTeamView.setText(favoriteTeam);

		// Applies the current theme tint now that every view it touches has been looked up.
		onThemeChanged();

	}

	/**
	 * Returns this package's versionName; a failed lookup is rethrown as an unchecked exception
	 * instead of returning a placeholder.
	 */
	private static String getVersionName(Context context) {
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			String ver = packageInfo.versionName;
			return ver;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}

	}

	@Override
	public final void onRefresh() {
		drawerLayout.closeDrawer(Gravity.RIGHT);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// Saving "false" keeps the next normal launch from restoring the widget's page;
		// saveStringAndGuide also marks the user guide as shown.
		saveStringAndGuide("isFromWidget", "false");
		if (fetchTask != null)
			fetchTask.cancel(true);
		super.onDestroy();

	}

	/**
	 * A preferences file named after this class ("ToolbarActivity"), separate from "LiveScoreData"
	 * and "MyPref", holds the registration id and its version code.
	 */
	private SharedPreferences getAppPreferences() {
		return getSharedPreferences(ToolbarActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	private static int getAppVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Stores one string in "LiveScoreData" and marks "userguide" as true in the same commit, so
	 * every call through here also records the guide as seen.
	 */
	private void saveStringAndGuide(String key, String value) {

		SharedPreferences prefs = getSharedPreferences("LiveScoreData",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.putBoolean("userguide", true);
		editor.commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.toolbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case R.id.news_action:

			startActivity(new Intent(this, NewsDetail.class));
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
			handled = true;
			break;
		default:
			// Other items return false so the framework's default handling still runs.
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Returns true only when a connection is up or coming up and networkOk is still true. When
	 * offline it sets networkOk false and, on the UI thread, shows a dialog: Retry sets networkOk
	 * true and checks again, which shows the dialog once more if still offline, and Cancel
	 * finishes the activity.
	 */
	private boolean checkNetwork() {
		boolean connectedOrConnecting = NetworkUtil.getInstance(this)
				.isNetworkConnectedOrConnecting();

		if (connectedOrConnecting) {
			if (networkOk) {
				return true;
			} else {
				return false;
			}
		} else {
			networkOk = false;
			runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					networkDialogBuilder = new AlertDialog.Builder(
							ToolbarActivity.this);
					networkDialogBuilder.setTitle("Network");
					networkDialogBuilder
							.setMessage("Please Connect to internet")
							.setPositiveButton("Retry",
									new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(
												DialogInterface dialog, int id) {
											networkOk = true;

											checkNetwork();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											finish();
										}
									});
					networkDialogBuilder.show();
				}
			});
			return false;
		}

	}

	ExtraMenuAdapter extraMenuAdapter;

	/**
	 * Empty activity-level page callbacks; the working listener is the one updateLayout sets on
	 * the pager.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Set from the "isFromWidget" launch extra, separate from the "isFromWidget" preference that
	 * is read into widgetRestore.
	 */
	private boolean widgetLaunch = false;

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * Re-reads the favourite team, user-guide flag and widget restore state from "LiveScoreData"
	 * and refreshes the drawer's team view.
	 */
	private void loadPreferences() {

		SharedPreferences sharedPreferences = getSharedPreferences(
				"LiveScoreData", MODE_PRIVATE);
		favoriteTeam = sharedPreferences.getString("memory", "India");
		userGuideShown = sharedPreferences.getBoolean("userguide", false);
		widgetPageIndex = sharedPreferences.getInt("pageValueFromWidget", 0);
		widgetRestore = sharedPreferences
				.getString("isFromWidget", "false");

		TextView favouriteTeamView = (TextView) findViewById(R.id.fave_team);
		favouriteTeamView.setText(favoriteTeam);
	}

	/**
	 * Fetches the version-check response for the URL in uri[0] on a background thread and, on the
	 * UI thread, copies three fields of its "content" object into the static version fields.
	 */
	private final class VersionCheckTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... uri) {

			Log.e("inside async background", "");

			HttpGet get = new HttpGet(uri[0]);
			Log.e("uri1", uri[0]);
			HttpClient httpClient = new DefaultHttpClient();

			String response = "";

			StringBuilder stringBuilder = new StringBuilder();

			try {
				InputStream content = httpClient.execute(get).getEntity()
						.getContent();

				int b;
				// Each byte read is appended as one char; on a network error the text read so far,
				// possibly "", is returned.
				while ((b = content.read()) != -1) {
					stringBuilder.append((char) b);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			response = stringBuilder.toString();
			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			JSONObject jsonResultObject;

			try {
				Log.e("inside async onpost", "");

				// An empty or non-JSON response throws JSONException here, which is only logged,
				// so the static fields keep their earlier values.
				jsonResultObject = new JSONObject(response);

				Log.e("**jsonResultObject", String.valueOf(jsonResultObject));
				String temp ="";
				JSONObject jsonContentObject = jsonResultObject
						.getJSONObject("content");

				temp = jsonContentObject
						.getString("latest_app_version");
				latestVersion = temp;
				Log.e("latest_app_version", latestVersion);
				temp = jsonContentObject
						.getString("is_mandate");
				updateMandatory = temp;
				Log.e("is_mandate", updateMandatory);

				temp = jsonContentObject
						.getString("update_available");
				updateAvailable = temp;
				Log.e("update_available", updateAvailable);

			}

			catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * String flags that showUpdateDialog compares with "1" and "0"; they stay "" until a version
	 * check succeeds.
	 */
	public static String updateAvailable = "", updateMandatory = "", latestVersion = "";

	/**
	 * Shows the update dialog when compareVersions returns 1 for the newer version against the
	 * current one and the server reported an update. A mandatory update ("1","1") offers only
	 * updating or leaving to the home screen; an optional one ("1","0") can be dismissed. With any
	 * other flag values the dialog is never shown.
	 */
	private void showUpdateDialog() {

		final Dialog updateDialog = new Dialog(this);

		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		updateDialog.setContentView(R.layout.update_dialog);

		TextView cancelUpdate = (TextView) updateDialog
				.findViewById(R.id.cancel_update);

		final TextView performUpdate = (TextView) updateDialog
				.findViewById(R.id.perform_update);

		Log.e("current_version", getVersionName(this));

		Version newV = new Version("1.2");
		Version currV = new Version("1.1.1");

		latestVersion = "1.2";
		if (newV.compareVersions(currV) == 1) {

			if (updateAvailable.equals("1") && updateMandatory.equals("1")) {

				performUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						final String appPackageName = getPackageName();
						try {
							// Opens the store app through a market: URI, and on
							// ActivityNotFoundException falls back to the store's web page in a
							// browser.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				});
				cancelUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Exit the app
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
						updateDialog.dismiss();
						finish();

					}
				});

				updateDialog.show();
			}

			if (updateAvailable.equals("1") && updateMandatory.equals("0")) {

				performUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						final String appPackageName = getPackageName();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				});
				cancelUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						updateDialog.dismiss();

					}
				});

				updateDialog.show();

			}
		}

		// Returning true consumes every key; Back in addition sends the user to the home screen
		// and finishes the activity, so the dialog cannot be backed out of.
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					finish();
				}

				return true;
			}
		});

		// Cancelling the dialog, for example by a touch outside, also leaves to the home screen.
		updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				finish();
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		new AnalyticsTracker().sendScreenView(this,
				"android/market/free/LiveScore");
	}

	/**
	 * Downloads and parses the extra-menu feed into the static extraMenuItems on a background
	 * thread; onPostExecute binds a non-empty list to the drawer list and then loads the banner
	 * ad, whether or not the menu loaded.
	 */
	final class ExtraMenuTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final Void doInBackground(Void... params) {

			InputStream connect = new UrlFetcher(
					EXTRAMENU_URL).fetch();

			SeriesParser parser = new SeriesParser();
			extraMenuItems = parser.parseSeries(connect);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (extraMenuItems != null) {
				if (extraMenuItems.size() > 0) {
					try {
						extraMenuAdapter = new ExtraMenuAdapter(
								ToolbarActivity.this, extraMenuItems);
						extraMenuList.setAdapter(extraMenuAdapter);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					extraMenuItems.size();
				}
			}

			// ad Implementation
			AdView mAdView = (AdView) findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);

			// The listener only logs ad events, except onAdOpened, which also records an analytics
			// click.
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.e("AD", "CLOSED");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.e("AD", "FAILED");
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.e("AD", "LEFT");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.e("AD", "LOADED");
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();

					new AnalyticsTracker().sendEvent(ToolbarActivity.this,
							"HomeScreen", "advertisment", "clicked");

					Log.e("AD", "OPENED");
				}
			});

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Handle the permissions request response.
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

		case REQUEST_OVERLAY: {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					Toast.makeText(getApplicationContext(),
							"You haven't granted permissions to see the floating widget! Please enable it!",
							Toast.LENGTH_SHORT).show();
				} else {
					setFloatingWidgetEnabled(floatingEnabled);
				}
			}

			break;

		}

		}

	}

	@Override
	public void onBackPressed() {
		if (backPressCount > 0) {
			Bundle b = new Bundle();
			b.putString("screen", "home");

			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		} else {
			Toast.makeText(this, R.string.exit_msg, Toast.LENGTH_SHORT).show();
			backPressCount++;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					backPressCount = 0;
				}
			}, 2500);
		}
	}

	private int backPressCount = 0;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Syncs the drawer toggle's indicator with the drawer state once the activity state has
		// been restored.
		drawerToggle.syncState();
	}

	/**
	 * Starts registration of the push endpoint through SnsInitializer unless "is_arn_register" is
	 * already true in Prefs.preferences. The listener sets that flag only when a non-empty
	 * endpoint ARN comes back, so a failed attempt is retried on the next onCreate. The method is
	 * synchronized on this activity.
	 */
	private synchronized void registerArnEndpoint() {

		arnManager = Prefs.getInstance(ToolbarActivity.this);

		Log.e("ARN ID failed", "failed");

		if (!Prefs.preferences.getBoolean("is_arn_register", false)) {
			SnsInitializer.initialize(getApplicationContext());
			if (!SnsInitializer.getInstance().endpoint.isRegistered()) {

				SnsEndpoint.registerListener(new SnsEndpoint.SnsManagerListener() {
					@Override
					public final void onRegistered(SnsEndpoint endpoint) {
						String endpoint_arn = endpoint.arn;
						Log.e("ARN ID", endpoint_arn);
						if (!TextUtils.isEmpty(endpoint_arn)) {
							SharedPreferences.Editor editor = Prefs.preferences
									.edit();
							editor.putBoolean("is_arn_register", true);
							// apply writes the flag asynchronously, so the registration callback
							// does not block on disk.
							editor.apply();
						}

					}

				});
			}

		}

	}


	/**
	 * The Prefs instance fetched by registerArnEndpoint; the flag itself is read and written
	 * through the static Prefs.preferences.
	 */
	private Prefs arnManager;

}
