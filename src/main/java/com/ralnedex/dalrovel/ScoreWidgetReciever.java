/*
 * Drives a home-screen score widget from broadcasts. onReceive either steps back or forward
 * through the shared ScoreWidget.listMsg list, or schedules a repeating alarm that starts
 * ScoreWidgetService every minute. checkNetworkConnection starts a MatchAsyn download that
 * replaces listMsg in the background. On the main thread it then picks the entry to show, cancels
 * the alarm and stops the service when no entry is "live", and redraws the widget. The static
 * clickCount is the index into listMsg that all these paths share. Every redraw builds fresh
 * RemoteViews, so reRegisterEvents runs before each push to reattach the click handlers.
 */
package com.ralnedex.dalrovel;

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
import com.ralnedex.cricketlivescore.SplashScreenfirst;
import feed2.UrlFetcher;
import com.ralnedex.parser.parser_livematch;
import utils.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class ScoreWidgetReciever extends BroadcastReceiver {

	/**
	 * The same constant is passed three times to execute in checkNetworkConnection, but
	 * doInBackground ignores its params and reads this field directly.
	 */
	static final String url = "http://livescore.example/schedule/LiveUpcomingRecent.xml";
	/**
	 * Created lazily on the first connected check, so it is bound to the looper of the thread that
	 * first calls checkNetworkConnection.
	 */
	static Handler handler;
	/**
	 * The static checkNetworkConnection needs an enclosing instance to create the inner MatchAsyn.
	 * serviceFlag and the update helpers used by the task therefore belong to this one instance,
	 * not to the receiver the system creates for each broadcast.
	 */
	static ScoreWidgetReciever scoreWidgetReciever = new ScoreWidgetReciever();
	/**
	 * Index of the entry on screen, static so it survives across receiver instances. The left
	 * button clamps it at 0, the right button clamps it at size-1, and onPostExecute resets it
	 * when the list shrinks or a first live match is found.
	 */
	public static int clickCount = 0;
	Context contextForAlarm;
	/**
	 * Only MatchAsyn reads or writes it, and MatchAsyn is only created on the static
	 * scoreWidgetReciever instance.
	 */
	boolean serviceFlag;
	/**
	 * Static so that checkNetworkConnection and onPostExecute can stop the service. It is assigned
	 * in the UPDATE_WIDGET and LAUNCHFIRSTTIME branches below.
	 */
	public static  Intent  intentservice;

	@Override
	public void onReceive(Context context, Intent intent) {
		contextForAlarm = context;
		if (intent.getAction().equals("com.javatechig.intent.action.ACTION_RIGHT")) {
			updateRightButtonListener(context);
		} else if (intent.getAction().equals("com.javatechig.intent.action.ACTION_LEFT")) {
			updateLeftButtonListener(context);
		} else if (intent.getAction().equals("com.javatechig.intent.action.UPDATE_WIDGET")) {
			// Shows the progress bar and hides refresh while the service loads. The click handlers
			// are reattached because new RemoteViews carry none.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);
			remoteViews.setViewVisibility(R.id.progressbar, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.btn_refresh_score, View.GONE);
			reRegisterEvents(context, remoteViews);
			ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
			Calendar cal = Calendar.getInstance();
			 intentservice = new Intent(context, ScoreWidgetService.class);
			// The PendingIntent is created once and kept in ScoreWidget.pintent, so later cancel
			// calls match the same alarm. Setting the alarm again with it replaces the earlier
			// schedule instead of adding a second one.
			if(ScoreWidget.pintent == null )
			{
				ScoreWidget.pintent = PendingIntent.getService(context, 1234567, intentservice, 0);
			}
			ScoreWidget.alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// The first trigger is the current time, so the service starts at once and then every
			// 60000 ms, which is one minute. RTC_WAKEUP wakes the device for each run.
			ScoreWidget.alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),60000,ScoreWidget.pintent);
			
		}else if (intent.getAction().equals("intent.action.TAPFORLAUNCH")) {
			// Stores the shown index, and "true" under isFromWidget, in the LiveScoreData
			// preferences, so the activity opened next can read which match the widget was on.
			// commit writes them before the widget is pushed.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);
			reRegisterEvents(context, remoteViews);
			Intent intentnew = new Intent(context, SplashScreenfirst.class);
			// Binds txt_to_switch straight to the SplashScreenfirst activity. This replaces the
			// "startApp" broadcast that reRegisterEvents attached a line earlier, so the next tap
			// opens the app.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentnew, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.txt_to_switch, pendingIntent);
			SharedPreferences prefs = context.getSharedPreferences("LiveScoreData", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("pageValueFromWidget", clickCount);
			edit.putString("isFromWidget", "true");
			edit.commit();
			ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
		}else if (intent.getAction().equals("intent.action.LAUNCHFIRSTTIME")) {
			// Same steps as the UPDATE_WIDGET branch: progress shown, handlers reattached, alarm
			// armed with the shared pintent.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);
			remoteViews.setViewVisibility(R.id.progressbar, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.btn_refresh_score, View.GONE);
			reRegisterEvents(context, remoteViews);
			ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
			Calendar cal = Calendar.getInstance();
			 intentservice = new Intent(context, ScoreWidgetService.class);
			if(ScoreWidget.pintent == null )
			{
				ScoreWidget.pintent = PendingIntent.getService(context, 1234567, intentservice, 0);
			}
			ScoreWidget.alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			ScoreWidget.alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),60000,ScoreWidget.pintent);
		}
	}

	/**
	 * Steps one entry back, never below 0, then refills every text field from the new index. For
	 * example, clickCount 1 becomes 0 and the left arrow is hidden. Any exception, such as get on
	 * an empty list, is printed and nothing is pushed.
	 */
	private void updateLeftButtonListener(Context context) {
		try {
			clickCount--;
			if (clickCount < 0) {
				clickCount = 0;
			}

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);

			if (clickCount == 0) {
				remoteViews.setViewVisibility(R.id.btn_left, View.INVISIBLE);
				remoteViews.setViewVisibility(R.id.btn_right, View.VISIBLE);
			} else {
				remoteViews.setViewVisibility(R.id.btn_left, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.btn_right, View.VISIBLE);
			}
			remoteViews.setTextViewText(R.id.txt_current_team,currentTeam().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_current_run, currentRun());
			remoteViews.setTextViewText(R.id.txt_current_over,currentOver().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_recent_team, recentTeam().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_recent_run, recentRun());
			remoteViews.setTextViewText(R.id.txt_match_status, matchStatus());
			
			// Upcoming entries carry no score, so the over and both run fields are removed with
			// GONE rather than shown empty.
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming"))
			{
				remoteViews.setViewVisibility(R.id.txt_current_over, View.GONE);
				remoteViews.setViewVisibility(R.id.txt_current_run, View.GONE);
				remoteViews.setViewVisibility(R.id.txt_recent_run, View.GONE);
			}else{
				remoteViews.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
			}
			reRegisterEvents(context, remoteViews);
			ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps one entry forward, clamped to size-1. With 3 entries and clickCount 2, a tap gives 3,
	 * which is clamped back to 2 and hides the right arrow. With an empty list the clamp gives -1,
	 * get throws, and the catch prints it without pushing.
	 */
	private void updateRightButtonListener(Context context) {
		try {
			clickCount++;

			if (clickCount >= ScoreWidget.listMsg.size()) {
				clickCount = ScoreWidget.listMsg.size() - 1;
			}

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);
			if (clickCount == ScoreWidget.listMsg.size() - 1) {
				remoteViews.setViewVisibility(R.id.btn_left, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.btn_right, View.INVISIBLE);
			} else {
				remoteViews.setViewVisibility(R.id.btn_left, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.btn_right, View.VISIBLE);
			}
			
			remoteViews.setTextViewText(R.id.txt_current_team,currentTeam().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_current_run, currentRun());
			remoteViews.setTextViewText(R.id.txt_current_over,currentOver().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_recent_team, recentTeam().toUpperCase());
			remoteViews.setTextViewText(R.id.txt_recent_run, recentRun());
			remoteViews.setTextViewText(R.id.txt_match_status, matchStatus());
			
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming"))
			{
				remoteViews.setViewVisibility(R.id.txt_current_over, View.GONE);
				remoteViews.setViewVisibility(R.id.txt_current_run, View.GONE);
				remoteViews.setViewVisibility(R.id.txt_recent_run, View.GONE);
			}else{
				remoteViews.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
			}
			reRegisterEvents(context, remoteViews);
			ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Redraws after a download: it hides the progress bar, restores refresh and fills every field
	 * for clickCount. The arrows are only changed at the two ends. With a one-entry list, index 0
	 * takes the first branch, so the right arrow stays visible.
	 */
	private void updateWidgetRefreshButtonListener(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_score);
		remoteViews.setViewVisibility(R.id.progressbar, View.INVISIBLE);
		remoteViews.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);


		// ScoreWidget.flag gates this block, so it runs only while the flag is false and sets it
		// true afterwards.
		if (!ScoreWidget.flag) {
			remoteViews.setViewVisibility(R.id.line_ver, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.btn_left, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.btn_right, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.txt_to_switch, View.VISIBLE);

			ScoreWidget.flag = true;

		}
		if (clickCount == 0) {
			remoteViews.setViewVisibility(R.id.btn_left, View.INVISIBLE);
			remoteViews.setViewVisibility(R.id.btn_right, View.VISIBLE);
		}else if (clickCount == ScoreWidget.listMsg.size() - 1) {
			remoteViews.setViewVisibility(R.id.btn_left, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.btn_right, View.INVISIBLE);
		}
		// There is no try here, so a failing get or a null field goes to the catch in
		// onPostExecute.
		if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming"))
		{
			remoteViews.setViewVisibility(R.id.txt_current_over, View.GONE);
			remoteViews.setViewVisibility(R.id.txt_current_run, View.GONE);
			remoteViews.setViewVisibility(R.id.txt_recent_run, View.GONE);
		}else{
			remoteViews.setViewVisibility(R.id.txt_current_over, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.txt_current_run, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.txt_recent_run, View.VISIBLE);
		}
		remoteViews.setTextViewText(R.id.txt_current_team,currentTeam().toUpperCase());
		remoteViews.setTextViewText(R.id.txt_current_run, currentRun());
		remoteViews.setTextViewText(R.id.txt_current_over,currentOver().toUpperCase());
		remoteViews.setTextViewText(R.id.txt_recent_team, recentTeam().toUpperCase());
		remoteViews.setTextViewText(R.id.txt_recent_run, recentRun());
		remoteViews.setTextViewText(R.id.txt_match_status, matchStatus());
		reRegisterEvents(context, remoteViews);
		ScoreWidget.pushWidgetUpdateScore(context.getApplicationContext(),remoteViews);
	}


	/**
	 * Picks the team for the second line. An upcoming entry gives teamA. For a Test entry, a
	 * non-empty FOI gives the TI team, and otherwise a non-empty TI gives siteamB. In every other
	 * case the first character of SiString decides: a digit gives fiteamA, anything else gives
	 * siteamB. If anything throws, the value set so far is returned, which starts as "".
	 */
	private String recentTeam() {
		String ansTeam = "";
		try{
			String siString = ScoreWidget.listMsg.get(clickCount).getSiString();
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming")){
				ansTeam = ScoreWidget.listMsg.get(clickCount).getteamAString();
			}else{
				if(ScoreWidget.listMsg.get(clickCount).gettype().equalsIgnoreCase("Test"))
				{
					if(!ScoreWidget.listMsg.get(clickCount).getFOI().equals("")){ 
						ansTeam = ScoreWidget.listMsg.get(clickCount).getTITeam();
					}
					else if(ScoreWidget.listMsg.get(clickCount).getFOI().equals("") && !ScoreWidget.listMsg.get(clickCount).getTI().equals(""))
					{	
						ansTeam = ScoreWidget.listMsg.get(clickCount).getsiteamB();
					}
					else{
						if(isNumeric(siString.substring(0, 1)))
						{
							ansTeam = ScoreWidget.listMsg.get(clickCount).getfiteamA();

						}else{
							ansTeam = ScoreWidget.listMsg.get(clickCount).getsiteamB();
						}
					}
				}else{
					if(isNumeric(siString.substring(0, 1)))
					{
						ansTeam = ScoreWidget.listMsg.get(clickCount).getfiteamA();

					}else{
						ansTeam = ScoreWidget.listMsg.get(clickCount).getsiteamB();
					}

				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return ansTeam;
	}

	/**
	 * Mirror of recentTeam for the first line, picking the opposite team in each fallback case.
	 * Upcoming gives teamBtring, FOI gives the FOI team and TI gives the TI team. Otherwise a
	 * SiString starting with a digit gives siteamB, else fiteamA.
	 */
	private String currentTeam() {
		String ansTeam = "";
		try{
			String siString = ScoreWidget.listMsg.get(clickCount).getSiString();
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming")){
				ansTeam = ScoreWidget.listMsg.get(clickCount).getteamBtring();
			}else{
				if(ScoreWidget.listMsg.get(clickCount).gettype().equalsIgnoreCase("Test"))
				{
					if(!ScoreWidget.listMsg.get(clickCount).getFOI().equals("")){ 
						ansTeam = ScoreWidget.listMsg.get(clickCount).getFOITeam();
					}
					else if(ScoreWidget.listMsg.get(clickCount).getFOI().equals("") && !ScoreWidget.listMsg.get(clickCount).getTI().equals(""))
					{	
						ansTeam = ScoreWidget.listMsg.get(clickCount).getTITeam();
					}
					else{
						if(isNumeric(siString.substring(0, 1)))
						{
							ansTeam = ScoreWidget.listMsg.get(clickCount).getsiteamB();

						}else{
							ansTeam = ScoreWidget.listMsg.get(clickCount).getfiteamA();
						}
					}
				}else{
					if(isNumeric(siString.substring(0, 1)))
					{
						ansTeam = ScoreWidget.listMsg.get(clickCount).getsiteamB();

					}else{
						ansTeam = ScoreWidget.listMsg.get(clickCount).getfiteamA();
					}

				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return ansTeam;
	}

	/**
	 * Returns the text before the first space of the chosen innings string. For example, "120/4
	 * (18.2)" gives "120/4". In the Test FOI and TI branches a non-digit first character leaves
	 * "". A string with no space makes indexOf return -1, substring throws, and "" is returned.
	 */
	private String currentRun() {
		String siString,fiString = null,t = "";
		try{
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming")){
				t = "";
			}else{
				if(ScoreWidget.listMsg.get(clickCount).gettype().equalsIgnoreCase("Test"))
				{
					if(!ScoreWidget.listMsg.get(clickCount).getFOI().equals("")){ 
						String FOI = ScoreWidget.listMsg.get(clickCount).getFOI();
						if(isNumeric(FOI.substring(0, 1)))
						{
							t = FOI.substring(0, FOI.indexOf(' '));
						}
					}else if(ScoreWidget.listMsg.get(clickCount).getFOI().equals("") && !ScoreWidget.listMsg.get(clickCount).getTI().equals(""))
					{
						String TI = ScoreWidget.listMsg.get(clickCount).getTI();
						if(isNumeric(TI.substring(0, 1)))
						{
							t = TI.substring(0, TI.indexOf(' '));
						}
					}else
					{
						siString = ScoreWidget.listMsg.get(clickCount).getSiString();
						fiString = ScoreWidget.listMsg.get(clickCount).getFiString();
						if(isNumeric(siString.substring(0, 1)))
						{
							t = siString.substring(0, siString.indexOf(' '));
						}else{
							t = fiString.substring(0, fiString.indexOf(' '));
						}
					}

				}else{
					siString = ScoreWidget.listMsg.get(clickCount).getSiString();
					fiString = ScoreWidget.listMsg.get(clickCount).getFiString();
					if(isNumeric(siString.substring(0, 1)))
					{
						t = siString.substring(0, siString.indexOf(' '));
					}else{
						t = fiString.substring(0, fiString.indexOf(' '));
					}
				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * Score for the second line. For a Test entry with FOI, it is the leading part of TI, with no
	 * digit check. With only TI, it is the leading part of SiString. Otherwise, and for other
	 * types, it is the leading part of FiString, but only when SiString starts with a digit; if
	 * not, the result is "".
	 */
	private String recentRun() {
		String siString,fiString = null,t = "";
		try{
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming")){
				t = "";
			}else{
				if(ScoreWidget.listMsg.get(clickCount).gettype().equalsIgnoreCase("Test"))
				{
					if(!ScoreWidget.listMsg.get(clickCount).getFOI().equals("")){ 
						String TI = ScoreWidget.listMsg.get(clickCount).getTI();
						t = TI.substring(0, TI.indexOf(' '));
					}
					else if(ScoreWidget.listMsg.get(clickCount).getFOI().equals("") && !ScoreWidget.listMsg.get(clickCount).getTI().equals(""))
					{	
						String siString1 = ScoreWidget.listMsg.get(clickCount).getSiString();
						t = siString1.substring(0, siString1.indexOf(' '));
					}
					else{
						siString = ScoreWidget.listMsg.get(clickCount).getSiString();
						fiString = ScoreWidget.listMsg.get(clickCount).getFiString();

						if(isNumeric(siString.substring(0, 1)))
						{
							t = fiString.substring(0, fiString.indexOf(' '));
						}else{
							t = "";
						}
					}

				}else{
					siString = ScoreWidget.listMsg.get(clickCount).getSiString();
					fiString = ScoreWidget.listMsg.get(clickCount).getFiString();

					if(isNumeric(siString.substring(0, 1)))
					{
						t = fiString.substring(0, fiString.indexOf(' '));
					}else{
						t = "";
					}
				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Takes the text from two places after the first space up to, but not including, the last
	 * character, and appends " overs". Trace for "120/4 (18.2)": the space is at 5, so the
	 * substring runs from 7 to 11, giving "18.2 overs". The caller upper-cases it.
	 */
	private String currentOver() {
		String siString,fiString,t = "";
		try{
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming")){
				t = "";
			}else{
				if(ScoreWidget.listMsg.get(clickCount).gettype().equalsIgnoreCase("Test"))
				{
					if(!ScoreWidget.listMsg.get(clickCount).getFOI().equals("")){ 
						String FOI = ScoreWidget.listMsg.get(clickCount).getFOI();
						if(isNumeric(FOI.substring(0, 1))){
							t = FOI.substring(FOI.indexOf(' ')+2,(FOI.length()-1));
							t += " overs";
						}	
					}
					else if(ScoreWidget.listMsg.get(clickCount).getFOI().equals("") && !ScoreWidget.listMsg.get(clickCount).getTI().equals(""))
					{	
						String TI = ScoreWidget.listMsg.get(clickCount).getTI();
						if(isNumeric(TI.substring(0, 1))){
							t = TI.substring(TI.indexOf(' ')+2,(TI.length()-1));
							t += " overs";
						}
					}else{

						siString = ScoreWidget.listMsg.get(clickCount).getSiString();
						fiString = ScoreWidget.listMsg.get(clickCount).getFiString();
						if(isNumeric(siString.substring(0, 1)))
						{
							t = siString.substring(siString.indexOf(' ')+2,(siString.length()-1));
							t += " overs"; 
						}else{
							t = fiString.substring(fiString.indexOf(' ')+2,(fiString.length()-1));
							t += " overs";
						}
					}

				}else{
					siString = ScoreWidget.listMsg.get(clickCount).getSiString();
					fiString = ScoreWidget.listMsg.get(clickCount).getFiString();
					if(isNumeric(siString.substring(0, 1))){

						t = siString.substring(siString.indexOf(' ')+2,(siString.length()-1));
						t += " overs"; 
					}else{
						t = fiString.substring(fiString.indexOf(' ')+2,(fiString.length()-1));
						t += " overs";
					}
				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return t;
	}
	/**
	 * A status longer than one character wins. Otherwise an upcoming entry shows its date and
	 * venue joined by ", ", and any other entry shows its currentwicketString itself.
	 */
	private String matchStatus() {
		String status = "";
		try{
		if(ScoreWidget.listMsg.get(clickCount).getStatus().length() >1)
		{
			status = ScoreWidget.listMsg.get(clickCount).getStatus();
		}else{
			if(ScoreWidget.listMsg.get(clickCount).getcurrentwicketString().equalsIgnoreCase("upcoming"))
			{
				status = ScoreWidget.listMsg.get(clickCount).getdate() +", "+ScoreWidget.listMsg.get(clickCount).getVenue();
			}else{
				status = ScoreWidget.listMsg.get(clickCount).getcurrentwicketString();
			}
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}


	/**
	 * Parses the whole string as an int. Callers pass a single character, so in practice this
	 * tests for a leading digit, and a lone "-" or letter gives false.
	 */
	boolean isNumeric(String str)
	{
		try {  
			Integer.valueOf(Integer.parseInt(str));
			return true;
		} catch (NumberFormatException e) {

			return false;
		}
	}
	/**
	 * Same choice as the non-Test branch of currentRun, but without a try, so an empty string or a
	 * missing space throws to the caller.
	 */
	String ReturnFirstInningRun()
	{

		String siString = ScoreWidget.listMsg.get(clickCount).getSiString();
		String fiString = ScoreWidget.listMsg.get(clickCount).getFiString();
		if(isNumeric(siString.substring(0, 1)))
		{
			return  siString.substring(0, siString.indexOf(' '));
		}else{

			return  fiString.substring(0, fiString.indexOf(' '));  
		}
	}

	/**
	 * With a connection, this starts the download on the shared instance and arms a timeout.
	 * Without one, it shows "No Network Connection", restores refresh, cancels the alarm and stops
	 * the service. Polling then stays off until another UPDATE_WIDGET or LAUNCHFIRSTTIME broadcast
	 * arms it again.
	 */
	public static void   checkNetworkConnection(final Context con) {
		if (NetworkUtil.getInstance(con).isNetworkConnectedOrConnecting()) {
			final MatchAsyn asyn = scoreWidgetReciever.new MatchAsyn(con);
			asyn.execute(url,url,url);
			if(handler == null)
			{
				handler = new Handler();
			}
			// Gives up on the download after 15 seconds and restores the refresh button
			handler.postDelayed(new Runnable() {

				public void run() {
					// A task that already finished has redrawn the widget itself. cancel(true)
					// means AsyncTask skips onPostExecute, so this branch is what clears the
					// progress bar for a slow download.
					if (asyn.getStatus() == AsyncTask.Status.RUNNING) {
						asyn.cancel(true);
						RemoteViews remoteViews = new RemoteViews(con.getPackageName(),R.layout.widget_score);
						remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
						remoteViews.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
						reRegisterEvents(con, remoteViews);
						ScoreWidget.pushWidgetUpdateScore(con.getApplicationContext(),remoteViews);
					}
				}
			}, 15000L);
		} else {
			RemoteViews remoteViews = new RemoteViews(con.getPackageName(),R.layout.widget_score);
			remoteViews.setTextViewText(R.id.txt_match_status, "No Network Connection");
			remoteViews.setViewVisibility(R.id.progressbar, View.GONE);
			remoteViews.setViewVisibility(R.id.btn_refresh_score, View.VISIBLE);
			reRegisterEvents(con, remoteViews);
			ScoreWidget.pushWidgetUpdateScore(con.getApplicationContext(),remoteViews);
			ScoreWidget.alarm.cancel(ScoreWidget.pintent);
			// Relies on intentservice having been assigned by an earlier UPDATE_WIDGET or
			// LAUNCHFIRSTTIME broadcast in this process.
			con.stopService(intentservice);
		}
	}


	/**
	 * Pushed RemoteViews carry only what was set on them, so every update reattaches all four
	 * click targets using the keys right, left, refresh and startApp, and shows the divider.
	 */
	private static void reRegisterEvents(Context context, RemoteViews remoteViews) {
		remoteViews.setViewVisibility(R.id.line_ver, View.VISIBLE);
		remoteViews.setOnClickPendingIntent(R.id.btn_right, ScoreWidget.buildButtonPendingIntent(context, "right"));
		remoteViews.setOnClickPendingIntent(R.id.btn_left, ScoreWidget.buildButtonPendingIntent(context, "left"));
		remoteViews.setOnClickPendingIntent(R.id.btn_refresh_score, ScoreWidget.buildButtonPendingIntent(context, "refresh"));
		remoteViews.setOnClickPendingIntent(R.id.txt_to_switch, ScoreWidget.buildButtonPendingIntent(context, "startApp"));
	}


	/**
	 * The constructor clears serviceFlag on the enclosing instance, so each run decides afresh
	 * whether any match is live.
	 */
	class MatchAsyn extends AsyncTask<String, String, String> {
		Context con;
		public MatchAsyn(Context con) {
			this.con = con;
			serviceFlag  = false;
		}

		@Override
		protected String doInBackground(String... params) {

			// The URL comes from the static field; the params passed to execute are not read.
			UrlFetcher baseParser = new UrlFetcher(url);
			InputStream stream = baseParser.fetch();
			parser_livematch parserlivematch = new parser_livematch();
			// The shared list is replaced from the background thread. The navigation methods index
			// it with clickCount, which onPostExecute brings back within the new size.
			ScoreWidget.listMsg = parserlivematch.parse(stream);
			// fetch may return null, so the close is guarded. The stream is closed only after
			// parse has consumed it.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The result is unused; onPostExecute reads the static list instead.
			return null;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// a shorter list than before starts again at its first match
				if (clickCount >= ScoreWidget.listMsg.size()) clickCount = 0;
				// Jumps to the first "live" entry only until one has been found. Once
				// settingFirstMatch is true, later refreshes keep the user's chosen index. For
				// example, a list of upcoming, live, live gives clickCount 1.
				if(!ScoreWidget.settingFirstMatch){

					for(short i =0 ; i < ScoreWidget.listMsg.size() ; i++)
					{
						if(ScoreWidget.listMsg.get(i).getcurrentwicketString().equalsIgnoreCase("live"))
						{
							clickCount = i;
							ScoreWidget.settingFirstMatch = true;
							break;
						}
					}
				}
				// serviceFlag is set if any entry is "live". It is reset in the constructor on each
				// run.
				for(short i = 0; i < ScoreWidget.listMsg.size() ; i++)
				{
					if(ScoreWidget.listMsg.get(i).getcurrentwicketString().equalsIgnoreCase("live"))
					{
						serviceFlag = true;
						break;
					}
				}

				// If no entry is "live", or the list is empty, the alarm is cancelled and the
				// service stopped.
				if(!serviceFlag)
				{ 

					ScoreWidget.alarm.cancel(ScoreWidget.pintent);					
					con.stopService(intentservice);
				}
				// Runs on the main thread with the new list and the adjusted index. If it throws,
				// for example on an empty list, the catch pushes views that carry only the divider
				// and click handlers.
				updateWidgetRefreshButtonListener(con);
			} catch (Exception e) {
				e.printStackTrace();
				RemoteViews remoteViews = new RemoteViews(con.getPackageName(),R.layout.widget_score);
				reRegisterEvents(con, remoteViews);
				ScoreWidget.pushWidgetUpdateScore(con.getApplicationContext(),remoteViews);
			}


			super.onPostExecute(result);
		}
	}

}
