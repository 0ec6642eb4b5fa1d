/*
 * Shows a quick scorecard for the match whose id is in Home_page.iDString. onCreate binds the
 * views and starts loading. checkNetworkConnection either launches MatchAsyn or shows a retry
 * dialog. MatchAsyn parses the match XML in the background with QuickScoreXMLHandler, then
 * onPostExecute copies that handler's static currentMessage and PlayerMessage lists into the text
 * views. When Home_page.setinning is 1, a Timer repeats the check every 30 seconds until onDestroy
 * cancels it; otherwise the data is loaded once. callFirstInn and callFirstBatsman share the float
 * fields si_runrate and stbatrunrate with onPostExecute.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.parser.QuickScoreXMLHandler;
import com.ralnedex.parser.message;
import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Extends Utilities, whose google_tracker, ProgressShow and ProgressCancel are called here as
 * inherited members.
 */
public class SaxQuickScore extends Utilities {
	
	
	TextView qful_first_team,qful_first_teamscore,qful_first_over,qful_current_team,qful_current_score,qful_current_over,qful_current_runrate,qful_inning;
	TextView qful_batsman_ns,qful_ns_run_ball,qful_four_six_ns_rrate;
	TextView qful_baller,qful_ball_details,qful_four_six_ss_rrate;
	TextView qful_batsman_ss,qful_ss_run_ball;
	/**
	 * Hold the last computed current run rate and strike rate; stbatrunrate is reused for both
	 * batsmen in turn.
	 */
	float si_runrate,stbatrunrate;
	
	String url,file;
	LinearLayout qful_lnr_layout;
	RelativeLayout qful_relative1;
	
	List<message> quick_msglist;
	
	 Button qful_button1;
	 
		boolean prog_dialog=true;
		Typeface face;
	
	/**
	 * Set only when Home_page.setinning is 1, which is why onDestroy cancels the timer only when
	 * it is non-null.
	 */
	TimerTask task;
	Timer timer;
	/**
	 * Kept so a repeated offline check can see whether the retry dialog is already up and skip
	 * building a second one.
	 */
	AlertDialog networkDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_score_card_full_layout);
		google_tracker(this, "android/market/free/QuickScorecard");
		// Any exception in the view setup is swallowed and leaves the later views unbound, but the
		// fetch below still runs because it sits outside this try.
		try{
			 face=Typeface.createFromAsset(getAssets(), "fonts/BankGothic.ttf");
			qful_button1=(Button) findViewById(R.id.qful_button1);
			qful_button1.setBackgroundResource(R.drawable.menu);
			qful_lnr_layout=(LinearLayout)findViewById(R.id.qful_lnr_layout);
			qful_lnr_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the layout opens the full scorecard for the same match id used in
					// the fetch URL.
					Intent i=new Intent(SaxQuickScore.this,Full_score_card.class).putExtra("matchID", Home_page.iDString);
					startActivity(i);
				}
			});
			qful_relative1=(RelativeLayout)findViewById(R.id.qful_relative1);
			qful_relative1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			qful_button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The score file is named after the match id, so Home_page.iDString must be set before
			// this screen opens.
			url="http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/scorecard/quick/"+Home_page.iDString+".xml";
		
		qful_first_team = (TextView)findViewById(R.id.qful_first_team);
		qful_first_team.setTypeface(face);
		qful_first_teamscore = (TextView)findViewById(R.id.qful_first_teamscore);
		qful_first_teamscore.setTypeface(face);
		qful_first_over = (TextView)findViewById(R.id.qful_first_over);
		qful_first_over.setTypeface(face);
		qful_inning = (TextView)findViewById(R.id.qful_inning);
		qful_inning.setTypeface(face);
		qful_current_team = (TextView)findViewById(R.id.qful_current_team);
		qful_current_team.setTypeface(face);
		qful_current_score = (TextView)findViewById(R.id.qful_current_score);
		qful_current_score.setTypeface(face);
		qful_current_over = (TextView)findViewById(R.id.qful_current_over);
		qful_current_over.setTypeface(face);
		qful_current_runrate = (TextView)findViewById(R.id.qful_current_runrate);
		qful_current_runrate.setTypeface(face);
		qful_batsman_ns = (TextView)findViewById(R.id.qful_batsman_ns);
		qful_batsman_ns.setTypeface(face);
		qful_ns_run_ball = (TextView)findViewById(R.id.qful_ns_run_ball);
		qful_ns_run_ball.setTypeface(face);
		qful_four_six_ns_rrate = (TextView)findViewById(R.id.qful_four_six_ns_rrate);
		qful_four_six_ns_rrate.setTypeface(face);
		qful_four_six_ss_rrate = (TextView)findViewById(R.id.qful_four_six_ss_rrate);
		qful_four_six_ss_rrate.setTypeface(face);
		qful_batsman_ss = (TextView)findViewById(R.id.qful_batsman_ss);
		qful_batsman_ss.setTypeface(face);
		qful_ss_run_ball = (TextView)findViewById(R.id.qful_ss_run_ball);
		qful_ss_run_ball.setTypeface(face);
		qful_baller = (TextView)findViewById(R.id.qful_baller);
		qful_baller.setTypeface(face);
		qful_ball_details = (TextView)findViewById(R.id.qful_ball_details);
		qful_ball_details.setTypeface(face);
		
			// Maps Home_page.setinningtext to a label: 1 gives 1st, 2 gives 3rd, 3 gives 4th, and
			// any other value, 0 included, gives 2nd.
			if(Home_page.setinningtext==1){
				qful_inning.setText("1st inning");
			}else if (Home_page.setinningtext==3) {
				qful_inning.setText("4th inning");
			}else if (Home_page.setinningtext==2) {
				qful_inning.setText("3rd inning");
			}else {
				qful_inning.setText("2nd inning");
			}
		
		}catch (Exception e) {
		}
		// Only when Home_page.setinning is 1 does the score refresh on a timer; any other value
		// gives a single check and fetch.
		if(Home_page.setinning==1){
			 checkNetworkConnection(); 
			task = new TimerTask() {  
		        @Override  
		        public void run() {  
		        	 checkNetworkConnection(); 
		        } 
		    };
		     timer = new Timer();  
		    // The initial delay 1*0*1000 is 0 ms, so the first tick fires at once on the timer
		    // thread, right after the direct call above, and then every 30000 ms at a fixed rate.
		    timer.scheduleAtFixedRate(task, 1*0*1000, 30*1000);   
		}else 
		{
			   checkNetworkConnection(); 
			 
		}
	}
	/**
	 * Asks the VM for a collection twice; called from onResume and onDestroy.
	 */
	public void runGc()
	{
		try{
		System.gc();
		Runtime.getRuntime().gc();
		}catch(Exception e){}
	}
	/**
	 * Fills the current-innings row from entry positionInt of currentMessage: team-list entry 0 is
	 * the name, entries 1 and 2 are joined with a dash, and entry 3 is the overs text. Any
	 * exception, such as a short list, stops the remaining lines silently.
	 */
	public void callFirstInn(int positionInt ) {
		try{
		qful_current_team.setText(QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(0).toUpperCase());
		qful_current_score.setText((QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(1).toUpperCase())+"-"+(QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(2).toUpperCase()));
		qful_current_over.setText((QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(3).toUpperCase())+" OVERS");
		String s_runrate = QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(3);
		// overs come as "overs.balls"; runs per ball times 6 gives runs per over
		si_runrate = (Float.parseFloat(QuickScoreXMLHandler.currentMessage.get(positionInt).getTeamlist().get(1)))/(Integer.parseInt(s_runrate.substring(0, s_runrate.indexOf(".")))*6 + Integer.parseInt(s_runrate.substring(s_runrate.indexOf(".")+1)))*6;
		qful_current_runrate.setText("curr rr:  "+new DecimalFormat("##.##").format(si_runrate).toString());
		}catch (Exception e) {
		}
	}
	/**
	 * Fills the first batsman row from PlayerMessage entry 0. Player-list entry 0 divided by entry
	 * 1, times 100, is the strike rate: 45 and 30 give 150. Entries 2 and 3 are shown with the x4
	 * and x6 labels.
	 */
	public void callFirstBatsman() {
		try{
		qful_batsman_ns.setText(QuickScoreXMLHandler.PlayerMessage.get(0).getcurrentplayerString());
		
		stbatrunrate =Float.parseFloat( QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(0))/Float.parseFloat( QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(1))*100;
		qful_four_six_ns_rrate.setText(QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(2)+"  x4,   "+ QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(3)+"  x6,   "+new DecimalFormat("##.##").format(stbatrunrate)+" sr");
		qful_ns_run_ball.setText("*"+ QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(0)+"   ("+QuickScoreXMLHandler.PlayerMessage.get(0).getPlayerlist().get(1)+")");
		}catch (Exception e) {
		}
	}
	

	

	
	@Override
	protected void onResume() {
		
		runGc();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		
		// Stops the 30-second refresh; without this, the timer thread would keep calling
		// checkNetworkConnection after the activity is gone.
		if (timer != null) { 		        
			timer.cancel(); 		        
			} 
		
		runGc();
		
		super.onDestroy();
		
	}
	
	
	 /**
	  * This may run on the timer thread, so the dialog is shown through runOnUiThread, and while it
	  * is up later ticks show no other. Without a connection, nothing is fetched.
	  */
	 public void checkNetworkConnection(){
			
			// When connected or connecting, each call starts a new MatchAsyn, so each timer tick
			// or Retry press gives one more fetch.
			if(NetworkUtil.getInstance(this).isNetworkConnectedOrConnecting())
			{
				new MatchAsyn().execute();
			}
			else
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{		
						if (networkDialog != null && networkDialog.isShowing()) return;
						final AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(SaxQuickScore.this);
						alerDialogBuilder.setTitle("Network");
						alerDialogBuilder
								.setMessage("Please Connect to internet")
								.setCancelable(false)
								.setPositiveButton("Retry",
										new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog,int id)
									{
										
										// Retry rechecks from the start, so it either fetches or
										// builds a fresh dialog.
										checkNetworkConnection();
										
									}
								})
								 .setNegativeButton("Cancel",
									        new DialogInterface.OnClickListener() 
											{
									            public void onClick(DialogInterface dialog, int which) 
									            {
									            	dialog.dismiss();
									                // Cancel closes the screen, and onDestroy then stops
									                // the timer.
									                finish();
									            }
								         });

						// Stored before it is shown, so the guard above sees it on the next
						// offline tick.
						networkDialog = alerDialogBuilder.create();
						networkDialog.show();
						
					}
								
				});	
			}
			
		}
		
		/**
		 * Runs one fetch: a progress indicator on the UI thread, the download and SAX parse in the
		 * background, then the view updates back on the UI thread.
		 */
		class MatchAsyn extends AsyncTask<Void, Void, Void>
		{
			@Override
			protected void onPreExecute() {
				
				
				super.onPreExecute();
				
				
				
				// Shown through the inherited helper and closed first thing in onPostExecute.
				ProgressShow(SaxQuickScore.this,"loading");	
				
				
			}
			
			@Override
			protected Void doInBackground(Void... params) {
			
				/* Get a SAXParser from the SAXPArserFactory. */
				try {
					
					
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				/* Get the XMLReader of the SAXParser we created. */
				XMLReader xr = sp.getXMLReader();
				/* Do not load external entities where the parser supports turning them off. */
				try {
					// Turns off general and parameter external entities; a parser that rejects
					// either feature is used as is.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
				}
				/* Create a URL object. */
				URL saxurl = new URL(url);
				/* Create a new ContentHandler and apply it to the XML-Reader*/
				QuickScoreXMLHandler myXMLHandler = new QuickScoreXMLHandler();
				// The handler fills the static lists QuickScoreXMLHandler.currentMessage and
				// PlayerMessage, which onPostExecute reads instead of a return value.
				xr.setContentHandler(myXMLHandler);

				/* Parse the xml-data from our URL. */
				xr.parse(new InputSource(saxurl.openStream()));
				}catch (Exception e) {
				}
				// Every failure in the download or parse is swallowed, so onPostExecute still runs
				// and shows whatever the static lists hold.
				return null;
			}
			

			@Override
			protected void onPostExecute(Void result) 
			{
				ProgressCancel();
				
				// In a live innings the ball-by-ball line comes from Home_page.lastballString;
				// otherwise both labels are blanked.
				if(Home_page.setinning==1){
					qful_baller.setText("this over");
					qful_ball_details.setText(Home_page.lastballString);
				}else {
					qful_ball_details.setText("");
					qful_baller.setText("");
				}
				try{
					// One innings entry fills only the current row. Two entries put entry 0 in the
					// first-innings row and entry 1 in the current row. Any other count leaves the
					// team rows untouched.
					if(QuickScoreXMLHandler.currentMessage.size()==1){
						callFirstInn(0);
					}
					if(QuickScoreXMLHandler.currentMessage.size()==2){
						qful_first_team.setText(QuickScoreXMLHandler.currentMessage.get(0).getTeamlist().get(0).toUpperCase());
						qful_first_teamscore.setText((QuickScoreXMLHandler.currentMessage.get(0).getTeamlist().get(1).toUpperCase())+"-"+(QuickScoreXMLHandler.currentMessage.get(0).getTeamlist().get(2)).toUpperCase());
						qful_first_over.setText((QuickScoreXMLHandler.currentMessage.get(0).getTeamlist().get(3)).toUpperCase()+" OVERS");
						callFirstInn(1);

					}
					
					if(QuickScoreXMLHandler.PlayerMessage.size()==1){
						callFirstBatsman();
					}
					
					// With two batsmen, callFirstBatsman fills the first row, and the second row
					// is built from PlayerMessage entry 1 in the same format.
					if(QuickScoreXMLHandler.PlayerMessage.size()==2){
						callFirstBatsman();
						qful_batsman_ss.setText(QuickScoreXMLHandler.PlayerMessage.get(1).getcurrentplayerString());

						// The inner try lets the other second-batsman lines run even if the
						// strike-rate parse fails; in that case stbatrunrate still holds the first
						// batsman's value.
						try{
							stbatrunrate =Float.parseFloat( QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(0))/Float.parseFloat( QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(1))*100;
						}catch (Exception e) {
						}
						qful_four_six_ss_rrate.setText(QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(2)+"  x4,   "+ QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(3)+"  x6,   "+new DecimalFormat("##.##").format(stbatrunrate)+" sr");
						qful_ss_run_ball.setText("*"+ QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(0)+"   ("+QuickScoreXMLHandler.PlayerMessage.get(1).getPlayerlist().get(1)+")");
					}

					super.onPostExecute(result);
					
				}catch (Exception e) {
				}
				
			}
			
		}
}
