/*
 * Backs a list with one TextView per string of lines, each in the given typeface; the list asks
 * getCount for the row count and getView for each row, which reuses a recycled row whenever it is
 * a TextView and otherwise makes a new one.
 */
package com.ralnedex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The older commentary page's rows: one commentary text a row, in the page's typeface.
 */
public class Commentary_adapter extends BaseAdapter {
	private final Context context;
	private final List<String> lines;
	private final Typeface typeface;

	public Commentary_adapter(Context context, List<String> lines, Typeface typeface) {
		this.context = context;
		// The caller's list is kept by reference, so later changes to it change getCount and the
		// rows.
		this.lines = lines;
		this.typeface = typeface;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setTypeface(typeface);
		row.setText(lines.get(position));
		return row;
	}
}
