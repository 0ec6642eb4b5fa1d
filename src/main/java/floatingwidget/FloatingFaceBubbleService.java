/*
 * Shows a draggable overlay bubble for each live cricket match while CricketLive.floatingEnabled
 * is set, and keeps its score, team and last-ball badge current. On creation it binds to
 * BackgroundFetch. Once connected, it adds bubbles for live matches already in the shared static
 * match list and installs a listener that adds bubbles for newly live matches and refreshes them
 * all on each update. Bubbles are attached through the window manager and kept in bubbleViews,
 * keyed by match id; the disconnect, destroy and stopService paths detach them and clear the map.
 * A tap opens either an animation screen for the last recorded ball event or the live match detail
 * pager.
 */
package floatingwidget;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import services.BackgroundFetch;

public class FloatingFaceBubbleService extends Service {

    private static int stateNone = 0;
    private static int stateActive = 1;
    /**
     * Per-match switch keyed by match id: updateBubbles shows a match's bubble when its entry is
     * true and hides it when false. The value is unboxed directly, so a live match that has a
     * bubble but no entry throws, and the catch in updateBubbles ends that pass.
     */
    public static HashMap<String,Boolean> liveNotificationFlags = new HashMap<String,Boolean>();
    /**
     * Assigned only inside addBubble. The remove loops reach it only when bubbleViews has entries,
     * and only addBubble puts entries there, so it is set whenever those loops run.
     */
    private WindowManager windowManager;
    boolean serviceBound;
    BackgroundFetch fetchService;
    /**
     * Last list passed to updateBubbles, kept so onStartCommand can redraw the bubbles without
     * waiting for a new fetch.
     */
    List<MatchInfo> matches;
    Context context;
    /**
     * Screen size read in addBubble; only the width is used, to pick the left or right bubble
     * image while dragging.
     */
    int screenWidth;
    int screenHeight;
    private boolean bubbleEnabled = true;
    private String scheduleUrl ="http://feeds.example/"
			+ "ipl/"
			+ "downloadedXML/"
			+ "schedule/"
			+ "LiveUpcomingRecent.json";
    
    /**
     * Attached bubble views keyed by match id; each view's tag holds the same id, which is what
     * updateBubbles compares against.
     */
    HashMap<String, View> bubbleViews=new HashMap<String, View>();
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Bubbles appear only after this bind connects; BIND_AUTO_CREATE starts BackgroundFetch if
        // it is not already running.
        Intent i = new Intent(FloatingFaceBubbleService.this,BackgroundFetch.class);
        bindService(i, connection, BIND_AUTO_CREATE);

    }

    /**
     * Scales by the display's horizontal dots per inch over the 160 baseline, then rounds: with an
     * xdpi of 320, 60 dp gives 320 / 160 * 60 = 120 px.
     */
    private int dpToPx(int dp){
        float density = getResources().getDisplayMetrics().xdpi;
        return Math.round(density / 160.0F * dp);
    }

    /** Callbacks for service binding, passed to bindService() */
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            Log.e("TAG", "connected");
            serviceBound=true;
            BackgroundFetch.LocalBinder binder=(BackgroundFetch.LocalBinder) arg1;
            fetchService=binder.getService();
            // On first connection, creates bubbles for matches that were already fetched, so they
            // show before the next update; non-live matches, or a disabled floating setting, get
            // no bubble.
            if(BackgroundFetch.totalMatchList!=null && 
            		BackgroundFetch.totalMatchList.size()!=0)
            {
            	for(int i=0;i<BackgroundFetch.totalMatchList.size();i++)
            	{
            		if(BackgroundFetch.totalMatchList.get(i).status.equalsIgnoreCase("live"))
            		{
            			if(CricketLive.floatingEnabled)
            			addBubble(BackgroundFetch.totalMatchList.get(i));
            		}
            	}
            	// Runs after all bubbles exist, because updateBubbles only fills views it can find
            	// in bubbleViews.
            	updateBubbles(BackgroundFetch.totalMatchList);
            }
            
           // Uses the extraListener slot rather than updateListener, which WidgetDetailView sets,
           // so both can receive updates; onDestroy clears it again.
           fetchService.extraListener=new BackgroundFetch.UpdateListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onMatchesUpdated(final List<MatchInfo> matches) {
			    for(int i = 0; i < matches.size(); i++)
				{
					if(matches.get(i).status.equalsIgnoreCase("live"))
					{
					    if(CricketLive.floatingEnabled) {
                            // Skips matches that already have a bubble, so repeated updates for
                            // the same live match keep one view instead of attaching a new window
                            // each time.
                            if (!bubbleViews.containsKey(matches.get(i).matchId.toString())) {
                                addBubble(matches.get(i));
                            }
					    }
					}
				}
				// Refreshes every live bubble, new or old, from the received list, which also
				// becomes the cached matches.
				updateBubbles(matches);
			}
		};
		
		  
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        	
        	// Losing the fetch service detaches and forgets every bubble, since none would be
        	// updated any more; a later reconnect runs onServiceConnected again and rebuilds them.
        	for (Iterator<Entry<String, View>> it = bubbleViews.entrySet().iterator(); it.hasNext();) {
        	    Entry<String, View> entry = it.next();
        	    windowManager.removeView(entry.getValue());
        	}
			bubbleViews.clear();
			
        	serviceBound=false;
        	fetchService=null;

        }
    };
    
    private void removeBubblesAndStop()
    {
    	for (Iterator<Entry<String, View>> it = bubbleViews.entrySet().iterator(); it.hasNext();) {
    	    Entry<String, View> entry = it.next();
    	    windowManager.removeView(entry.getValue());
    	}
    	bubbleViews.clear();
    	if (serviceBound) {
            unbindService(connection);
            serviceBound = false;
        }
    	stopSelf();
    }

    public void addBubble(final MatchInfo match)
    {
    	View view=null;
        ImageView background = null;
        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (li != null) {
            view = li.inflate(R.layout.floating_layout, null);
            // updateBubbles finds this match's view through the tag, so the tag carries the same
            // id as the map key.
            view.setTag(match.matchId);
            // Stored before addView; a failed attach takes it out again below.
            bubbleViews.put(match.matchId, view);
            background = (ImageView) view.findViewById(R.id.background);
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();;
        Point sizePoint = new Point();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Overlay window of 60 by 50 dp that never takes input focus, so the app underneath keeps
        // its keyboard input, and that may show over the lock screen.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                (int) dpToPx(60), (int) dpToPx(50), WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With CENTER_VERTICAL, y is an offset from the screen's vertical centre, so the first
        // bubble sits 100 px above centre at the left edge.
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.x = 0;
        params.y = -100;
        
    	// The map already holds this bubble, so a size above one means another bubble exists. The
    	// second and every later bubble all start 100 px below centre, on top of each other until
    	// dragged.
    	if(bubbleViews.size() > 1)
        {
        	params.y=100;
        }
        // A failed attach takes the view out of bubbleViews, so no remove loop meets a view that
        // was never added and a later update tries again; listeners are still set on it.
        try {
            windowManager.addView(view,params);
        } catch (Exception e) {
            bubbleViews.remove(match.matchId);

        }
        // Badge for the last ball; both listeners and updateNotification show, hide and place it.
        final TextView lastBall = (TextView) view
                .findViewById(R.id.last_ball_notification);
        try {
        	 final ImageView iconView = background;

             // Moves the bubble with the finger and, during a drag, refreshes which side image is
             // shown and the last-ball badge. The ball code is recomputed from the latest match
             // data on every event, but it is used only on ACTION_MOVE.
             view.setOnTouchListener(new View.OnTouchListener() {
                 private int startX;
                 private int startY;
                 private float touchX;
                 private float touchY;
 				// Same object that was given to addView, so changing it here and calling
 				// updateViewLayout moves the attached window; its values carry over between
 				// events.
 				WindowManager.LayoutParams layoutParams = params;
                 private long downTime = 0;

         		@Override
                 public boolean onTouch(View v, MotionEvent event) {
                     // Looks up the freshest copy of this match by matchFile. If matchFile appears
                     // more than once, the last match in the list wins; if it is gone, the
                     // bubble's own copy is used.
                     MatchInfo match_info = match;
 					for(int i=0;i<BackgroundFetch.totalMatchList.size();i++)
                     {
                     	match_info=(match.matchId.equalsIgnoreCase(BackgroundFetch.totalMatchList.get(i).matchId))?
                                 BackgroundFetch.totalMatchList.get(i):match_info;
                     }

                     
                     String ball_details_array[] = null ;
                     String ball_details = "";
 					// Reduces the over text to a one-character ball code or a wicket animation
 					// value; empty text, one-character text or a lone comma gives no code and
 					// hides the badge.
 					ball_details = match_info.thisOver.trim();
                        if (ball_details.length() != 1 && ball_details.length() != 0 && !ball_details.equalsIgnoreCase(","))  //////// this section is forball run on image and text
                        {
                            // Reads the character before the last one, which the length check
                            // guarantees exists: for "1,4," that is index 2, the '4', so the code
                            // becomes "4".
                            if (("" + ball_details.charAt(ball_details.length() - 2)).equalsIgnoreCase("W")) {
                                ball_details = "W";
                            } else if (("" + ball_details.trim().charAt(ball_details.length() - 2)).equalsIgnoreCase("4")) {
                                ball_details = "4";
                            } else if (("" + ball_details.trim().charAt(ball_details.length() - 2)).equalsIgnoreCase("6")) {
                                ball_details = "6";
                            } else if (ball_details.contains(",")) {
                                // For "1,2(W)," the second-to-last character is ')', so this path
                                // runs. split drops the trailing empty piece, leaving ["1",
                                // "2(W)"], and the last piece marks a wicket.
                                ball_details_array = ball_details.split(",");
                                Log.e("wicket::::", ball_details_array[ball_details_array.length - 1]);
                                if (ball_details_array[ball_details_array.length - 1].contains("(W)")) {

                                    try {
                                        // The match's animation value replaces the code; an empty
                                        // value, or any exception such as one from a null field,
                                        // falls back to "W".
                                        ball_details = match_info.animation;
                                        if (ball_details.isEmpty()) {
                                            ball_details = "W";
                                        }
                                        Log.e("wicket::::", ball_details);
                                    } catch (Exception e) {
                                        ball_details = "W";
                                    }
                                } else {
                                    ball_details = "" + ball_details.trim().charAt(ball_details.length() - 2);
                                    lastBall.setVisibility(View.GONE);

                                }

                            } else {

                                ball_details = "" + ball_details.trim().charAt(ball_details.length() - 2);
                                lastBall.setVisibility(View.GONE);
                            }

                        } else {
                            lastBall.setVisibility(View.GONE);
                            ball_details = "";
                        }
 					 // ACTION_DOWN records where the window and the finger started, so each move
 					 // is measured from that fixed origin rather than added up step by step.
 					 switch (event.getAction()) {
                         case MotionEvent.ACTION_DOWN:
                             this.downTime = System.currentTimeMillis();
                             startX = layoutParams.x;
                             startY = layoutParams.y;
                             touchX = event.getRawX();
                             touchY = event.getRawY();
                             break;
                         case MotionEvent.ACTION_MOVE:
                             // Drag example: a window at x 0, a finger down at raw x 50 and now at
                             // 130 gives x = 0 + (130 - 50) = 80.
                             layoutParams.x = startX + (int) (event.getRawX() - touchX);
                             layoutParams.y = startY + (int) (event.getRawY() - touchY);
                             windowManager.updateViewLayout(v, layoutParams);
                             //first decide which image to use
                             if (layoutParams.x < screenWidth / 2) {
                                 iconView.setImageResource(R.drawable.score_left);

                             } else {
                                 iconView.setImageResource(R.drawable.score_right);
                             }
                             //set this text and position
                             updateNotification(ball_details, lastBall, v);
                             break;
                         case MotionEvent.ACTION_UP:
                             // a drag ends here; only a tap goes on to the click listener
                             return layoutParams.x != startX || layoutParams.y != startY;
                     }

                 // Returning false lets the view still see the gesture, so the click listener
                 // below fires on a tap; a drag's release is kept from it above.
                 return false;
         		}
             });
          
        	// A tap re-reads the latest copy of the match, derives the same ball code as the touch
        	// handler and opens the animation screen for it; a code with no animation falls
        	// through to the detail pager.
        	view.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
				    MatchInfo match_info = match;
					for(int i=0;i<BackgroundFetch.totalMatchList.size();i++)
					{
						match_info=(match.matchId.equalsIgnoreCase(BackgroundFetch.totalMatchList.get(i).matchId))?
								BackgroundFetch.totalMatchList.get(i):match_info;
						
					}
				   
					
                    String ball_details_array[] = null ;
                    String ball_details = "";
					ball_details = match_info.thisOver.trim();

	                if(ball_details.length()!=1 && ball_details.length()!=0 && !ball_details.equalsIgnoreCase(",")) //////// this section is forball run on image and text
                    {
                        if(("" + ball_details.charAt(ball_details.length()-2)).equalsIgnoreCase("W"))
                        {
                            ball_details="W";
                        }else if(("" + ball_details.trim().charAt(ball_details.length()-2)).equalsIgnoreCase("4"))
                        {
                            ball_details="4";
                        }else if(("" + ball_details.trim().charAt(ball_details.length()-2)).equalsIgnoreCase("6"))
                        {
                            ball_details="6";
                        }else if(ball_details.contains(","))
                        {
                            ball_details_array = ball_details.split(",");
                            Log.e("wicket::::",ball_details_array[ball_details_array.length-1]);
                            if(ball_details_array[ball_details_array.length-1].contains("(W)")) {

                                try {
                                    ball_details = match_info.animation;
                                    if (ball_details.isEmpty()) {
                                        ball_details = "W";
                                    }
                                    Log.e("wicket::::", ball_details);
                                } catch (Exception e) {
                                    ball_details = "W";
                                    e.printStackTrace();
                                }
                            }else {
                                ball_details=""+ball_details.trim().charAt(ball_details.length()-2);
                                lastBall.setVisibility(View.GONE);

                            }

                        }else
                        {

                            ball_details=""+ball_details.trim().charAt(ball_details.length()-2);
                            lastBall.setVisibility(View.GONE);
                        }

                    }else
                    {
                        lastBall.setVisibility(View.GONE);
                        ball_details="";
                    }


                    	// NEW_TASK is required because the activity is started from a service,
                    	// which has no task of its own; the match id travels under the "matchfile"
                    	// key that WidgetDetailView reads.
                    	Intent animationIntent=new Intent(FloatingFaceBubbleService.this, AnimationHomePage.class);
                    	animationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    	animationIntent.putExtra("matchfile",match.matchId);

                        // Maps the code to an animation type, ignoring case: W or b to W, 4 to
                        // four, 6 to six, c to catch, r or s to runout, and l to lb.
                        if(ball_details.equalsIgnoreCase("W") || ball_details.equalsIgnoreCase("b")) {
                            animationIntent.putExtra("type","W");
                            startActivity(animationIntent);
                        }
                        else if(ball_details.equalsIgnoreCase("4"))
                        {
                            animationIntent.putExtra("type","four");
                            startActivity(animationIntent);
                        }
                        else if(ball_details.equalsIgnoreCase("6")) {
                            animationIntent.putExtra("type","six");
                            startActivity(animationIntent);
                        }
                                else if(ball_details.equalsIgnoreCase("c")) {
                            animationIntent.putExtra("type","catch");
                            startActivity(animationIntent);
                        }
                        else if(ball_details.equalsIgnoreCase("r")|| ball_details.equalsIgnoreCase("s") ) {
                            animationIntent.putExtra("type","runout");
                            startActivity(animationIntent);

                        }  else if(ball_details.equalsIgnoreCase("l")) {
                            animationIntent.putExtra("type","lb");
                            startActivity(animationIntent);}
                        else
                        {
                        	// Opens the detail pager if any match in the shared list is live, not
                        	// only this one; otherwise the tap does nothing.
                        	boolean flag=false;
							for(int i=0;i<BackgroundFetch.totalMatchList.size();i++)
                            {
							flag=(BackgroundFetch.totalMatchList.get(i).status.equalsIgnoreCase("live"))?
									true:flag;
							}
							if(flag) {
                                Intent intent = new Intent(FloatingFaceBubbleService.this, WidgetDetailView.class);
                                intent.putExtra("matchfile", match.matchId);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }

        			
        		}
        	});
        	}catch(Exception e){
        		e.printStackTrace();
        	}
    	
    }

    /**
     * Shows the badge only for a boundary or a wicket. r, c, b, s and l count as wickets for the
     * test, but the badge shows the code itself, so a catch shows "c"; any other code hides it. v
     * must be an attached bubble, because its layout params are read as window params.
     */
    public void updateNotification(String ball_details,TextView lastBall, View v)
    {
        String text = "";
        if(ball_details.equalsIgnoreCase("r") || ball_details.equalsIgnoreCase("c") || ball_details.equalsIgnoreCase("b") || ball_details.equalsIgnoreCase("s") || ball_details.equalsIgnoreCase("l") )
        {
            text = "W";
        }else
        {
            text = ball_details;
        }
        Log.e("notification bubble:::",text);
        if(text.equalsIgnoreCase("W") || text.equalsIgnoreCase("4") || text.equalsIgnoreCase("6"))
        {
            lastBall.setVisibility(View.VISIBLE);
            lastBall.setText(ball_details);

            int bubbleIconSize = dpToPx(16);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bubbleIconSize, bubbleIconSize);

            WindowManager.LayoutParams params1 = (WindowManager.LayoutParams) v.getLayoutParams();
            // With xdpi 160, dpToPx(16) is 16 px, so the cut-off is x > 8: a bubble at x 0 gets
            // the badge on its right, and one dragged past x 8 gets it on its left.
            if(params1.x > bubbleIconSize/2)
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,1);
                lastBall.setLayoutParams(layoutParams);
            }else
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
                lastBall.setLayoutParams(layoutParams);
            }
        }else
        {
            lastBall.setVisibility(View.GONE);
        }
    }
    /**
     * Fills score, team and badge on the bubble of each live match from the given list, and caches
     * the list for onStartCommand.
     */
    public void updateBubbles(List<MatchInfo> matches)
    {

        Log.e("in floating service::::", "" + matches.size());
    	this.matches=matches;
        // Any exception ends the whole pass, so matches after the failing one keep their old text.
        try{
    	
    	for(int i=0;i<this.matches.size();i++)
    	{
    		
    		if(this.matches.get(i).status.equalsIgnoreCase("live"))
    		{
    			if(CricketLive.floatingEnabled)
    			{

    				View selectedBubbleView=null;
    				TextView lastBall = null;
                    TextView teamTxt = null;
                    TextView scoreTxt = null;
    				for(Iterator<Entry<String, View>> it = bubbleViews.entrySet().iterator(); it.hasNext();) {
    				    Entry<String, View> entry = it.next();
    				    // Finds the bubble whose tag equals this match id, ignoring case, and
    				    // applies the show/hide flag before any text is filled in.
    				    if(entry.getValue().getTag().toString().equalsIgnoreCase(this.matches.get(i).matchId))
    				    {
                            selectedBubbleView = entry.getValue();
                            if(!liveNotificationFlags.get(this.matches.get(i).matchId)){
                                selectedBubbleView.setVisibility(View.GONE);
                            }else
                            {
                                selectedBubbleView.setVisibility(View.VISIBLE);
                            }
    				    	 lastBall = (TextView) entry.getValue().findViewById(R.id.last_ball_notification);
                             scoreTxt = (TextView) entry.getValue().findViewById(R.id.scoreTxt);
                             teamTxt = (TextView) entry.getValue().findViewById(R.id.teamTxt);
    				    }
    				}
    				
    				String currentTeamName = "";
    				String currentScore = "";
    				String ball_details = "";
                       
                      // team id -> team name
                      Map<String,String> teamNames = new HashMap<String,String>();
                      // Each team maps to itself, so a lookup returns the innings team's value
                      // only when it equals teamA or teamB, and null otherwise.
                      teamNames.put(this.matches.get(i).teamA,this.matches.get(i).teamA);
                      teamNames.put(this.matches.get(i).teamB,this.matches.get(i).teamB);
                      
                      // the latest innings that has a score is shown
                      if(!this.matches.get(i).fourthInnings.equalsIgnoreCase("()") && !this.matches.get(i).fourthInnings.equalsIgnoreCase(""))
                      {
                  		  currentTeamName =  teamNames.get(this.matches.get(i).fourthInningsTeam);
                  		  // The score is the text before the first space, for example "145/3
                  		  // (18.2)" gives "145/3".
                  		  currentScore = this.matches.get(i).fourthInnings.split(" ")[0];
                      }else if(!this.matches.get(i).thirdInnings.equalsIgnoreCase("()") && !this.matches.get(i).thirdInnings.equalsIgnoreCase(""))
                      {
                    	  currentTeamName =  teamNames.get(this.matches.get(i).thirdInningsTeam);
                    	  currentScore = this.matches.get(i).thirdInnings.split(" ")[0];
                      }else if(!this.matches.get(i).secondInnings.equalsIgnoreCase("()") && !this.matches.get(i).secondInnings.equalsIgnoreCase(""))
                      {
                    	  currentTeamName =  teamNames.get(this.matches.get(i).secondInningsTeam);
                    	  currentScore = this.matches.get(i).secondInnings.split(" ")[0];
                      }else
                      {
                    	  currentTeamName = teamNames.get(this.matches.get(i).firstInningsTeam);
                    	  currentScore =  this.matches.get(i).firstInnings.split(" ")[0];
                      }
                               
    		    		scoreTxt.setText(currentScore);
    		    		teamTxt.setText(currentTeamName);
    		    		ball_details = this.matches.get(i).thisOver.trim();

                     
                    if(ball_details.length()!=1 && ball_details.length()!=0 && !ball_details.equalsIgnoreCase(",")) //////// this section is forball run on image and text
                    {
                        // Unlike the touch and click paths, a W here also takes the match's
                        // animation value, and falls back to W when that value is empty or reading
                        // it throws.
                        if(("" + ball_details.charAt(ball_details.length()-2)).equalsIgnoreCase("W"))
                        {
                            ball_details="W";
                            try {
                                ball_details = this.matches.get(i).animation;
                                if (ball_details.isEmpty()) {
                                    ball_details = "W";
                                }
                                Log.e("wicket::::", ball_details);
                            } catch (Exception e) {
                                ball_details = "W";
                                e.printStackTrace();
                            }
                            updateNotification(ball_details,lastBall,selectedBubbleView);
                        }else if(("" + ball_details.trim().charAt(ball_details.length()-2)).equalsIgnoreCase("4"))
                        {
                            ball_details="4";
                            updateNotification(ball_details,lastBall,selectedBubbleView);
                        }else if(("" + ball_details.trim().charAt(ball_details.length()-2)).equalsIgnoreCase("6"))
                        {
                            ball_details="6";
                            updateNotification(ball_details,lastBall,selectedBubbleView);
                        }else if(ball_details.contains(","))
                        {
                            String[] ball_details_array = ball_details.split(",");
                            Log.e("wicket::::",ball_details_array[ball_details_array.length-1]);
                            if(ball_details_array[ball_details_array.length-1].contains("(W)")) {
                                try {
                                    ball_details = this.matches.get(i).animation;
                                    if (ball_details.isEmpty()) {
                                        ball_details = "W";
                                    }
                                    Log.e("wicket::::", ball_details);
                                } catch (Exception e) {
                                    ball_details = "W";
                                }
                                updateNotification(ball_details,lastBall,selectedBubbleView);
                            }else {
                                ball_details=""+ball_details.trim().charAt(ball_details.length()-2);
                                updateNotification(ball_details,lastBall,selectedBubbleView);
                                // The GONE after updateNotification wins, so on this path and the
                                // one below the badge stays hidden even for r, c, b, s or l. Those
                                // wicket codes show a badge here only when they come from the
                                // animation value.
                                lastBall.setVisibility(View.GONE);
                            }

                        }else
                        {
                            ball_details=""+ball_details.trim().charAt(ball_details.length()-2);
                            updateNotification(ball_details,lastBall,selectedBubbleView);
                            lastBall.setVisibility(View.GONE);
                        }

                    }else
                    {
                        // Short over text hides the badge but keeps the score and team that were
                        // just set.
                        lastBall.setVisibility(View.GONE);
                    }

    			}
    		}
    	}
    }catch(Exception e){
    	e.printStackTrace();
    }
    	
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("floatingbubble","onDestroy");
        // BackgroundFetch may outlive this service through other bindings; its updates stop here.
        if (fetchService != null) fetchService.extraListener = null;
        // Detaching and unbinding share one try: if a removal throws, the catch still unbinds, but
        // the map keeps its entries.
        try {
            for (Iterator<Entry<String, View>> it = bubbleViews.entrySet().iterator(); it.hasNext();) {
                Entry<String, View> entry = it.next();
                windowManager.removeView(entry.getValue());
            }
            bubbleViews.clear();
            if(serviceBound){
                unbindService(connection);
                serviceBound=false;
            }
        } catch (Exception e) {

            if(serviceBound){
                unbindService(connection);
                serviceBound=false;
            }
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("floatingbubble","onstart");
        context=this;

        // Redraws from the cached list only once a list has arrived and at least one bubble
        // exists; otherwise it waits for the fetch service's callbacks.
        if(matches == null || matches.size() == 0 || bubbleViews.size() == 0)
        {

        }else
        {
            updateBubbles(matches);
        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        Log.e("stop service:::", "Intent");
        for (Iterator<Entry<String, View>> it = bubbleViews.entrySet().iterator(); it.hasNext();) {
            Entry<String, View> entry = it.next();
            windowManager.removeView(entry.getValue());


        }
        bubbleViews.clear();
        if(serviceBound){
            unbindService(connection);
            serviceBound=false;
        }

        return super.stopService(name);

    }
}
