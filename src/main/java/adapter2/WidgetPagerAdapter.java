/*
 * Builds one page per match for a floating score widget, showing the current innings score and
 * overs, both batsmen's runs and balls, and the status text. The innings shown is the latest one
 * whose string is neither empty nor "()", checked from the fourth innings down to the first. The
 * match list and the last inflated page are static, and each instantiateItem overwrites
 * widgetView, so it holds the most recently built page rather than necessarily the visible one.
 * Tapping a page opens ToolbarActivity for that match, finishes the current activity and records
 * two analytics hits.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import feed2.MatchInfo;
import utils.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Purpose Adapter class for the floating score widget pager
 */

public final class WidgetPagerAdapter extends PagerAdapter
{
	public static List <MatchInfo> matches;
	/**
	 * Overwritten by every instantiateItem call, so it refers to the page built last.
	 */
	public static View widgetView;
	String matchId, teamOneLabel, teamTwoLabel;
	Activity activity;
	Typeface typeface;
	/**
	 * A snapshot of the list size taken at construction; later changes to the list do not alter
	 * the page count.
	 */
	int count = 0;
	LayoutInflater inflater;
	Context context;

	public WidgetPagerAdapter(Activity context, List <MatchInfo> matches)
	{
		this.activity = context;
		WidgetPagerAdapter.matches = matches;
		count = matches.size();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = CricketLive.getBigJohnTypeface();
	}

	/**
	 * Walks the tree depth-first, setting the typeface on each TextView and recursing into each
	 * ViewGroup; an exception is printed and ends the walk of that branch only.
	 */
	private void applyTypeface(View objectView, Typeface face)
	{
		try
		{
			if (objectView instanceof ViewGroup)
			{
				ViewGroup group = (ViewGroup) objectView;
				for (int i = 0; i < group.getChildCount(); ++i)
				{
					View child = group.getChildAt(i);
					applyTypeface(child, face);
				}
			}
			else if (objectView instanceof TextView)
			{
				TextView textView = (TextView) objectView;
				textView.setTypeface(face);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object instantiateItem(View collection, final int position)
	{
		StringBuilder teamOneBuilder = new StringBuilder();
		// Requires type and venue to be non-null, since toLowerCase is called on both.
		teamOneBuilder.append(matches.get(position).type.toLowerCase());
		teamOneBuilder.append(", ");
		teamOneBuilder.append(matches.get(position).venue.toLowerCase());

		// Inflated without a parent; the page is attached to the pager at the end of this method.
		widgetView = inflater.inflate(R.layout.floatingviewpagerlayout, null);
		applyTypeface(widgetView, typeface);
		WidgetHolder holder = this.new WidgetHolder();
		holder.runningTeam = (TextView) widgetView.findViewById(R.id.runningTeam);
		holder.runningScore = (TextView) widgetView.findViewById(R.id.runningScore);
		holder.secondInnings = (TextView) widgetView.findViewById(R.id.secondInni);
		holder.firstBatsmanName = (TextView) widgetView.findViewById(R.id.first_batsman_name);
		holder.firstBatsmanScore  = (TextView) widgetView.findViewById(R.id.first_batsman_score);
		holder.secondBatsmanName = (TextView) widgetView.findViewById(R.id.second_batsman_name);
		holder.secondBatsmanScore = (TextView) widgetView.findViewById(R.id.second_batsman_score);
		holder.currentDescription = (TextView) widgetView.findViewById(R.id.current_description);
		holder.showApp =  (ImageView) widgetView.findViewById(R.id.show_app);
		// Maps teamA to sta and teamB to stb so that an innings team name can be turned into the
		// matching value; HashMap keys are case-sensitive, and if both team names are equal the
		// second put replaces the first.
		Map <String, String> map = new HashMap <>();
		map.put(matches.get(position).teamA, matches.get(position).sta);
		map.put(matches.get(position).teamB, matches.get(position).stb);

		String teamInfo1, teamInfo2, teamOvers;
		// Innings strings are split on spaces, with the first token as the score and the second as
		// overs; for example "120/3 15.2" gives "120/3" and "15.2". The fourth, third and second
		// innings branches read index 1 without a check, so they need at least one space.
		if (!matches.get(position).fourthInnings.equalsIgnoreCase("()") && !(matches.get(position).fourthInnings.equalsIgnoreCase("")))
		{
			// map.get returns null when fourthInningsTeam matches neither team name exactly, and
			// teamInfo1 is then null.
			teamInfo1 = map.get(matches.get(position).fourthInningsTeam);
			teamInfo2 = matches.get(position).fourthInnings.split(" ")[0];
			teamOvers = matches.get(position).fourthInnings.split(" ")[1];
			if (matches.get(position).secondInningsTeam.equalsIgnoreCase(teamInfo1))
			{
				 matches.get(position);
			}
			else
			{
				 matches.get(position);
			}

		}

		else if (!matches.get(position).thirdInnings.equalsIgnoreCase("()") && !(matches.get(position).thirdInnings.equalsIgnoreCase("")))
		{
			teamInfo1 = map.get(matches.get(position).thirdInningsTeam);
			teamInfo2 = matches.get(position).thirdInnings.split(" ")[0];
			teamOvers = matches.get(position).thirdInnings.split(" ")[1];
			if (matches.get(position).secondInningsTeam.equalsIgnoreCase(teamInfo1))
			{
				 matches.get(position);
			}
			else
			{
				 matches.get(position);
			}
		}

		else if (!matches.get(position).secondInnings.equalsIgnoreCase("()") && !(matches.get(position).secondInnings.equalsIgnoreCase("")))
		{
			// For the second innings, stb is used directly instead of a map lookup.
			teamInfo1 = matches.get(position).stb;
			teamInfo2 = matches.get(position).secondInnings.split(" ")[0];
			teamOvers = matches.get(position).secondInnings.split(" ")[1];
			matches.get(position);
		}
		else
		{
			teamInfo1 = matches.get(position).sta;
			// This fallback runs even when teamAScore is empty or "()"; such a score has no overs.
			teamInfo2 = matches.get(position).firstInnings.split(" ")[0];
			// Guards the overs token, so a first-innings string without a space leaves teamOvers
			// empty and the label reads " in  overs ".
			teamOvers = matches.get(position).firstInnings.contains(" ") ? matches.get(position).firstInnings.split(" ")[1] : "";
			matches.get(position);

		}

		TextView    teamOneName = (TextView) widgetView.findViewById(R.id.runningTeam);
		// This is the same view as holder.runningTeam, so the text set here is replaced when
		// runningTeam is set to teamInfo1 alone further down.
		teamOneName.setText(teamInfo1 + " vs " + teamInfo2);

		// Each batsman is read in its own try block, so a missing "name", "r" or "b" key on the
		// first batsman does not stop the second from being shown; a null object is not covered by
		// these catches.
		JSONObject firstBatsman = matches.get(position).batsmen1;
		JSONObject secondBatsman = matches.get(position).batsmen2;

		try
		{
			holder.firstBatsmanName.setText(firstBatsman.getString("name"));
			// Only the first batsman gets the "*" prefix; for example r = 34 and b = 21 give
			// "*34(21)".
			holder.firstBatsmanScore.setText("" + "*" + firstBatsman.getString("r") + "(" + firstBatsman.getString("b") + ")");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			holder.secondBatsmanName.setText(secondBatsman.getString("name"));
			holder.secondBatsmanScore.setText(secondBatsman.getString("r") + "(" + secondBatsman.getString("b") + ")");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		holder.runningTeam.setText(teamInfo1);
		holder.runningScore.setText(teamInfo2);
		// Padded with spaces on both sides; for example, overs "15.2" give " in 15.2 overs ".
		holder.secondInnings.setText(" in " + teamOvers + " overs ");
		holder.currentDescription.setText(matches.get(position).statusText.trim());

		widgetView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes the match id and an isFromWidget flag as extras, then finishes the
				// current activity before the two analytics hits are sent.
				Intent intent = new Intent(activity, ToolbarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("matchID", matches.get(position).matchId);
				bundle.putBoolean("isFromWidget", true);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
				new AnalyticsTracker().sendScreenView(activity, "android/market/free/LiveScoreWidget");
				new AnalyticsTracker().sendEventWithLabel(activity, "QuickScoreWidget", "mini scorecard", "clicked", matches.get(position).matchId);
			}
		});
		((ViewPager) collection).addView(widgetView, 0);

		// The page view is returned as its own key, matched by identity in isViewFromObject.
		return widgetView;

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager keeps no adapter state when it is saved or recreated.
		return null;
	}

    /**
     * Holds the widget page's views; a new holder is built for every page and is not stored on the
     * view.
     */
    final class WidgetHolder
    {
        TextView runningTeam,runningScore, secondInnings, firstBatsmanName, firstBatsmanScore, secondBatsmanName, secondBatsmanScore, currentDescription;
        ImageView showApp;
    }

}
