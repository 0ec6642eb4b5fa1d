/*
 * Shows news stories in a ViewPager, opening at the position passed in the intent's "id" extra.
 * MatchAsyn fetches the headlines XML and stores the parsed list and its size in static fields. It
 * then builds a NewDetailsNews_ViewPagerAdapter, which is given only this activity. onPageSelected
 * records the current page in the static setCurrentPageID, and onResume moves the pager back to
 * that page while valueForListingPage is false. A list button opens Cricket_news on top of this
 * screen.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.adapter.NewDetailsNews_ViewPagerAdapter;
import app.image.ImageLoader;
import feed2.UrlFetcher;
import com.ralnedex.parser.ParserCricketNews;
import com.ralnedex.parser.message;
import utils.NetworkUtil;
import com.ralnedex.utils.Utilities;

import java.io.InputStream;
import java.util.List;

public class NewDetailsCricketNews extends Utilities implements ViewPager.OnPageChangeListener{
	static final String url = "http://s3-ap-southeast-1.amazonaws.com/sportsguru/ipl/downloadedXML/news/NewsHeadlinesList.xml";
	String story_string_url;
	ImageLoader imgloader;
	ViewPager pager;
	Button detail_cric_news_button, detail_cric_news_listnews;
	TextView detail_cric_news_textview;
	RelativeLayout detail_cric_news_relative1;
	Typeface face,face1;
	NewDetailsNews_ViewPagerAdapter adapter;
	/**
	 * Static and shared with other code; each successful parse overwrites it, and a failed one
	 * leaves the earlier list.
	 */
	public static List<message> cric_news_title;
	private int PositionId;
	/**
	 * Keeps its last value when a load fails, including a value from an earlier instance, because
	 * it is static.
	 */
	public static int pagersize;
	/**
	 * Static, so it survives across instances of this screen.
	 */
	public static int setCurrentPageID=0;
	/**
	 * While false, onResume restores the pager to setCurrentPageID.
	 */
	public static boolean valueForListingPage=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_cricket_news);
		// The load starts before the pager is looked up; onPostExecute uses pager only after
		// onCreate has returned.
		checkNetworkConnection();
		google_tracker(NewDetailsCricketNews.this, "android/market/free/NEwsDetail");
		try {
			// A missing extras bundle throws here and falls back to 0; a bundle without the "id"
			// key also yields 0.
			PositionId = getIntent().getExtras().getInt("id");

		} catch (Exception e) {
			PositionId = 0;
		}
		pager = (ViewPager) findViewById(R.id.details_news_pager);
		 pager.setOnPageChangeListener(this);
		 
		detail_cric_news_listnews = (Button) findViewById(R.id.detail_cric_news_listnews);
		detail_cric_news_textview = (TextView) findViewById(R.id.detail_cric_news_textview);
		detail_cric_news_button = (Button) findViewById(R.id.detail_cric_news_button);
		detail_cric_news_relative1 = (RelativeLayout) findViewById(R.id.detail_cric_news_relative1);
		detail_cric_news_button.setBackgroundResource(R.drawable.menu);
		face = Typeface.createFromAsset(getAssets(),
				"fonts/BankGothic.ttf");

		face1 = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Regular.otf");
		detail_cric_news_textview.setTypeface(face);
		detail_cric_news_relative1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NewDetailsCricketNews.this.finish();

			}
		});
		detail_cric_news_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewDetailsCricketNews.this.finish();

			}
		});
		detail_cric_news_listnews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewDetailsCricketNews.this,
						Cricket_news.class);
				// Starts the list screen without finishing this one, so Back returns here and
				// onResume runs again.
				startActivity(i);
			}
		});

		runGc();
	
	}

	public void runGc() {
		try {
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception ex) {
		}
	}
	@Override
	protected void onResume() {
		System.out.println("-------onresume>>>"+setCurrentPageID);
		 // On the first resume, the page used is whatever setCurrentPageID already held, possibly
		 // from an earlier instance.
		 if(!valueForListingPage){
			  pager.setCurrentItem(setCurrentPageID);  
			 valueForListingPage =false;
		 }
		runGc();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		runGc();
		super.onDestroy();
	}
	public void checkNetworkConnection() {
		NetworkUtil cd = NetworkUtil
				.getInstance(NewDetailsCricketNews.this);
		boolean isInternetPresent = cd.isNetworkConnectedOrConnecting();
		if (isInternetPresent) {
			new MatchAsyn().execute();

		} else {
			AlertDialog.Builder alerDialogBuilder = new AlertDialog.Builder(
					this);
			alerDialogBuilder.setTitle("Network");
			alerDialogBuilder
					.setMessage("Please Connect to internet")
					.setCancelable(false)
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									checkNetworkConnection();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									NewDetailsCricketNews.this.finish();
								}
							});
			AlertDialog alertDialog = alerDialogBuilder.create();
			alertDialog.show();
		}

	}

	class MatchAsyn extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressShow(NewDetailsCricketNews.this, "loading");

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				UrlFetcher fetcher = new UrlFetcher(url);
				InputStream is = fetcher.fetch();
				ParserCricketNews parser = new ParserCricketNews();
				 cric_news_title = parser.parse(is);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ProgressCancel();
			try {
				// A null list makes size throw, and pagersize keeps its old value.
				pagersize = cric_news_title.size();
			} catch (Exception e) {

			}
			
			// With no stories, no adapter is set and the pager stays empty.
			if (pagersize > 0) {
				adapter = new NewDetailsNews_ViewPagerAdapter(
						NewDetailsCricketNews.this);
				pager.setAdapter(adapter);
				// For example, an "id" of 3 opens the fourth story.
				pager.setCurrentItem(PositionId);
				
			}
		
			super.onPostExecute(result);
		}

	
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("----aaaa");
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Reads the pager's own current item, which equals the selected position passed in.
		setCurrentPageID = pager.getCurrentItem();
		System.out.println("----getcurrentpage>>>>"+setCurrentPageID);
		
	}
}
