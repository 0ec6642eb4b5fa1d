/*
 * Builds the all-series list from ToolbarActivity.extraMenuItems, keeping items whose type is
 * "schedule" in any case or empty and whose name is not empty, and shows their names in a plain
 * ListView. A tap starts CricketSchedule with Source "Series" and the tapped item's seriesId. When
 * extraMenuItems is null the list is empty.
 */
package com.ralnedex.cricketlivescore.series;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnedex.cricketlivescore.CricketSchedule;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

import feed2.MatchInfo;
import utils.BaseActivity;

/**
 * All series: the named schedule entries of the side menu's series feed. A tap opens that series'
 * schedule.
 */
public class SeriesListingActivity extends BaseActivity {
	/**
	 * Filled in the same order as names, so a list position indexes the matching item here.
	 */
	final List<MatchInfo> series = new ArrayList<MatchInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		if (ToolbarActivity.extraMenuItems != null) {
			for (MatchInfo item : ToolbarActivity.extraMenuItems) {
				// Example: types "Schedule", "news" and "" with names "Ashes", "Cup" and "" keep
				// only "Ashes".
				if ((item.type.equalsIgnoreCase("schedule") || item.type.equals("")) && !item.name.equals("")) {
					series.add(item);
					names.add(item.name);
				}
			}
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SeriesListingActivity.this, CricketSchedule.class);
				intent.putExtra("Source", "Series");
				intent.putExtra("id", series.get(position).seriesId);
				startActivity(intent);
			}
		});
		setContentView(list);
	}
}
