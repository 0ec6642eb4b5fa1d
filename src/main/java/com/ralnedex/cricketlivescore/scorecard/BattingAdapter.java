/*
 * Turns an innings' batters into scorecard rows for a list view. The constructor copies only the
 * entries with a non-empty outText from InningsData.batters, and getCount and getView index that
 * filtered list, so positions refer to it and not to the source list. getView reuses recycled rows
 * through a holder kept in the view's tag. It fills each figure or "0", computes the strike rate,
 * overrides the figures for absent-hurt batters, and then colours the row by whether the batter is
 * still in.
 */
package com.ralnedex.cricketlivescore.scorecard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.theme.ThemeUtils;
import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import java.util.ArrayList;
import java.util.List;

public final class BattingAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    /**
     * Filtered copy built once in the constructor, so later changes to InningsData.batters do not
     * show here.
     */
    List<BattingEntry> items;
	
	public BattingAdapter(Activity context, InningsData data) {
		activity = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// data.batters must be non-null, since the for-each loop in filterBatters would throw on
		// null.
		filterBatters(data.batters);
	}
	
	/**
	 * Runs per 100 balls to two decimals: 45 runs off 30 balls gives "150.00". An absent-hurt
	 * batter, and empty runs or balls, count as 0, as getView shows them; 0/0 formats as NaN and is
	 * shown as "00.00". Other runs and balls must parse as numbers, or this throws.
	 */
	private String calculateStrikeRate (int position) {
		float runs = "absent hurt".equalsIgnoreCase(items
				.get(position).dismissal) || TextUtils.isEmpty(items.get(position).runs)?0f:Float.parseFloat(items
				.get(position).runs);
		float balls = "absent hurt".equalsIgnoreCase(items.get(position).dismissal) || TextUtils.isEmpty(items.get(position).balls)?0f:Float.parseFloat(items.get(position).balls);
		Log.e("STRIKE RATE", String.format("%.02f", runs / balls * 100));

		return "NaN".equalsIgnoreCase(String.format("%.02f", runs / balls * 100))?"00.00":String.format("%.02f", runs / balls * 100 );
	}
	
	private void filterBatters (List<BattingEntry> entries) {
		items = new ArrayList<BattingEntry>();
		for (BattingEntry battingEntry : entries) {
			// TextUtils.isEmpty treats null and "" alike, so entries with either are left out.
			if (!TextUtils.isEmpty(battingEntry.outText)) {
				items.add(battingEntry);
			}
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the BattingEntry; code that needs the entry must index
		// items itself.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BattingHolder holder = null;
		// Only a fresh inflate looks up the seven views and sets their typefaces. A recycled row
		// keeps both, and its holder comes back from the tag.
		if (convertView == null) {
			holder = new BattingHolder();
			convertView = inflater.inflate(R.layout.batting_score_card_item,
					parent, false);
			holder.batsmanName = (TextView) convertView
					.findViewById(R.id.batsman_name);
			holder.runsText = (TextView) convertView
					.findViewById(R.id.runs_text);
			holder.ballsText = (TextView) convertView
					.findViewById(R.id.balls_text);
			holder.foursText = (TextView) convertView
					.findViewById(R.id.four_text);
			holder.sixesText = (TextView) convertView
					.findViewById(R.id.six_text);
			holder.strikeRateText = (TextView) convertView
					.findViewById(R.id.strike_rate_text);
			holder.outText = (TextView) convertView
					.findViewById(R.id.out_text); 
			
			holder.batsmanName.setTypeface(CricketLive.getMediumTypeface());
			holder.runsText.setTypeface(CricketLive.getMediumTypeface());
			holder.ballsText.setTypeface(CricketLive.getMediumTypeface());
			holder.foursText.setTypeface(CricketLive.getMediumTypeface());
			holder.sixesText.setTypeface(CricketLive.getMediumTypeface());
			holder.strikeRateText.setTypeface(CricketLive.getMediumTypeface());
			holder.outText.setTypeface(CricketLive.getMediumTypeface());
			
			convertView.setTag(holder);
		} else {
			holder = (BattingHolder) convertView.getTag();
		}

		// captain must be non-null here. A case-insensitive "Yes" adds a trailing "*" to the shown
		// name.
		if(items.get(position).captain.equalsIgnoreCase("Yes")) {
			holder.batsmanName.setText(items.get(position).batsmanName+"*");
		} else {
			holder.batsmanName.setText(items.get(position).batsmanName);
		}
		
		// Empty or null values show "0", so a recycled row never keeps the previous batter's
		// figure.
		if (!TextUtils.isEmpty(items.get(position).runs)) {
			holder.runsText.setText(items.get(position).runs);
		} else {
			holder.runsText.setText("0");
		}
		
		if (!TextUtils.isEmpty(items.get(position).balls)) {
			holder.ballsText.setText(items.get(position).balls);
		} else {
			holder.ballsText.setText("0");
		}
		
		if (!TextUtils.isEmpty(items.get(position).fours)) {
			holder.foursText.setText(items.get(position).fours);
		} else {
			holder.foursText.setText("0");
		}
		
		if (!TextUtils.isEmpty(items.get(position).sixes)) {
			holder.sixesText.setText(items.get(position).sixes);
		} else {
			holder.sixesText.setText("0");
		}
		
		if (!TextUtils.isEmpty(items.get(position).outText)) {
			holder.outText.setText(items.get(position).outText);
		} else {
			holder.outText.setText("0");
		}
		
		holder.strikeRateText.setText(calculateStrikeRate(position));
		
		// This runs after the normal fill so that it wins. An absent-hurt batter shows 0 for every
		// figure, and calculateStrikeRate counts runs and balls as 0, so 0/0 gives "00.00".
		if ("absent hurt".equalsIgnoreCase(items
				.get(position).dismissal)) {
			holder.runsText.setText("0");
			holder.ballsText.setText("0");
			holder.foursText.setText("0");
			holder.sixesText.setText("0");
			holder.outText.setText(items.get(position).outText);
			holder.strikeRateText.setText(calculateStrikeRate(position));
		}

		// outText is non-null here because filterBatters kept only non-empty values. Both branches
		// set every colour, because recycled rows would otherwise keep the previous batter's tint
		// or white.
		if (items.get(position).outText
				.equalsIgnoreCase("not out") || items.get(position).outText
						.equalsIgnoreCase("batting")) {
			ThemeUtils.tintText(holder.batsmanName, activity);
			ThemeUtils.tintText(holder.runsText, activity);
			ThemeUtils.tintText(holder.ballsText, activity);
			ThemeUtils.tintText(holder.foursText, activity);
			ThemeUtils.tintText(holder.sixesText, activity);
			ThemeUtils.tintText(holder.strikeRateText, activity);
			ThemeUtils.tintText(holder.outText, activity);
			
		} else {
			holder.batsmanName.setTextColor(Color.parseColor("#ffffff"));
			holder.runsText.setTextColor(Color.parseColor("#ffffff"));
			holder.ballsText.setTextColor(Color.parseColor("#ffffff"));
			holder.foursText.setTextColor(Color.parseColor("#ffffff"));
			holder.sixesText.setTextColor(Color.parseColor("#ffffff"));
			holder.strikeRateText.setTextColor(Color.parseColor("#ffffff"));
			holder.outText.setTextColor(Color.parseColor("#bbb7aa"));
		}
		return convertView;
	}

	private final class BattingHolder {
		TextView batsmanName;
		TextView outText;
		TextView foursText;
		TextView sixesText;
		TextView runsText;
		TextView strikeRateText;
		TextView ballsText;
	}

}
