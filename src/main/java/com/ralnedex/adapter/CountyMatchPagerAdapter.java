/*
 * Builds one pager page per county match, each showing the two sides of a match string as current
 * and previous team in a custom font. The page count comes from a static match count, not from the
 * list, so the list must hold at least that many entries. Each page is inflated, filled from the
 * list entry at its position and added to the pager; it is later removed through the same view
 * object it returns as its key.
 */
package com.ralnedex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CountyMatch;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.parser.message;

import java.util.ArrayList;
import java.util.List;

public class CountyMatchPagerAdapter extends PagerAdapter{

	Context context;
	Typeface face;
	LayoutInflater inflater;
	List<message> msg_list = new ArrayList<>();

	public CountyMatchPagerAdapter(Context context,List<message> msg_list)
	{
		this.context = context;
		this.msg_list = msg_list;
		inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		face =Typeface.createFromAsset(this.context.getAssets(), "fonts/BankGothic.ttf");
	}
	
	@Override
	public int getCount() {
		return CountyMatch.matchCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem, so identity
		// comparison is enough.
		return view == ((View)object);
	}

	String [] teams;
	
	
	@Override
	public Object instantiateItem(View collection, int position) {

		View vv = inflater.inflate(R.layout.county_viewpager_layout, null);
		viewholder holder= new viewholder();
		holder.county_currentteam = (TextView) vv.findViewById(R.id.county_currentteam);
		holder.county_prv_team = (TextView) vv.findViewById(R.id.county_prv_team);
		// Without a "*" the first side is taken as current: "Kent v Essex" shows "kent" as current
		// and "essex" as previous.
		if(!msg_list.get(position).getFiString().contains("*"))
		{
			teams = msg_list.get(position).getFiString().toLowerCase().split(" v ");
		    holder.county_currentteam.setText(teams[0]);
		    holder.county_prv_team.setText(teams[1]);
		}
		else
		{
			// the team marked with "*" is the one currently batting
			teams = msg_list.get(position).getFiString().toLowerCase().split(" v ");
			for (int i = 0; i < teams.length; i++) {
				// For "Kent v Essex*" the split gives "kent" and "essex*", so "essex*" goes to
				// current with its star kept and "kent" goes to previous.
				if(teams[i].contains("*"))
				{
					holder.county_currentteam.setText(teams[i]);
				}
				else
				{
					holder.county_prv_team.setText(teams[i]);
				}
			}
		}		
		holder.county_currentteam.setTypeface(face);		
		holder.county_prv_team.setTypeface(face);
		((ViewPager) collection).addView(vv, 0);
		return vv;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	private static class viewholder
	{
		TextView county_currentteam,county_prv_team;
		
	}

}
