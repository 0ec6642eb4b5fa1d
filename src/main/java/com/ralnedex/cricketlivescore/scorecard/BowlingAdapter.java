/*
 * Shows an innings' bowlers as scorecard rows. It uses InningsData.bowlers itself as its backing
 * list, not a copy, so getCount and getView see that list's current contents. Each row shows the
 * entry's text figures, an economy rate computed from runs and overs, and extras as wides plus
 * no-balls.
 */
package com.ralnedex.cricketlivescore.scorecard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import java.util.List;

public final class BowlingAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Activity activity;
	List<BowlingEntry> items;
	
	public BowlingAdapter(Activity activity, InningsData inningsData) {
		items = inningsData.bowlers;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Runs conceded per six balls, to two decimals. Overs "4.2" splits into 4 and 2, giving 26
	 * balls, so 30 runs gives 30/26*6 = "6.92". Overs without a point count as whole overs: "4"
	 * with 30 runs gives "7.50". A NaN result, such as 0 runs off "0", shows "0.0". A parse
	 * failure in the overs parts returns "". runs is parsed before the try, so non-numeric runs
	 * throws out of the method.
	 */
	private String calculateEconomy(int position) {
		String[] overByBall = items.get(position).overs
				.split("\\.");
		float economy = 0;
		float balls = 0;
		float runs = Float.parseFloat(items.get(position).runs);
		try {
			if (overByBall.length == 1) {
				economy = Float.parseFloat(items.get(position).overs);
				return "NaN".equalsIgnoreCase(String.format("%.02f", runs / economy))?"0.0":String
						.format("%.02f", runs / economy);
			} else {
				int overBalls = Integer.parseInt(overByBall[0]);
				float extraBalls = Float.parseFloat(overByBall[1]);
				balls = (overBalls * 6) + extraBalls;
				return "NaN".equalsIgnoreCase(String
						.format("%.02f", runs / balls * 6))?"0.0":String.format("%.02f", runs / balls * 6);
			}
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the BowlingEntry.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BowlingHolder holder = null;
		// Views and typefaces are set up only on inflate; a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			holder = new BowlingHolder();
			convertView = inflater.inflate(R.layout.bowling_scorecard_item,
					parent, false);
			holder.bowlerName = (TextView) convertView
					.findViewById(R.id.bowler_name);
			holder.runs = (TextView) convertView.findViewById(R.id.runs);
			holder.overs = (TextView) convertView.findViewById(R.id.overs);
			holder.maidens = (TextView) convertView
					.findViewById(R.id.maiden_over);
			holder.wickets = (TextView) convertView.findViewById(R.id.wicket);
			holder.economy = (TextView) convertView.findViewById(R.id.economy);
			holder.extras = (TextView) convertView.findViewById(R.id.extras);
			
			holder.bowlerName.setTypeface(CricketLive.getMediumTypeface());
			holder.runs.setTypeface(CricketLive.getMediumTypeface());
			holder.overs.setTypeface(CricketLive.getMediumTypeface());
			holder.maidens.setTypeface(CricketLive.getMediumTypeface());
			holder.wickets.setTypeface(CricketLive.getMediumTypeface());
			holder.economy.setTypeface(CricketLive.getMediumTypeface());
			holder.extras.setTypeface(CricketLive.getMediumTypeface());
			convertView.setTag(holder);
		} else {
			holder = (BowlingHolder) convertView.getTag();
		}
		holder.bowlerName.setText(items.get(position).bowlerName);
		holder.runs.setText(items.get(position).runs);
		holder.overs.setText(items.get(position).overs);
		holder.maidens.setText(items.get(position).maidens);
		holder.wickets.setText(items.get(position).wickets);
		holder.economy.setText(calculateEconomy(position));
		// wides and noBalls must parse as integers or getView throws; 3 wides and 1 no-ball show
		// "4".
		int wides = Integer.parseInt(items.get(position).wides);
		int noBalls = Integer.parseInt(items.get(position).noBalls);
		holder.extras.setText(String.valueOf(wides + noBalls));
		return convertView;
	}

	private final class BowlingHolder {
		TextView bowlerName;
		TextView runs;
		TextView overs;
		TextView maidens;
		TextView wickets;
		TextView economy;
		TextView extras;
	}

}
