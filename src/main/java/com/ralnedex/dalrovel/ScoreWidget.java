/*
 * Keeps the home-screen score widget's buttons wired and its layout current, and tears down its
 * background refresh when an instance is removed. onUpdate sends a first-launch broadcast,
 * attaches a click PendingIntent to each of four views through buildButtonPendingIntent, and
 * pushes the layout through pushWidgetUpdateScore. The static fields are shared process-wide
 * between the provider, its receiver and its service, so they reset whenever the process restarts.
 * onDeleted resets them, cancels the repeating service alarm, stops the service and returns the
 * layout to its idle state.
 */
package com.ralnedex.dalrovel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.ralnedex.cricketlivescore.R;
import com.ralnedex.parser.message;

import java.util.ArrayList;
import java.util.List;

public class ScoreWidget extends AppWidgetProvider 
{
	
  /**
   * Shared process-wide list of parsed message entries; static, so it starts empty again after
   * every process restart.
   */
  public static List<message> listMsg=new ArrayList<message>();
  /**
   * Hold the alarm that starts ScoreWidgetService; onDeleted cancels through them and rebuilds
   * both when a process restart has left them null.
   */
  public static PendingIntent pintent;
  public static AlarmManager alarm;
  /**
   * Static state flags that onDeleted sets back to false, together with the receiver's click
   * count, whenever a widget is removed.
   */
  public static boolean flag = false,settingFirstMatch = false;
  public static boolean forServiceCheck = false;
  
    @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) 
    {
        //======= Send first launch broadcast
        Intent i = new Intent();
        // Lets the broadcast reach receivers in packages that are in the stopped state, which
        // implicit broadcasts otherwise skip.
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        i.setAction(WidgetUtils.WIDGET_ACTION_FIRSTCALL);
        context.sendBroadcast(i);
      
        //======= Get all views
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_score);
      
        //============================================================
        //=============ALL BUTTON CLICK LISTENERS HERE=================
      
        //======= Attaching Broadcast Reciever to RIGHT | LEFT Arrow Buttons
        remoteViews.setOnClickPendingIntent(R.id.btn_right, buildButtonPendingIntent(context, "right"));
        remoteViews.setOnClickPendingIntent(R.id.btn_left, buildButtonPendingIntent(context, "left"));
      
        //======== Attach Button PI to manual update button
        remoteViews.setOnClickPendingIntent(R.id.btn_refresh_score, buildButtonPendingIntent(context, "refresh"));
        
        //======== Attach Button PI to open application on touch of score text.
        remoteViews.setOnClickPendingIntent(R.id.txt_to_switch, buildButtonPendingIntent(context, "startApp"));
        
      
        //======= Update Views & Widget
       
        pushWidgetUpdateScore(context, remoteViews);
        
    }

    //============================================================
    //=============BUTTON CLICK LISTENER SETTER===================
  
    /**
     * Building Button Pending Intent using action
     */
    public static PendingIntent buildButtonPendingIntent(Context context, String action)
    {
     
        Intent intent = new Intent();
        // Matching ignores case, so "Right" selects the same action; any other string leaves the
        // intent with no action, yet a PendingIntent is still returned.
        if(action.equalsIgnoreCase("right"))
        {
        		intent.setAction(WidgetUtils.WIDGET_ACTION_RIGHT);
        }
        else if(action.equalsIgnoreCase("left"))
    	
        {
        		intent.setAction(WidgetUtils.WIDGET_ACTION_LEFT);
        }
        else if(action.equalsIgnoreCase("refresh"))
        {
        		intent.setAction(WidgetUtils.WIDGET_ACTION_UPDATE);
        }
        else if(action.equalsIgnoreCase("startApp"))
        {
        		intent.setAction(WidgetUtils.WIDGET_ACTION_OPENAPP);
        }
        	
        
      
        // Every button uses request code 0; the PendingIntents stay distinct only because their
        // actions differ, and FLAG_UPDATE_CURRENT reuses an existing matching one instead of
        // creating another.
        return PendingIntent.getBroadcast(context, 0,
                                          intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }
    
    //============================================================
    //============PUSH UPDATE TO APPWIDGETMANAGER=================
 
    
    /**
     *  Simply update all widgets
     */
    
    public static void pushWidgetUpdateScore(Context context, RemoteViews remoteViews)
    {
        // Targeting the provider's ComponentName replaces the views of every instance of this
        // widget at once, not only the ids passed to onUpdate.
        ComponentName myWidget = new ComponentName(context,
                                                   ScoreWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }
    
    /**
     * Runs for each removal, including when other instances of the widget remain, and clears state
     * before the alarm, service and views are dealt with.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) 
    {
        flag = false;
        settingFirstMatch = false;
        forServiceCheck = false;
        ScoreWidgetReciever.clickCount=0;
    	// After a process restart the static fields are empty while the alarm lives on; the same
    	// request finds it again.
    	if (alarm == null) {
    		alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    		// PendingIntent matching uses the request code and the intent's component, so this
    		// rebuilt one identifies an alarm set with the same pair.
    		pintent = PendingIntent.getService(context, 1234567, new Intent(context, ScoreWidgetService.class), 0);
    	}
    	alarm.cancel(pintent);
    	context.stopService(new Intent(context, ScoreWidgetService.class));
    	RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_score);
    	// Returns the layout to its idle look, refresh button shown and progress bar hidden,
    	// pushed to any instances still present.
    	remoteViews.setViewVisibility(R.id.progressbar,View.GONE);
    	remoteViews.setViewVisibility(R.id.btn_refresh_score,View.VISIBLE);
    	pushWidgetUpdateScore(context.getApplicationContext(), remoteViews);
    	super.onDeleted(context, appWidgetIds);
    }
}
