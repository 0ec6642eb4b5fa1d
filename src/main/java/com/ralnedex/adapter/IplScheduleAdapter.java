/*
 * Fills the list rows of a match schedule from parsed messages: two team names, a date-and-time
 * line and a venue, all lower-cased and set in the font passed in. Rows are recycled through a
 * holder kept in each view's tag. The views are therefore looked up and given their font only when
 * a row is first inflated, and later calls just rewrite the text.
 */
package com.ralnedex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;
import com.ralnedex.parser.message;

import java.util.ArrayList;
import java.util.List;

public class IplScheduleAdapter extends BaseAdapter{

	
	List<message> listMsg = new ArrayList<message>();
	Context act;
	LayoutInflater inflater;
	Typeface face;
	
	
	public IplScheduleAdapter(Context act,List<message> msg_list,Typeface face) {
		this.act= act;
		this.listMsg= msg_list;
		this.face=face;
		inflater=(LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() {
		return listMsg.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder vh=null;
		// A null convertView means no recycled row is available; inflating with attachToRoot false
		// keeps the parent's layout params without adding the row to it.
		if (convertView == null) {
			convertView =inflater.inflate(R.layout.ipl_schedule_listpage, parent,false);
			vh = new viewHolder();
			vh.txt_team_A = (TextView) convertView.findViewById(R.id.txt_team_A);
			vh.txt_vs = (TextView) convertView.findViewById(R.id.txt_vs);
			vh.txt_team_b = (TextView) convertView.findViewById(R.id.txt_team_b);
			vh.txt_date_time = (TextView) convertView.findViewById(R.id.txt_date_time);
			vh.txt_venue = (TextView) convertView.findViewById(R.id.txt_venue);
			
			vh.txt_team_A.setTypeface(face);
			vh.txt_vs.setTypeface(face);
			vh.txt_team_b.setTypeface(face);
			vh.txt_date_time.setTypeface(face);
			vh.txt_venue.setTypeface(face);
			convertView.setTag(vh);
		}else {
			vh = (viewHolder) convertView.getTag();
		}
		
		// long team names fall back to the short form
		if(listMsg.get(position).getteamAString().length() <12)
	    {
			vh.txt_team_A.setText(listMsg.get(position).getteamAString().toLowerCase());
	    }else
	    {
	    	vh.txt_team_A.setText(listMsg.get(position).getFiString().toLowerCase());
	    }
		if(listMsg.get(position).getteamBtring().length() <12)
		{
			vh.txt_team_b.setText(listMsg.get(position).getteamBtring().toLowerCase());
		}
		else
		{
			vh.txt_team_b.setText(listMsg.get(position).getSiString().toLowerCase());
		}
		// Date and time are joined with a comma and two spaces.
		vh.txt_date_time.setText(listMsg.get(position).getdate().toLowerCase()+",  "+listMsg.get(position).gettime().toLowerCase());
		vh.txt_venue.setText(listMsg.get(position).getVenue().toLowerCase());
		
		return convertView;
	}

	private static class viewHolder
	{
		TextView txt_team_A,txt_vs,txt_team_b,txt_date_time,txt_venue;
	}
}
