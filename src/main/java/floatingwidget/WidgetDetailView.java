/*
 * Full-screen, transparent activity that pages through the live matches and titles each page with
 * its two teams. onCreate builds the first pager from the shared static match list and opens on
 * the match named by the "matchfile" extra. It binds to BackgroundFetch in onStart and unbinds in
 * onStop, so updates arrive only while it is started. Each update is posted to the UI thread and
 * rebuilds the adapter, current page and page listener from the new live list.
 */
package floatingwidget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import adapter2.WidgetPagerAdapter;

import com.ralnedex.cricketlivescore.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import feed2.MatchInfo;

import adapter2.PagingViewPager;

import java.util.ArrayList;
import java.util.List;

import services.BackgroundFetch;

public class WidgetDetailView extends Activity {

	PagingViewPager pager;
	TextView runningTeamText;
	BackgroundFetch fetchService;;
	boolean serviceBound;
	String matchId="";
	
	/**
	 * Rebuilds the pager from the live subset of an update. The page listener is replaced too, so
	 * titles index the same list as the new adapter.
	 */
	private void updateMatches(List<MatchInfo> matches)
	 {
		List<MatchInfo> liveMatchList = new ArrayList<MatchInfo>();
		
		for(int i=0;i<matches.size();i++)
		{
			if(matches.get(i).status.equalsIgnoreCase("live"))
			{
				liveMatchList.add(matches.get(i));
			}
		}
		 adapter2.WidgetPagerAdapter adapter=new adapter2.WidgetPagerAdapter(this, 
				 liveMatchList);
		 int currItem=0;
		 
		 if(liveMatchList.size()!=0)
		 {
			 runningTeamText.setText(liveMatchList.get(0).teamA+" vs "+liveMatchList.get(0).teamB);
		 }
		 	pager.setAdapter(adapter);
		 	
		 	// Picks the last live match whose id equals matchId, ignoring case; if none matches,
		 	// the pager opens at page 0.
		 	for(int i=0;i<liveMatchList.size();i++)
			{
				currItem=(liveMatchList.get(i).matchId.equalsIgnoreCase(matchId))?
					i:currItem;
			}
		    pager.setCurrentItem(currItem);
		    pager.setOnPageChangeListener(new MatchPageListener(WidgetDetailView.this, liveMatchList));
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.floadingwindow);
		try {
			Bundle bundle=getIntent().getExtras();
			// Missing extras leave the bundle null and throw here; the catch keeps matchId at its
			// initial value.
			matchId=bundle.getString("matchfile");
		} catch (Exception e) {
			
		}
		
		getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		 runningTeamText = (TextView) findViewById(R.id.runningTeam);
		 AdView mAdView;
		 AdRequest adRequest;
		 mAdView = (AdView) findViewById(R.id.adView);
		 adRequest = new AdRequest.Builder().build();
		 mAdView.loadAd(adRequest);
		 pager=(PagingViewPager)findViewById(R.id.pager);
			
		final List<MatchInfo> liveMatches = new ArrayList<MatchInfo>();
		
		// Reads the static list directly, so the first pages come from whatever BackgroundFetch
		// last stored, before this activity has bound.
		for(int i=0;i<BackgroundFetch.totalMatchList.size();i++)
		{
			if(BackgroundFetch.totalMatchList.get(i).status.equalsIgnoreCase("live"))
			{
				liveMatches.add(BackgroundFetch.totalMatchList.get(i));
			}
		}
		 
		 if(liveMatches.size()!=0)
		 {
			 
			 runningTeamText.setText(liveMatches.get(0).teamA+" vs "+liveMatches.get(0).teamB);
		 }
		
		// Inline listener for the first list only; updateMatches swaps in a MatchPageListener tied
		// to each later list.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				runningTeamText.setText(liveMatches.get(arg0).teamA+" vs "+liveMatches.get(arg0).teamB);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		
		
		WidgetPagerAdapter adapter=new WidgetPagerAdapter(WidgetDetailView.this,
		liveMatches);
		
		pager.setAdapter(adapter);
		
		 int position=0;
		 for(int j=0;j<liveMatches.size();j++)
		 {
		 position=(liveMatches.get(j).matchId.equalsIgnoreCase(matchId))?
				 j:position;
		 }
		 pager.setCurrentItem(position);
	}

	@Override
	protected void onStart() {
		super.onStart();
		bindService(new Intent(this, BackgroundFetch.class), connection, Context.BIND_AUTO_CREATE);
	}
	/** Callbacks for service binding, passed to bindService() */
	ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			serviceBound=true;
			BackgroundFetch.LocalBinder binder=(BackgroundFetch.LocalBinder) service;
			fetchService=binder.getService();
			
			// Sets updateListener, a separate slot from the bubble service's extraListener.
			// runOnUiThread applies the view changes on the main thread, whatever thread the
			// callback comes from.
			fetchService.updateListener=new BackgroundFetch.UpdateListener() {
				
				

				@Override
				public void onRefresh() {
                    
				}

				@Override
				public void onMatchesUpdated(final List<MatchInfo> matches) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A null list is ignored and the current pages stay.
							if(matches!=null)
							{
								updateMatches(matches);
							}
							
						}
					});
				}
			};
			
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound=false;
			fetchService=null;

		}
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		// serviceBound is set only in the connection callback, so a stop that comes before the
		// connection skips unbindService.
		if(serviceBound){
			unbindService(connection);
			serviceBound=false;
		}
	}
}
