/*
 * Lists an innings' fall-of-wicket records. The constructor copies fallOfWicket1 to fallOfWicket10
 * from InningsData, in that order and skipping null or empty slots, into its own list. getView
 * splits each record on '|' and fills a recycled row with the wicket number and score, a name, and
 * the overs.
 */
package com.ralnedex.cricketlivescore.scorecard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import java.util.ArrayList;
import java.util.List;

public final class FallOfWicketAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Activity activity;
	List<String> items;
	
	public FallOfWicketAdapter(Activity context, InningsData innings) {
		activity = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Empty slots leave no gaps, so item n is the nth non-empty slot. If slot 3 is empty, slot
		// 4's record is shown as wicket 3.
		items = new ArrayList<String>();
		if (!TextUtils.isEmpty(innings.fallOfWicket1)) {
			items.add(innings.fallOfWicket1);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket2)) {
			items.add(innings.fallOfWicket2);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket3)) {
			items.add(innings.fallOfWicket3);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket4)) {
			items.add(innings.fallOfWicket4);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket5)) {
			items.add(innings.fallOfWicket5);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket6)) {
			items.add(innings.fallOfWicket6);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket7)) {
			items.add(innings.fallOfWicket7);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket8)) {
			items.add(innings.fallOfWicket8);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket9)) {
			items.add(innings.fallOfWicket9);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket10)) {
			items.add(innings.fallOfWicket10);
		}
	}

	/**
	 * Builds the same list as the constructor from the ten fields, replacing items with a new
	 * list.
	 */
	private void loadItems(InningsData innings) {
		items = new ArrayList<String>();
		if (!TextUtils.isEmpty(innings.fallOfWicket1)) {
			items.add(innings.fallOfWicket1);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket2)) {
			items.add(innings.fallOfWicket2);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket3)) {
			items.add(innings.fallOfWicket3);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket4)) {
			items.add(innings.fallOfWicket4);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket5)) {
			items.add(innings.fallOfWicket5);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket6)) {
			items.add(innings.fallOfWicket6);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket7)) {
			items.add(innings.fallOfWicket7);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket8)) {
			items.add(innings.fallOfWicket8);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket9)) {
			items.add(innings.fallOfWicket9);
		}
		if (!TextUtils.isEmpty(innings.fallOfWicket10)) {
			items.add(innings.fallOfWicket10);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the record string.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FallOfWicketHolder holder = null;
		// The three views and their typefaces are set up only on inflate; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new FallOfWicketHolder();
			convertView = inflater.inflate(R.layout.fall_of_wicket_item,
					parent, false);
			holder.bowlerName = (TextView) convertView
					.findViewById(R.id.bowler_name);
			holder.scoreText = (TextView) convertView
					.findViewById(R.id.wicket);
			holder.overs = (TextView) convertView
					.findViewById(R.id.overs);
			
			holder.bowlerName.setTypeface(CricketLive.getMediumTypeface());
			holder.overs.setTypeface(CricketLive.getMediumTypeface());
			holder.scoreText.setTypeface(CricketLive.getMediumTypeface());
			convertView.setTag(holder);
		} else {
			holder = (FallOfWicketHolder) convertView.getTag();
		}
		
		try {
			// The pipe is escaped because split takes a regex, and a bare "|" would split between
			// every character. Field 0 is ignored. For "a|B|120|35" the row shows "3-120" at
			// position 2, "B", and "35.0 Overs", because field 3 is parsed as a float and printed
			// to one decimal.
			String[] itemElements = items.get(position).split("\\|");
			holder.scoreText.setText((position + 1) + "-" + itemElements[2]);
			holder.bowlerName.setText(itemElements[1]);
			holder.overs.setText(String.format("%.1f", 
					Float.parseFloat(itemElements[3]))+" Overs");
		} catch (Exception e) {
			holder.scoreText.setText("");
			holder.bowlerName.setText("");
			holder.overs.setText("");
		}

		return convertView;
	}

	private final class FallOfWicketHolder {
		TextView bowlerName;
		TextView scoreText;
		TextView overs;
	}

}
