package com.ralnedex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnedex.parser.message;

import java.util.List;

/**
 * The older home page's pages, one per match of the live feed: its teams, innings and status.
 */
public class livescore_ViewPager extends PagerAdapter {
	/** The page last made; the home page turns its clicks off while the side menu is open. */
	public static View v;
	private final Context context;
	private final List<message> matches;

	public livescore_ViewPager(Context context, List<message> matches) {
		this.context = context;
		this.matches = matches;
	}

	@Override
	public int getCount() {
		return matches.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		message match = matches.get(position);
		TextView page = new TextView(context);
		page.setText(match.getteamAString() + " v " + match.getteamBtring() + "\n"
				+ match.getfiteamA() + " " + match.getFiString() + "\n"
				+ match.getsiteamB() + " " + match.getSiString() + "\n" + match.getStatus());
		container.addView(page);
		v = page;
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
