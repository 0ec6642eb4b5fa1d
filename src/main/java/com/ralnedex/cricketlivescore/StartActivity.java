/*
 * Shows the start screen: inflates the start_main layout and gives the pager an IntroPagerAdapter,
 * built with this activity for both arguments, so the user can swipe through its pages.
 */
package com.ralnedex.cricketlivescore;

import adapter2.IntroPagerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

public final class StartActivity extends Activity {
	ViewPager pager;
	IntroPagerAdapter pagerAdapter;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_main);
		pagerAdapter = new IntroPagerAdapter(this, this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		
	}
}
