/*
 * Receives the score widget's broadcasts and draws one match at a time from the shared
 * ScoreWidget.matches list, with the static currentIndex choosing which match is shown. Left and
 * right actions move currentIndex within the list bounds and redraw. The update and first-launch
 * actions show a progress bar and arm a repeating one-minute alarm that starts ScoreWidgetService;
 * the tap-for-launch action stores the shown index in shared preferences for the app.
 * refreshScores runs ScheduleTask on the network, which replaces ScoreWidget.matches, jumps to the
 * first live match, cancels the alarm when none is live and redraws. Each redraw builds a fresh
 * RemoteViews, fills it from helpers that split innings strings into team, runs and overs, binds
 * the click intents and passes it to ScoreWidget.updateWidget.
 */
package dalrovel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.FirstSplashActivity;

import feed2.MatchFeedParser;
import feed2.UrlFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import utils.NetworkUtil;

public class ScoreWidgetReciever extends BroadcastReceiver {

	/**
	 * Feed address read by ScheduleTask.fetchSchedule; refreshScores passes it three times as task
	 * parameters, but doInBackground does not read them and the fetch uses this field directly.
	 */
	static final String scheduleUrl = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml";
	/**
	 * Created on the first refreshScores call that finds a network, and used only to post the
	 * 15-second timeout.
	 */
	static Handler handler;

	/**
	 * Set at the start of each onReceive; ScheduleTask keeps its own context, and the static
	 * helpers take one as a parameter.
	 */
	Context context;
	boolean hasLiveMatches;
	/**
	 * This shared instance lets the static refreshScores create the inner ScheduleTask.
	 * hasLiveMatches is tracked on this instance, not on per-broadcast receivers.
	 */
	static ScoreWidgetReciever receiver = new ScoreWidgetReciever();
	/**
	 * Set by the UPDATE_WIDGET and LAUNCHFIRSTTIME branches and used to stop the service when
	 * offline or when no match is live; it is null until one of those branches has run.
	 */
	public static Intent serviceIntent;
	/**
	 * Index into ScoreWidget.matches of the match on screen, shared by every receiver instance and
	 * by ScheduleTask; navigation clamps it to 0..size-1 and handleResult resets it after a
	 * download.
	 */
	public static int currentIndex = 0;

	/**
	 * Chooses the team for the "recent" slot. Upcoming matches give teamA. Otherwise, if
	 * secondInnings begins with a digit, the second side has a score, so the first-innings team
	 * counts as recent, else the second-innings team. For Tests, a non-empty fourth innings makes
	 * the third-innings team recent, and a non-empty third innings alone makes the second-innings
	 * team recent. Any exception, such as substring(0, 1) on an empty secondInnings, leaves "".
	 * getCurrentTeam returns the other side in each of these cases.
	 */
	private static String getRecentTeam() {
		String team = "";
		try {
			String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				team = ScoreWidget.matches.get(currentIndex).teamA;
			} else {
				if (!ScoreWidget.matches.get(currentIndex).type.equalsIgnoreCase("Test")) {
					// Example: secondInnings "145/3 (18.2)" starts with '1', so the first-innings
					// team goes in this slot.
					if (isNumeric(leadTeam.substring(0, 1))) {
						team = ScoreWidget.matches.get(currentIndex).firstInningsTeam;
					} else {
						team = ScoreWidget.matches.get(currentIndex).secondInningsTeam;
					}
				} else {
					// Later innings are checked first, so a Test in its fourth innings never
					// reaches the digit rule below.
					if (!ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")) {
						team = ScoreWidget.matches.get(currentIndex).thirdInningsTeam;
					} else if (ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")
							&& !ScoreWidget.matches.get(currentIndex).thirdInnings.equals("")) {
						team = ScoreWidget.matches.get(currentIndex).secondInningsTeam;
					} else {
						if (isNumeric(leadTeam.substring(0, 1))) {
							team = ScoreWidget.matches.get(currentIndex).firstInningsTeam;
						} else {
							team = ScoreWidget.matches.get(currentIndex).secondInningsTeam;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return team;
	}

	// ////////// Network Call- Start /////////////////
	public static void refreshScores(final Context context) {

		if (NetworkUtil.getInstance(context).isNetworkConnected()) {
			// ScheduleTask is an inner class and needs an enclosing instance; the shared receiver
			// supplies it, so the task's hasLiveMatches and updateWidget belong to that one
			// object.
			final ScheduleTask task = receiver.new ScheduleTask(context);

			task.execute(scheduleUrl, scheduleUrl, scheduleUrl);
			if (handler == null) {
				handler = new Handler();
			}
			// Give up on the download after 15 seconds and restore the refresh button
			handler.postDelayed(new Runnable() {
				public void run() {
					// Only a task still RUNNING is cancelled. A cancelled AsyncTask never reaches
					// onPostExecute, so this redraw brings back the refresh button in place of the
					// result. A task that has already finished has drawn its own result and is
					// left alone.
					if (task.getStatus() == AsyncTask.Status.RUNNING) {
						task.cancel(true);
						RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
						lwidget.setViewVisibility(R.id.progressbar, View.GONE);
						lwidget.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
						bindClickIntents(context, lwidget);
						ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
					}
				}
			}, 15000);

		} else {
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			// With no network, the widget shows this message instead of the spinner, and the
			// repeating alarm and the service are stopped.
			lwidget.setTextViewText(R.id.txt_match_status, "No Network Connection");
			lwidget.setViewVisibility(R.id.progressbar, View.GONE);
			lwidget.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
			bindClickIntents(context, lwidget);
			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			ScoreWidget.alarmManager.cancel(ScoreWidget.alarmIntent);
			context.stopService(serviceIntent);
		}

	}

	/**
	 * @param value
	 * @return true, if integer parsed successfully, false otherwise
	 */
	private static boolean isNumeric(String value) {
		try {
			Integer.valueOf(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the side shown in the "current" slot, the mirror of getRecentTeam. Upcoming matches
	 * give teamB. In limited-over matches it is the second-innings team when secondInnings begins
	 * with a digit, else the first-innings team. In Tests it is the fourth- or third-innings team
	 * when those innings have text, else the same digit rule. It returns "" when the lookup
	 * throws.
	 */
	private static String getCurrentTeam() {
		String team = "";
		try {
			String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				team = ScoreWidget.matches.get(currentIndex).teamB;
			} else {
				if (!ScoreWidget.matches.get(currentIndex).type.equalsIgnoreCase("Test")) {
					if (isNumeric(leadTeam.substring(0, 1))) {
						team = ScoreWidget.matches.get(currentIndex).secondInningsTeam;
					} else {
						team = ScoreWidget.matches.get(currentIndex).firstInningsTeam;
					}
				} else {
					if (!ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")) {
						team = ScoreWidget.matches.get(currentIndex).fourthInningsTeam;
					} else if (ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")
							&& !ScoreWidget.matches.get(currentIndex).thirdInnings.equals("")) {
						team = ScoreWidget.matches.get(currentIndex).thirdInningsTeam;
					} else {
						if (isNumeric(leadTeam.substring(0, 1))) {
							team = ScoreWidget.matches.get(currentIndex).secondInningsTeam;
						} else {
							team = ScoreWidget.matches.get(currentIndex).firstInningsTeam;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return team;
	}

	/**
	 * Runs the same steps as the ACTION_LEFT branch of onReceive: move back with a floor of 0,
	 * hide the left arrow on the first match, fill the texts, hide the score fields for upcoming
	 * matches, then bind and push. Any exception is printed, and nothing is pushed.
	 */
	private void showPreviousMatch(Context context) {

		try {
			// Decrements first, then clamps: from 0 the index goes to -1 and back to 0, so
			// pressing left on the first match only redraws it.
			if (--currentIndex < 0) {
				currentIndex = 0;
			}
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			if (currentIndex == 0) {
				lwidget.setViewVisibility(R.id.btn_left, View.INVISIBLE);
				lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
			} else {
				lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
				lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
			}
			lwidget.setTextViewText(R.id.txt_current_team, getCurrentTeam().toUpperCase());
			lwidget.setTextViewText(R.id.txt_current_run, getCurrentRun());
			lwidget.setTextViewText(R.id.txt_current_over, getCurrentOver().toUpperCase());
			lwidget.setTextViewText(R.id.txt_recent_team, getRecentTeam().toUpperCase());
			lwidget.setTextViewText(R.id.txt_recent_run, getRecentRun());
			lwidget.setTextViewText(R.id.txt_match_status, getMatchStatus());
			// Each branch sets all three fields, so moving from an upcoming match to a live one
			// shows the score fields again.
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				lwidget.setViewVisibility(R.id.txt_current_over, View.GONE);
				lwidget.setViewVisibility(R.id.txt_current_run, View.GONE);
				lwidget.setViewVisibility(R.id.txt_recent_run, View.GONE);
			} else {
				lwidget.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
				lwidget.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
				lwidget.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
			}
			bindClickIntents(context, lwidget);
			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches the right, left, refresh and startApp actions built by ScoreWidget.getActionIntent
	 * and shows the divider. Each RemoteViews this class sends passes through here, so every
	 * update carries the click handlers.
	 */
	private static void bindClickIntents(final Context context, RemoteViews lwidget) {
		// Binding remote widget elements to PendingIntent
		lwidget.setViewVisibility(R.id.line_ver, View.VISIBLE);
		lwidget.setOnClickPendingIntent(R.id.btn_right, ScoreWidget.getActionIntent(context, "right"));
		lwidget.setOnClickPendingIntent(R.id.btn_left, ScoreWidget.getActionIntent(context, "left"));
		lwidget.setOnClickPendingIntent(R.id.btn_refresh_score, ScoreWidget.getActionIntent(context, "refresh"));
		lwidget.setOnClickPendingIntent(R.id.txt_to_switch, ScoreWidget.getActionIntent(context, "startApp"));
	}

	/**
	 * Returns the runs of the current side: the innings text up to the first space, so "145/3
	 * (18.2)" gives "145/3". In Tests, the fourth innings is used, then the third, when they have
	 * text, giving "" if that text does not begin with a digit. Otherwise the side is chosen as in
	 * getCurrentTeam. Text with no space makes indexOf return -1, so substring throws, and the
	 * catch returns "".
	 */
	private static String getCurrentRun() {
		String team = "";
		try {
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				team = "";
			} else if (ScoreWidget.matches.get(currentIndex).type.equalsIgnoreCase("Test")) {
				if (!ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")) {
					team = ScoreWidget.matches.get(currentIndex).fourthInnings;
					if (isNumeric(team.substring(0, 1))) {
						team = team.substring(0, team.indexOf(' '));
					}else
						team ="";
				} else if (ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")
						&& !ScoreWidget.matches.get(currentIndex).thirdInnings.equals("")) {
					team = ScoreWidget.matches.get(currentIndex).thirdInnings;
					if (isNumeric(team.substring(0, 1))) {
						team = team.substring(0, team.indexOf(' '));
					}else
						team ="";
				} else {
					String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
					String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
					if (isNumeric(leadTeam.substring(0, 1))) {
						team = leadTeam;
						team = team.substring(0, team.indexOf(' '));
					} else {
						team = secondTeam;
						team = team.substring(0, team.indexOf(' '));
					}
				}
			} else {
				String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
				String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
				if (isNumeric(leadTeam.substring(0, 1))) {
					team = leadTeam;
					team = team.substring(0, team.indexOf(' '));
				} else {
					team = secondTeam;
					team = team.substring(0, team.indexOf(' '));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			team = "";
		}
		return team;
	}

	/**
	 * The counterpart of showPreviousMatch, the same as the ACTION_RIGHT branch: step forward, cap
	 * at size-1 and hide the right arrow on the last match. With an empty list, get at the status
	 * check throws, and nothing is pushed.
	 */
	private void showNextMatch(Context context) {

		try {
			currentIndex++;
			if (currentIndex >= ScoreWidget.matches.size()) {
				currentIndex = ScoreWidget.matches.size() - 1;
			}
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			if (currentIndex == ScoreWidget.matches.size() - 1) {
				lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
				lwidget.setViewVisibility(R.id.btn_right, View.INVISIBLE);
			} else {
				lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
				lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
			}
			lwidget.setTextViewText(R.id.txt_current_team, getCurrentTeam().toUpperCase());
			lwidget.setTextViewText(R.id.txt_current_run, getCurrentRun());
			lwidget.setTextViewText(R.id.txt_current_over, getCurrentOver().toUpperCase());
			lwidget.setTextViewText(R.id.txt_recent_team, getRecentTeam().toUpperCase());
			lwidget.setTextViewText(R.id.txt_recent_run, getRecentRun());
			lwidget.setTextViewText(R.id.txt_match_status, getMatchStatus());
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				lwidget.setViewVisibility(R.id.txt_current_over, View.GONE);
				lwidget.setViewVisibility(R.id.txt_current_run, View.GONE);
				lwidget.setViewVisibility(R.id.txt_recent_run, View.GONE);
			} else {
				lwidget.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
				lwidget.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
				lwidget.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
			}
			bindClickIntents(context, lwidget);
			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the runs of the other side, again cut at the first space. In limited-over matches,
	 * when secondInnings begins with a digit, the first innings' runs are shown, else "" because
	 * only one side has batted. In Tests, a fourth innings shows the third innings' runs, a third
	 * innings alone shows the second innings' runs, and otherwise the limited-over rule applies.
	 */
	private static String getRecentRun() {
		String team = "";
		try {
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				team = "";
			} else if (ScoreWidget.matches.get(currentIndex).type.equalsIgnoreCase("Test")) {
				if (!ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")) {
					team = ScoreWidget.matches.get(currentIndex).thirdInnings;
					team = team.substring(0, team.indexOf(' '));

				} else if (ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")
						&& !ScoreWidget.matches.get(currentIndex).thirdInnings.equals("")) {
					String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
					team = leadTeam.substring(0, leadTeam.indexOf(' '));

				} else {
					String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
					String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
					if (isNumeric(leadTeam.substring(0, 1))) {
						team = secondTeam;
						team = team.substring(0, team.indexOf(' '));

					}else
						team = "";
				}

			} else {
				String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
				String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
				if (isNumeric(leadTeam.substring(0, 1))) {
					team = secondTeam;
					team = team.substring(0, team.indexOf(' '));

				}else
					team = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			team = "";
		}
		return team;
	}

	/**
	 * Full redraw after a download. It hides the spinner and shows the refresh button. The first
	 * time (isLiveActive false) it also reveals the divider, arrows and switch text, then sets the
	 * flag so that block runs once. Index 0 hides the left arrow and the last index hides the
	 * right; a one-match list takes the first branch, so its right arrow stays visible, and middle
	 * indexes set no arrows here. On an empty list, get(0) at the status check throws, and this
	 * reaches handleResult's catch.
	 */
	private void updateWidget(Context context) {
		// Getting reference to RemoteViews of the widget layout
		RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
		lwidget.setViewVisibility(R.id.progressbar, View.INVISIBLE);
		lwidget.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
		if (!ScoreWidget.isLiveActive) {
			lwidget.setViewVisibility(R.id.line_ver, View.VISIBLE);
			lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
			lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
			lwidget.setViewVisibility(R.id.txt_to_switch, View.VISIBLE);
			ScoreWidget.isLiveActive = true;
		}
		if (currentIndex == 0) {
			lwidget.setViewVisibility(R.id.btn_left, View.INVISIBLE);
			lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
		} else if (currentIndex == ScoreWidget.matches.size() - 1) {
			lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
			lwidget.setViewVisibility(R.id.btn_right, View.INVISIBLE);
		}
		if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
			lwidget.setViewVisibility(R.id.txt_current_over, View.GONE);
			lwidget.setViewVisibility(R.id.txt_current_run, View.GONE);
			lwidget.setViewVisibility(R.id.txt_recent_run, View.GONE);
		} else {
			lwidget.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
			lwidget.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
			lwidget.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
		}
		lwidget.setTextViewText(R.id.txt_current_team, getCurrentTeam().toUpperCase());
		lwidget.setTextViewText(R.id.txt_current_run, getCurrentRun());
		lwidget.setTextViewText(R.id.txt_current_over, getCurrentOver().toUpperCase());
		lwidget.setTextViewText(R.id.txt_recent_team, getRecentTeam().toUpperCase());
		lwidget.setTextViewText(R.id.txt_recent_run, getRecentRun());
		lwidget.setTextViewText(R.id.txt_match_status, getMatchStatus());
		bindClickIntents(context, lwidget);
		ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
	}

	/**
	 * Reads the overs from the same innings string that getCurrentRun uses: from two characters
	 * after the first space up to, but not including, the last character, plus " overs". Example:
	 * in "145/3 (18.2)" the space is at 5, so the span is 7..11, giving "18.2 overs", which
	 * callers uppercase.
	 */
	private static String getCurrentOver() {
		String team = "";
		try {
			if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				team = "";
			} else if (ScoreWidget.matches.get(currentIndex).type.equalsIgnoreCase("Test")) {
				if (!ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")) {
					team = ScoreWidget.matches.get(currentIndex).fourthInnings;
					if (isNumeric(team.substring(0, 1))) {
						team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
					}else
						team ="";
				} else if (ScoreWidget.matches.get(currentIndex).fourthInnings.equals("")
						&& !ScoreWidget.matches.get(currentIndex).thirdInnings.equals("")) {
					team = ScoreWidget.matches.get(currentIndex).thirdInnings;
					if (isNumeric(team.substring(0, 1))) {
						team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
					}else
						team ="";
				} else {
					String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
					String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
					if (isNumeric(leadTeam.substring(0, 1))) {
						team = leadTeam;
						team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
					} else {
						team = secondTeam;
						team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
					}
				}
			} else {
				String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
				String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
				if (isNumeric(leadTeam.substring(0, 1))) {
					team = leadTeam;
					team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
				} else {
					team = secondTeam;
					team = team.substring(team.indexOf(' ') + 2, team.length() - 1) + " overs";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			team = "";
		}
		return team;
	}

	/**
	 * Uses statusText when it has more than one character. Otherwise, upcoming matches show "date,
	 * venue", and others show the raw status; an exception gives "".
	 */
	private static String getMatchStatus() {
		String status = "";
		try {
			if (ScoreWidget.matches.get(currentIndex).statusText.length() > 1) {
				status = ScoreWidget.matches.get(currentIndex).statusText;
			} else if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
				status = ScoreWidget.matches.get(currentIndex).date + ", "
						+ ScoreWidget.matches.get(currentIndex).venue;
			} else {
				status = ScoreWidget.matches.get(currentIndex).status;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Picks secondInnings when it starts with a digit, else firstInnings, and cuts the text at a
	 * space; with no catch, a missing match or short string throws to the caller.
	 */
	private static String getLeadTeam() {
		String team = "";
		String leadTeam = ScoreWidget.matches.get(currentIndex).secondInnings;
		String secondTeam = ScoreWidget.matches.get(currentIndex).firstInnings;
		if (isNumeric(leadTeam.substring(0, 1))) {
			team = leadTeam;
			team = team.substring(0, team.indexOf(' '));
		} else {
			team = secondTeam;
			team = team.substring(0, leadTeam.indexOf(' '));
		}
		return team;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		if (intent.getAction().equals("com.javatechig.intent.action.ACTION_RIGHT")) {
			try {
				currentIndex++;
				if (currentIndex >= ScoreWidget.matches.size()) {
					currentIndex = ScoreWidget.matches.size() - 1;
				}
				RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
				// With one match, index 0 is also the last, so this branch shows the left arrow
				// and hides the right one.
				if (currentIndex == ScoreWidget.matches.size() - 1) {
					lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
					lwidget.setViewVisibility(R.id.btn_right, View.INVISIBLE);
				} else {
					lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
					lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
				}
				lwidget.setTextViewText(R.id.txt_current_team, getCurrentTeam().toUpperCase());
				lwidget.setTextViewText(R.id.txt_current_run, getCurrentRun());
				lwidget.setTextViewText(R.id.txt_current_over, getCurrentOver().toUpperCase());
				lwidget.setTextViewText(R.id.txt_recent_team, getRecentTeam().toUpperCase());
				lwidget.setTextViewText(R.id.txt_recent_run, getRecentRun());
				lwidget.setTextViewText(R.id.txt_match_status, getMatchStatus());
				if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
					lwidget.setViewVisibility(R.id.txt_current_over, View.GONE);
					lwidget.setViewVisibility(R.id.txt_current_run, View.GONE);
					lwidget.setViewVisibility(R.id.txt_recent_run, View.GONE);
				} else {
					lwidget.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
					lwidget.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
					lwidget.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
				}
				bindClickIntents(context, lwidget);
				ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("com.javatechig.intent.action.ACTION_LEFT")) {
			try {
				if (--currentIndex < 0) {
					currentIndex = 0;
				}
				RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
				if (currentIndex == 0) {
					lwidget.setViewVisibility(R.id.btn_left, View.INVISIBLE);
					lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
				} else {
					lwidget.setViewVisibility(R.id.btn_left, View.VISIBLE);
					lwidget.setViewVisibility(R.id.btn_right, View.VISIBLE);
				}
				lwidget.setTextViewText(R.id.txt_current_team, getCurrentTeam().toUpperCase());
				lwidget.setTextViewText(R.id.txt_current_run, getCurrentRun());
				lwidget.setTextViewText(R.id.txt_current_over, getCurrentOver().toUpperCase());
				lwidget.setTextViewText(R.id.txt_recent_team, getRecentTeam().toUpperCase());
				lwidget.setTextViewText(R.id.txt_recent_run, getRecentRun());
				lwidget.setTextViewText(R.id.txt_match_status, getMatchStatus());
				if (ScoreWidget.matches.get(currentIndex).status.equalsIgnoreCase("upcoming")) {
					lwidget.setViewVisibility(R.id.txt_current_over, View.GONE);
					lwidget.setViewVisibility(R.id.txt_current_run, View.GONE);
					lwidget.setViewVisibility(R.id.txt_recent_run, View.GONE);
				} else {
					lwidget.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
					lwidget.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
					lwidget.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
				}
				bindClickIntents(context, lwidget);
				ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("com.javatechig.intent.action.UPDATE_WIDGET")) {
			// The spinner replaces the refresh button until handleResult's redraw, or the timeout
			// or offline branch of refreshScores, brings the button back.
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			lwidget.setViewVisibility(R.id.progressbar, View.VISIBLE);
			lwidget.setViewVisibility(R.id.btn_refresh_score, View.GONE);
			bindClickIntents(context, lwidget);
			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			// ////// Begin:::::Start Load Schedule Data
			Calendar cal = Calendar.getInstance();
			serviceIntent = new Intent(context, ScoreWidgetService.class);
			// The PendingIntent is built only while alarmIntent is null, so later update actions
			// re-arm the same object, and the cancel calls in refreshScores and handleResult work
			// on it too.
			if (ScoreWidget.alarmIntent == null) {
				ScoreWidget.alarmIntent = PendingIntent.getService(context, 1234567, serviceIntent, 0);
			}
			ScoreWidget.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// The first trigger time is now, and it then repeats every 60 * 1000 ms, one minute,
			// waking the device. setRepeating replaces any alarm for the same PendingIntent, so
			// repeated update actions do not stack alarms.
			ScoreWidget.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60 * 1000,
					ScoreWidget.alarmIntent);
			// ///// END::: Start Load Schedule Data///////////////////

		} else if (intent.getAction().equals("intent.action.TAPFORLAUNCH")) {
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			bindClickIntents(context, lwidget);

			// Rebinds txt_to_switch to open FirstSplashActivity, overriding the startApp action
			// that bindClickIntents set just above.
			Intent intent2 = new Intent(context, FirstSplashActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2,
					PendingIntent.FLAG_UPDATE_CURRENT);
			lwidget.setOnClickPendingIntent(R.id.txt_to_switch, pendingIntent);

			// Saves the shown index and the string flag "true" in the private LiveScoreData
			// preferences for the app to pick up; commit() writes them synchronously.
			SharedPreferences store = context.getSharedPreferences("LiveScoreData", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = store.edit();
			edit.putInt("pageValueFromWidget", currentIndex);
			edit.putString("isFromWidget", "true");
			edit.commit();

			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
		}
		else if (intent.getAction().equals("intent.action.LAUNCHFIRSTTIME"))
		{
			// The same steps as the UPDATE_WIDGET branch: show the spinner, then arm the
			// one-minute alarm.
			RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
			lwidget.setViewVisibility(R.id.progressbar, View.VISIBLE);
			lwidget.setViewVisibility(R.id.btn_refresh_score, View.GONE);
			bindClickIntents(context, lwidget);
			ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			// ////// Begin:::::Start Load Schedule Data
			Calendar cal = Calendar.getInstance();
			serviceIntent = new Intent(context, ScoreWidgetService.class);
			if (ScoreWidget.alarmIntent == null) {
				ScoreWidget.alarmIntent = PendingIntent.getService(context, 1234567, serviceIntent, 0);
			}
			ScoreWidget.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			ScoreWidget.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60 * 1000,
					ScoreWidget.alarmIntent);
			// ///// END::: Start Load Schedule Data///////////////////
		}
	}

	// ////////////////// Schedule Task - Start
	final class ScheduleTask extends AsyncTask<Object, Object, String> {

		/**
		 * Kept for onPostExecute. doInBackground runs on a worker thread and handleResult on the
		 * main thread.
		 */
		Context context;

		public ScheduleTask(Context context) {
			this.context = context;
			hasLiveMatches = false;
		}

		/**
		 * Runs on the worker thread. It downloads the feed, parses it, assigns the result straight
		 * to ScoreWidget.matches and closes the stream. It returns null, so the data reaches
		 * handleResult through the static list and not through the result.
		 */
		private String fetchSchedule() {
			UrlFetcher fetcher = new UrlFetcher(scheduleUrl);
			InputStream scheduleStream = fetcher.fetch();
			MatchFeedParser feedParser = new MatchFeedParser();
			ScoreWidget.matches = feedParser.parseXmlMatches(scheduleStream);
			// The stream is closed only when the fetch returned one, and close errors are just
			// printed.
			if (scheduleStream != null) {
				try {
					scheduleStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected String doInBackground(Object... params) {
			return fetchSchedule();
		}

		/**
		 * Applies a finished download. The jump to the first live match runs only while
		 * ScoreWidget.isUpdating is false, and sets it, so a later refresh keeps the match the
		 * user moved to. Example: statuses [recent, live, upcoming] put currentIndex at 1 on the
		 * first refresh only. It then decides whether the alarm keeps running, and redraws.
		 */
		private void handleResult(final String result) {
			try {
				// a shorter list than before starts again at its first match
				if (currentIndex >= ScoreWidget.matches.size()) currentIndex = 0;
				if (!ScoreWidget.isUpdating) {
					for (short i = 0; i < ScoreWidget.matches.size(); i++) {
						if (ScoreWidget.matches.get(i).status.equalsIgnoreCase("live")) {
							currentIndex = i;
							ScoreWidget.isUpdating = true;
							break;
						}
					}
				}
				// hasLiveMatches is reset in the constructor before each run. If no match is live,
				// or the list is empty, the repeating alarm is cancelled and the service stopped.
				for (int i = 0; i < ScoreWidget.matches.size(); i++) {
					if (ScoreWidget.matches.get(i).status.equalsIgnoreCase("live")) {
						hasLiveMatches = true;
						break;
					}
				}
				if(!hasLiveMatches){
					ScoreWidget.alarmManager.cancel(ScoreWidget.alarmIntent);
					context.stopService(serviceIntent);
				}
				// This is the outer receiver's own updateWidget, which builds the full widget
				// before calling ScoreWidget.updateWidget.
				updateWidget(context);

			} catch (Exception e) {
				e.printStackTrace();

				// On any failure, only the click handlers are rebound; this RemoteViews changes no
				// text or visibility.
				RemoteViews lwidget = new RemoteViews(context.getPackageName(), R.layout.widget_score);
				bindClickIntents(context, lwidget);
				ScoreWidget.updateWidget(context.getApplicationContext(), lwidget);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground, and is skipped when the 15-second
			// timeout has cancelled the task.
			handleResult(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
