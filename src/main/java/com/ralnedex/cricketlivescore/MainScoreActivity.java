/*
 * Home screen that loads the match schedule and an extra menu feed in MatchLoadTask, keeps them in
 * static lists and shows them in a pager whose two status lines describe the current match.
 * refreshData is the entry point for every load and only starts one when online and refreshEnabled
 * is true. After a load, onPostExecute prefers a live match of the selected team, then any live
 * match, and on a first load falls back to formatDate. showMatch rebuilds the adapter, fills the
 * status views and keeps a Timer reloading while a live match is shown. The team and widget flag
 * persist in the LiveScoreData preferences.
 */
package com.ralnedex.cricketlivescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter2.HomeScorePagerAdapter;

import feed2.MatchFeedParser;
import feed2.MatchInfo;
import feed2.SeriesParser;
import feed2.UrlFetcher;

import navigation.NavigationHelper;

import com.ralnedex.widget.Animation_view;

import adapter2.PagingViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

/**
 * Home screen: shows the live, upcoming and recent matches in a pager
 * and refreshes them periodically while a live match is selected.
 */
@SuppressLint("ResourceAsColor")
public final class MainScoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {   

	/** Holds the ball type of the selected match (normal, no ball, ...), its state (not started, started, finished) and whether it is a test match */
	public static int matchState, ballType,isTestMatch;
	/**
	 * Stored as the string "true" or "false"; showMatch sets it to "false" after using
	 * widgetPageValue once, so the widget page wins only on the first display.
	 */
	String fromWidgetFlag;
	public static String lastBall;	
	public static List<MatchInfo> extraMenuItems;
	View separator1,separator2;
	NavigationHelper menuHelper;
	
	/**
	 * Parsed by MatchFeedParser into matches; it is fetched together with extraMenuUrl on every
	 * load.
	 */
	static final String scheduleUrl="http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/schedule/LiveUpcomingRecent.xml";
	static final String extraMenuUrl="https://s3-ap-southeast-1.amazonaws.com/sportsguru/livescores/extramenu.xml";
	public static String searchText="";
	/** List that stores all the matches loaded from the schedule feed */
	public static List<MatchInfo> matches =new ArrayList<MatchInfo>();

	/** String that stores the name of the selected team*/
	public static String selectedTeam = "";
	/**
	 * Match ID of the page last described by showMatch or its pager listener; public static so it
	 * can be read without an activity instance.
	 */
	public static String currentMatchId = "";
	
	RelativeLayout headerLayout,scoreLayout,battingLayout,bowlingLayout,
	infoLayout,detailsLayout,firstRecentLayout,secondRecentLayout,
	thirdLayout,extraLayout,guideLayout;

	LinearLayout extraInfoLayout;
	Typeface typeface;
	View divider1,divider2,divider3,dividerBar;
	Timer refreshTimer;
	View recentOneDivider,recentTwoDivider,recentThreeDivider,extraDivider;
	
	ImageView flagImageOne,flagImageTwo,flagImageThree,flagImageFour,
	flagImageFive,flagImageSix,flagImageSeven,flagImageEight,flagImageNine,
	flagImageTen;
	
	/**
	 * userGuideShown mirrors the "userguide" preference; guideTouched starts false, so a tap on
	 * the guide overlay hides it.
	 */
	boolean userGuideShown,guideTouched;
	
	PagingViewPager matchPager;
	Button leftButton,rightButton;
	int currentPage;
	Intent launchIntent;
	AsyncTask<Void, Void, Void> registerTask;

	/**
	 * Gate for refreshData: false while MatchLoadTask runs and while the no-network dialog is up,
	 * so timer ticks in those windows start nothing; set true again after a load finishes or on
	 * Retry.
	 */
	boolean refreshEnabled = true;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Pager position that refreshes return to: set once by the first automatic pick, then updated
	 * by the pager listener whenever the user changes page.
	 */
	int selectedIndex;
	int widgetPageValue;
	NavigationHelper navigationHelper;
	TextView headerTextView;
	TextView matchTitleView,matchSubtitleView,teamOneNameView,teamOneScoreView,
	selectedTeamView,teamTwoNameView,teamTwoScoreView,recentOneView,
	recentTwoView,recentThreeView,battingInfoView,ballInfoView,statusView;
	/**
	 * Becomes true at the first automatic pick, so later loads do not overwrite selectedIndex with
	 * the live match's index.
	 */
	boolean initialSelectionDone;
	int pageCount = 0;

    /**
     * Reads the team (default "India"), guide flag, widget page (default 0) and widget flag
     * (default "false"), shows the team, then starts a load through refreshData.
     */
    private void loadPreferences() {
	    	// read the stored team and widget state
		 SharedPreferences prefs = getSharedPreferences("LiveScoreData", MODE_PRIVATE);
	    	selectedTeam = prefs.getString("memory", "India");
	    	selectedTeamView.setText(selectedTeam);
            userGuideShown =  prefs.getBoolean("userguide", false);
            widgetPageValue = prefs.getInt("pageValueFromWidget",0);
            fromWidgetFlag = prefs.getString("isFromWidget","false");
            refreshData();
        }
    
    /**
     * Every save also writes userguide = true, so once the activity has stopped or been destroyed
     * the guide overlay stays hidden on later launches. commit() writes synchronously before
     * returning.
     */
    private void savePreference(String key, String value) {
		    	// stores the value and marks the user guide as seen
		    	SharedPreferences prefs = getSharedPreferences("LiveScoreData", MODE_PRIVATE);
		    	SharedPreferences.Editor editor = prefs.edit();
		    	editor.putString(key, value); //key, value
		    	editor.putBoolean("userguide", true); //key, value
		    	editor.commit();
	    }
    	
    /**
     * Asks for garbage collection through both entry points; any exception is ignored since the
     * request is only a hint to the runtime.
     */
    private static void runGc() {
		try {
				System.gc();//run GC to free unused memory
				Runtime.getRuntime().gc();
		}
		catch (Exception e) {
		}
	}
	
    
    /** Updates the ball text view with the result of the last ball
	 * @param lastText Text of the last ball
	 * */
	private void setLastBallText(String lastText){
		String ballText="";
		// Exact digit strings 0 to 6 become words, anything containing w or W becomes "Wicket",
		// and other text is shown unchanged. Example: "4" gives "Four", "2W" gives "Wicket", "12"
		// is shown as "12".
		if (lastText.equals("1")){
			ballText="One";
			ballInfoView.setText(ballText);
		}
		else if (lastText.equals("2")){
			ballText="Two";
			ballInfoView.setText(ballText);
		}
		else if (lastText.equals("3")){
			ballText="Three";
			ballInfoView.setText(ballText);
		}
		else if (lastText.equals("4")){
			ballText="Four";
			ballInfoView.setText(ballText);
		}
		
		else if (lastText.equals("5")){
			ballText="Five";
			ballInfoView.setText(ballText);
		}
		else if (lastText.equals("6")){
			ballText="Six";
			ballInfoView.setText(ballText);
		}
		else if (lastText.equals("0")){
			ballText="Zero";
			ballInfoView.setText(ballText);
		}
		else if (lastText.contains("w".toLowerCase()) || lastText.contains("w".toUpperCase())){
			ballText="Wicket";
			ballInfoView.setText(ballText);
		}
		else{
			ballInfoView.setText(lastText);
		}
		
	}
    
    /**
	 * Method to perform auto refresh mechanism
	 */
	final void refreshData()
    {
		// Being offline takes priority over the gate: it disables refresh and asks the user.
		// Online with refreshEnabled false, the call does nothing.
		if (NetworkUtil.getInstance(this).isNetworkConnected()) {
			if (refreshEnabled)
				new MatchLoadTask().execute();
		} else {
			// Closing the gate keeps timer ticks from starting loads or stacking more dialogs
			// until Retry or Cancel is chosen.
			refreshEnabled = false;
			// runOnUiThread is needed because refreshData is also called from the Timer thread,
			// and dialogs must be built on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogBuilder = new AlertDialog.Builder(MainScoreActivity.this);
					dialogBuilder.setTitle("Network");
					dialogBuilder.setMessage("Please Connect to internet")
							.setPositiveButton("Retry",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											// Retry reopens the gate before calling refreshData;
											// otherwise the online branch would skip the load.
											refreshEnabled = true;
											refreshData();
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Cancel closes the home screen itself, not only the
											// dialog.
											finish();
										}
									});
					dialogBuilder.show();
				}
			});
		}
	}
	
	
	/**
	 * AsyncTask that fetches match list
	 */
	final class MatchLoadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			// Closing the gate before the download starts makes timer ticks during it no-ops;
			// onPostExecute reopens it.
			showProgressDialog(MainScoreActivity.this);
			refreshEnabled = false;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			InputStream xmlStream;
			InputStream xmlExtraMenuStream;
			try {
				// Both feeds are fetched before either is parsed, so a failed fetch leaves matches
				// and extraMenuItems from the previous load. If only the series parse fails,
				// matches is already replaced while extraMenuItems keeps its old value.
				xmlStream = (new UrlFetcher(scheduleUrl)).fetch();
				xmlExtraMenuStream = (new UrlFetcher(extraMenuUrl)).fetch();
				MatchFeedParser p = new MatchFeedParser();
				matches = p.parseXmlMatches(xmlStream);
				SeriesParser extraMenu = new SeriesParser();
			    extraMenuItems = extraMenu.parseSeries(xmlExtraMenuStream);	

			} catch (Exception e) {
			}
			return null;
		}   

		@Override
		protected void onPostExecute(Void result) {
        	
			// An empty parsed list offers a manual retry; a null list skips the dialog.
			if (matches!=null) {
		        if (matches.size() == 0) { // if no matches were loaded
		        	AlertDialog.Builder builder = new AlertDialog.Builder(MainScoreActivity.this);
		        	builder.setMessage("Oops! Something went wrong in the network. Could you please refresh manually!!");
		        	builder.setPositiveButton("YES",
		        			new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int which) {
		        			
		        			// The gate is already reopened below by the time the user can tap, so
		        			// this call can start a new load.
		        			refreshData();
		        		}
		        	})
		        	.setNegativeButton("Cancel",
		        			new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int which) {
		        			finish();
		        		}
		        	});
		        	
		        	builder.show();
		        }
			}
			
			// The progress dialog is dismissed and the gate reopened whatever the feed returned,
			// even while the empty-list dialog is showing.
			dismissProgressDialog();
			refreshEnabled = true;
			
			if(extraMenuItems!=null){
				if(extraMenuItems.size()>0){
					try{
		        		// get(2) runs first, so with one or two items it throws before any label
		        		// is set and all three keep their previous text; only three or more items
		        		// fill them.
		        		recentThreeView.setText(extraMenuItems.get(2).name.toUpperCase());
		        		recentOneView.setText(extraMenuItems.get(0).name.toUpperCase());
		        		recentTwoView.setText(extraMenuItems.get(1).name.toUpperCase());
		        		
				} catch(Exception e){
		        		e.printStackTrace();
		        	}
				}else if(extraMenuItems.size()==0){
					// An empty extra menu hides the first two recent rows and their dividers and
					// recolors the divider bar.
					firstRecentLayout.setVisibility(View.GONE);
					secondRecentLayout.setVisibility(View.GONE);
					
					recentOneDivider.setVisibility(View.GONE);
					recentTwoDivider.setVisibility(View.GONE);
					dividerBar.setBackgroundColor(Color.parseColor("#7b7b7b"));
				}
			}
			try{
				// prefer a live match of the selected team
				for(int i=0;i<matches.size();i++){
					if(matches.get(i).status.equalsIgnoreCase("live")){
						if(matches.get(i).firstInningsTeam.equalsIgnoreCase(selectedTeam)||matches.get(i).secondInningsTeam.equalsIgnoreCase(selectedTeam)){
							if (!initialSelectionDone) {
					            initialSelectionDone = true;
					            selectedIndex = i;
					        }
					        showMatch(selectedIndex);
					        return;
						}
					}
				}
				
				// otherwise any live match
				for(int i=0;i<matches.size();i++){
					if(matches.get(i).status.equalsIgnoreCase("live")){
		       			if (!initialSelectionDone) {
		       	            initialSelectionDone = true;
		       	            selectedIndex = i;
		       	        }  
		       			showMatch(selectedIndex);
		        		return;
					}
				}
				// With no live match, formatDate runs only on the first load or after
				// onActivityResult sets firstLoad again, so later loads leave the pager as it is.
				if (firstLoad) {
		    		 firstLoad = false;
		    		 formatDate(selectedTeam);
		        }
			}
			catch(Exception e){
        		// A null matches list makes the loops throw; the trace is printed and the method
        		// still reaches super.
        		e.printStackTrace();
        	}
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentPage in step with the pager when this activity is its listener; the status
		// views are updated by the listener that showMatch installs.
		currentPage = arg0;
	}
	
	/** Shows the first match of the given team, or the first match if none is found */
	protected void formatDate(String date){
		selectedTeamView.setText(selectedTeam);
		int scheduleSize = matches.size();
		
		// The argument is compared as a team name with spaces removed and case ignored, so "New
		// Zealand" matches "newzealand". The first match where either innings team agrees is
		// shown; an empty name or no agreeing match ends in showMatch(0).
		if (date.length() > 0) {
        
        	for (int i = 0; i < scheduleSize; i++) {
       		 if (matches.get(i).secondInningsTeam.replace(" ","").equalsIgnoreCase
       				 (date.replace(" ","")) || matches.get(i).firstInningsTeam.replace(" ","").equalsIgnoreCase(date.replace(" ",""))) {
       			
       			 if (!initialSelectionDone) {
       	            initialSelectionDone = true;
       	            selectedIndex = i;
       	        }  
       			// i is passed rather than selectedIndex, so a team change through onActivityResult
       			// always jumps to that team's match.
       			showMatch(i);
       			 return;
       		 }
            }
        } else { showMatch(0); }
        
        showMatch(0);
    	
	}
	
		/** Whether the selected team's match still has to be shown after loading */
		Boolean firstLoad= true;
		
		/**
		 * Sets the adapter of the view pager and shows the status of a match
		 * @param pageNumber Position of the current match in the match list
		 */
		public void showMatch(int pageNumber){
			String[] splitNote;
			if(matches!=null){
					System.out.println("kkkkPosition>>>"+pageNumber);
					isTestMatch = 0;// 1 for a test match, 0 otherwise
					// Any exception in this block, for example get on an empty list, is swallowed
					// and stops the remaining updates, leaving the earlier view state in place.
					try{
						ballType=0;
						try{
							// ballType follows which innings hold data: non-empty fourthInnings
							// gives 3, else non-empty thirdInnings gives 2, else a secondInnings
							// starting with '(' gives 1. A null field or empty secondInnings
							// throws before any assignment, leaving 0. Example: fourth "", third
							// "145/6" gives 2.
							if(!matches.get(pageNumber).fourthInnings.equals("")){
								ballType=3;
							}
							else if(!matches.get(pageNumber).thirdInnings.equals("")){
								ballType=2;
							}
							else if(matches.get(pageNumber).secondInnings.charAt(0)=='('){
								ballType=1;
							}
						}catch(Exception e){
						}
					// A new adapter over the whole list is set on every call, so the pager always
					// reflects the latest load.
					HomeScorePagerAdapter adapter = new HomeScorePagerAdapter(this,matches,matchPager);

					matchPager.setAdapter(adapter);
					// The widget page is used once per launch; later calls show pageNumber. The texts
					// below describe the page shown.
					if(fromWidgetFlag.equalsIgnoreCase("true")){
						// ViewPager clamps an out-of-range item, so a stored widget page of 7 with
						// 5 matches shows page 4.
						matchPager.setCurrentItem(widgetPageValue);
						fromWidgetFlag = "false";
					}else{
						matchPager.setCurrentItem(pageNumber);
					}
					pageNumber = matchPager.getCurrentItem();
					currentMatchId = matches.get(pageNumber).matchId;
					// Restart the refresh timer for live matches
					try{
					// Only one timer runs at a time because the old one is cancelled before a new
					// one is made. Ticks start after 10 s, repeat every 21 s on the timer's own
					// thread, and call refreshData only while the gate is open. A non-live page
					// just cancels the timer, ending automatic reloads.
					if(matches.get(pageNumber).status.equalsIgnoreCase("live")){
						if(refreshTimer!=null){
							refreshTimer.cancel();
						}
						refreshTimer = new Timer();
						refreshTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run()
							{
								if (refreshEnabled)
									refreshData();
							}
						}, 10000, 21000);
						
						

					}else{
						if(refreshTimer!=null){
							refreshTimer.cancel();
						}
					}
					}catch(Exception e){
						
					}
					// matchState stays 0 for any status other than upcoming or live, such as a
					// finished match.
					matchState=0;
					if(matches.get(pageNumber).status.equalsIgnoreCase("upcoming")){
						
						battingInfoView.setTextColor(Color.parseColor("#bbb7aa"));
						ballInfoView.setTextColor(Color.parseColor("#bbb7aa"));
						battingInfoView.setTypeface(typeface, Typeface.NORMAL);
						ballInfoView.setTypeface(typeface,Typeface.NORMAL);
						// An upcoming match shows statusText and thisOver in upper case instead of
						// ball data.
						battingInfoView.setText(matches.get(pageNumber).statusText.toUpperCase());
						ballInfoView.setText(matches.get(pageNumber).thisOver.toUpperCase());
						
						
						matchState=2; /* 2 --> the match is not started*/
					} else if(matches.get(pageNumber).status.equalsIgnoreCase("live")) {
						battingInfoView.setTextColor(Color.parseColor("#3c6b21"));
						ballInfoView.setTextColor(Color.parseColor("#3c6b21"));
						battingInfoView.setTypeface(typeface, Typeface.BOLD);
				        ballInfoView.setTypeface(typeface,Typeface.BOLD);

						if(matches.get(pageNumber).type.equalsIgnoreCase("Test")){
							isTestMatch =1;
						}
						
						matchState=1; /* 1 --> the match is started*/
						
						lastBall = matches.get(pageNumber).thisOver;

						battingInfoView.setText("Last ball"); 
						
						String str = "";
						
							str = ""+lastBall;
						
						// The last ball is the final comma-separated entry once parentheses and
						// spaces are removed. Example: "(1, 4, W)" becomes "1,4,W", whose last
						// entry "W" is shown as "Wicket". An empty thisOver yields one empty
						// entry, shown as empty text.
						str = str.replace("(", "");
						str = str.replace(")", "");
						str = str.replace(" ", "");
						splitNote = str.split(","); 
						
						setLastBallText(splitNote[splitNote.length-1]);
						
						
					}
					else{
						
						battingInfoView.setTextColor(Color.parseColor("#bbb7aa"));
						ballInfoView.setTextColor(Color.parseColor("#bbb7aa"));
						battingInfoView.setTypeface(typeface, Typeface.NORMAL);
						ballInfoView.setTypeface(typeface,Typeface.NORMAL);
						if(matches.get(pageNumber).type.equalsIgnoreCase("Test")){
							isTestMatch =1;
						}
						// Any other status shows statusText and the fixed word "finished";
						// isTestMatch is still set for Test matches.
						battingInfoView.setText(matches.get(pageNumber).statusText);
						ballInfoView.setText("finished");
					}
					
					// Replaces any listener set by an earlier call. On each page change it repeats
					// the timer, ballType, match ID and status-view logic above for the new
					// position and stores the position in selectedIndex so the next refresh
					// returns to it.
					matchPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int position) {

							selectedIndex = matchPager.getCurrentItem();
							
							try{
								if(matches.get(position).status.equalsIgnoreCase("live")){
									if(refreshTimer!=null){
										refreshTimer.cancel();
									}
									refreshTimer = new Timer();
									refreshTimer.scheduleAtFixedRate(new TimerTask() {
										@Override
										public void run()
										{
											if (refreshEnabled)
												refreshData();
										}
									}, 10000, 21000);
									
									

								}else{
									
									if(refreshTimer!=null){
										refreshTimer.cancel();
									}
								}
								}catch(Exception e){
									
								}
							
							// All three state fields are reset first so values from the previous
							// page never carry over.
							matchState=0;
							ballType=0;
							isTestMatch =0;
							try {
								if (!matches.get(position).fourthInnings.equals("")){
									ballType=3;
								}
								else if(!matches.get(position).thirdInnings.equals("")){
									ballType=2;
								}
								else if(matches.get(position).secondInnings.charAt(0)=='('){
									ballType=1;
								}
							} catch (Exception e) {
							}
							currentMatchId = matches.get(position).matchId;
							
							if(matches.get(position).status.equalsIgnoreCase("upcoming")){
								battingInfoView.setTextColor(Color.parseColor("#bbb7aa"));
								ballInfoView.setTextColor(Color.parseColor("#bbb7aa"));
								battingInfoView.setTypeface(typeface, Typeface.NORMAL);
								ballInfoView.setTypeface(typeface,Typeface.NORMAL);
								battingInfoView.setText(matches.get(position).statusText.toUpperCase());
								ballInfoView.setText(matches.get(position).thisOver.toUpperCase());
							
								matchState=2; /* 2 --> the match is not started*/
								
							} else if(matches.get(position).status.equalsIgnoreCase("live")){
								battingInfoView.setTextColor(Color.parseColor("#3c6b21"));
								ballInfoView.setTextColor(Color.parseColor("#3c6b21"));
								battingInfoView.setTypeface(typeface, Typeface.BOLD);
								ballInfoView.setTypeface(typeface,Typeface.BOLD);
								if(matches.get(position).type.equalsIgnoreCase("Test")){
									isTestMatch =1;
								}
								battingInfoView.setText("Last ball"); 
								
								lastBall = matches.get(position).thisOver;
								String str = lastBall;
								str = str.replace("(", "");
								str = str.replace(")", "");
								str = str.replace(" ", "");
								String[] splitNote = str.split(","); 
								
								setLastBallText(splitNote[splitNote.length-1]);
								matchState=1; /* 1 --> the match is started*/
								
							}
							else{
								
								battingInfoView.setTextColor(Color.parseColor("#bbb7aa"));
								ballInfoView.setTextColor(Color.parseColor("#bbb7aa"));
								battingInfoView.setTypeface(typeface, Typeface.NORMAL);
								ballInfoView.setTypeface(typeface,Typeface.NORMAL);
								if(matches.get(position).type.equalsIgnoreCase("Test")){
									isTestMatch =1;
								}
								battingInfoView.setText(matches.get(position).statusText);
								ballInfoView.setText("finished");
								
							}
						}
						
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {}
						
						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
					
				} catch (Exception e) {
				}
			}
		}

		    @Override

		    public void onBackPressed() {
		    	// Back closes an open navigation drawer first; only with it closed does it ask
		    	// before finishing. CANCEL has an empty handler because the dialog dismisses
		    	// itself on a button tap.
		    	if(navigationHelper.isDrawerOpen()){
		    		navigationHelper.closeDrawer();
		    	} else{
		    		AlertDialog.Builder builder = new AlertDialog.Builder(MainScoreActivity.this);
		        	builder.setMessage("Do You Want To Exit?");
		        	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			
		        		@Override
		    			public void onClick(DialogInterface arg0, int arg1) {
		        			finish();
		    				}
		    		})
		    	    
		        	.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
		    			
		        		public void onClick(DialogInterface dialog, int which) {
		        		}
		    		});
		        	builder.show();
		    		
		    				
		    	}
		    }
		
		@Override
		protected void onResume() {
			// Garbage collection is requested before the screen resumes.
			runGc();
			super.onResume();
		}

		@Override
		protected void onStart() {
			super.onStart();
			// A screen view is sent on every start, not only on creation.
			new AnalyticsTracker().sendScreenView(this, "android/market/free/LiveScore");
		}
		
		
		@Override
		protected void onStop() {
			super.onStop();
			// The team is read back from selectedTeamView, which is set from selectedTeam; the
			// save also marks the guide as seen.
			savePreference("memory", selectedTeamView.getText().toString());
		}
		
		@Override
		protected void onDestroy() {
	    	// Clearing the flag makes later launches use the automatic selection instead of
	    	// widgetPageValue until the flag is set to "true" again.
	    	savePreference("isFromWidget", "false");
			try{
	    		// The timer is null when no live match was ever shown; the NullPointerException
	    		// catch covers that case.
	    		refreshTimer.cancel();
			} catch(NullPointerException e){
			}
	    	// Cancels the registration task only when registerTask has been assigned.
	    	if (registerTask != null) registerTask.cancel(true);
	    	runGc();
			super.onDestroy();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.home_page);
			navigationHelper = new NavigationHelper((Animation_view) findViewById(R.id.animation_layout));
			matchPager = (PagingViewPager) findViewById(R.id.pager);
			battingInfoView = (TextView) findViewById(R.id.first_page_text1);
			ballInfoView = (TextView) findViewById(R.id.first_page_text2);
			selectedTeamView = (TextView) findViewById(R.id.second_page_textview5);
			recentOneView = (TextView) findViewById(R.id.second_page_textview8);
			recentTwoView = (TextView) findViewById(R.id.second_page_textview9);
			recentThreeView = (TextView) findViewById(R.id.txt_county);
			firstRecentLayout = (RelativeLayout) findViewById(R.id.relative8);
			secondRecentLayout = (RelativeLayout) findViewById(R.id.relative9);
			recentOneDivider = findViewById(R.id.view7);
			recentTwoDivider = findViewById(R.id.view8);
			dividerBar = findViewById(R.id.view4);
			guideLayout = (RelativeLayout) findViewById(R.id.home_page_relative_guide);
			// The guide starts hidden and is shown at the end only when the userguide preference
			// is still false.
			guideLayout.setVisibility(View.GONE);
			
			// GCM registration is started on every creation, before the first schedule load is
			// requested.
			new GcmRegisterTask(this).execute(null, null, null);
			
			// The views used by showMatch are found above, so the load that refreshData starts can
			// fill them when it finishes.
			SharedPreferences prefs = getSharedPreferences("LiveScoreData", MODE_PRIVATE);
	    	selectedTeam = prefs.getString("memory", "India");
	    	selectedTeamView.setText(selectedTeam);
            userGuideShown =  prefs.getBoolean("userguide", false);
            widgetPageValue = prefs.getInt("pageValueFromWidget",0);
            fromWidgetFlag = prefs.getString("isFromWidget","false");
            refreshData();
            
            guideLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap hides the guide for this session; it stays hidden on later launches
					// only once savePreference has run.
					if(!guideTouched){
						guideLayout.setVisibility(View.GONE);
					}
				}
			});
            
            if(!userGuideShown)
            	guideLayout.setVisibility(View.VISIBLE);
			
		}
		
		/** Registration to GCM server happens here */
		private void startGcmRegistration() {
	        // Starts the same registration task that onCreate starts.
	        new GcmRegisterTask(this).execute(null, null, null);
	    }
		
		public void onClickContentButton(View view) {
			// Opens the navigation drawer that onBackPressed closes.
			navigationHelper.openDrawer();
		}
		
		@Override
		public void onClick(View v) {
			v.getId();
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Result code 121 re-runs team selection: firstLoad is set again, formatDate jumps to
			// selectedTeam's first match, and the team is saved.
			if(resultCode==121){
				 firstLoad = true;
				formatDate(selectedTeam);
				savePreference("memory", selectedTeam);
				
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
}
