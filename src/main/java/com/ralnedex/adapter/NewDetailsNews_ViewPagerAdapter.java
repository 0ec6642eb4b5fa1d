/*
 * Builds pager pages of full news stories, downloading and parsing each story's XML on first
 * display and caching the parsed result by position so later builds of that page come from memory.
 * A page is filled in one of two ways: by rendering the story as HTML in a WebView for one
 * particular source, or by plain text views plus an image set through the image loader. A tap on
 * the WebView looks at the story of the currently shown page and, if it embeds a YouTube video,
 * starts an activity for a vnd.youtube URI with that video's id. The page count and the title list
 * used to build each story URL are static fields of the news screen.
 */
package com.ralnedex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.NewDetailsCricketNews;
import com.ralnedex.cricketlivescore.R;
import app.image.ImageLoader;
import com.ralnedex.parser.MessageNewsDetails;
import com.ralnedex.parser.parser_details_cricket_news;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class NewDetailsNews_ViewPagerAdapter  extends PagerAdapter{

	Context activity;
	LayoutInflater inflater;	
	Typeface face;
	Typeface face1;
	ProgressDialog dialog;
	ImageLoader imgloader;
	/**
	 * Parsed stories keyed by pager position; entries are only added, so a page destroyed and
	 * built again reuses its story.
	 */
	private Map<Integer, MessageNewsDetails> mMap = new HashMap<Integer, MessageNewsDetails>();

	String youtubeVideoID = "";
	
	public NewDetailsNews_ViewPagerAdapter(Context activity) {
		this.activity = activity;
		dialog = new ProgressDialog(this.activity);
		inflater =(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		face =Typeface.createFromAsset(this.activity.getAssets(), "fonts/BankGothic.ttf");
        face1 =Typeface.createFromAsset(this.activity.getAssets(), "fonts/MyriadPro-Regular.otf");
        imgloader = new ImageLoader(this.activity);


	}
	
	@Override
	public int getCount() {
		
		return NewDetailsCricketNews.pagersize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View)object);
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		View vv = inflater.inflate(R.layout.details_news_viewpager, null);
		
		MessageNewsDetails MsgContent = new MessageNewsDetails();
		// The story file name is the second string of the title entry at this position, so that
		// list must be filled for every position below the page count.
		String urlStory = "http://feeds.example/ipl/downloadedXML/news/"+ NewDetailsCricketNews.cric_news_title.get(position).getSiString()+ ".xml";
		if(mMap.containsKey(position))
		{
			updateUI(position, vv);
		}
		else
		{
			// waits for the download so the page can be filled right away
			try {
				MsgContent = new MatchAsyn().execute(urlStory).get();
				mMap.put(position, MsgContent);
				updateUI(position, vv);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

		((ViewPager) collection).addView(vv, 0);
		

		return vv;
	}

	@Override
	public void destroyItem(View container, int position, Object object) 
	{
		((ViewPager) container).removeView((View) object);
	}
	
	
	/**
	 * These scratch strings and the single holder are shared by all pages; each updateUI call
	 * points the holder at the views of the page it is filling.
	 */
	String localString;
	String firstStr = "";
	String secondStr = "";
	String finalStr = "";
	
	Viewholder holder= new Viewholder();
	
	private void updateUI(int position, View vv)
	{
		holder.detail_cric_news_webview = (WebView) vv.findViewById(R.id.detail_cric_news_webview);

		final GestureDetector tapGestureDetector = new GestureDetector(activity, new TapGestureListener());
		holder.detail_cric_news_webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes the touch on, so the WebView still scrolls and handles it
				// while the detector only watches for single taps.
				tapGestureDetector.onTouchEvent(event);
				return false;
			}
		});

		holder.details_cric_news_scroll = (ScrollView) vv.findViewById(R.id.details_cric_news_scroll);
		holder.detail_cric_news_title = (TextView) vv.findViewById(R.id.detail_cric_news_title);
		holder.detail_cric_news_source= (TextView) vv.findViewById(R.id.detail_cric_news_source);
		holder.detail_cric_news_story= (TextView) vv.findViewById(R.id.detail_cric_news_story);
		holder.detail_cric_news_image= (ImageView) vv.findViewById(R.id.detail_cric_news_image);


		holder.detail_cric_news_webview.setBackgroundColor(Color.parseColor("#1d1d1d"));
		holder.detail_cric_news_title.setTypeface(face);
		holder.detail_cric_news_source.setTypeface(face);
		holder.detail_cric_news_story.setTypeface(face1);

		holder.detail_cric_news_webview.getSettings().setJavaScriptEnabled(true);
		
		// Stories from this source go to the WebView and the text scroll view is hidden; all other
		// stories use the text views.
		if (mMap.get(position).getmSource().equalsIgnoreCase("SportsKeeda"))
		{
			holder.details_cric_news_scroll.setVisibility(View.GONE);
			holder.detail_cric_news_webview.setVisibility(View.VISIBLE);
			holder.detail_cric_news_webview.setBackgroundColor(Color.parseColor("#1d1d1d"));
			
			if (mMap.get(position).getmContent().contains("src=\"//www.youtube.com/embed")) 
            {
            	localString = mMap.get(position).getmContent();

          		localString = mMap.get(position).getmContent();
          		
          		// make the protocol-relative embed src absolute and pick out the video id
          		firstStr = localString.substring(0, localString.indexOf("src=\"//www.youtube.com/") + 5);
          		secondStr = localString.substring(localString.indexOf("src=\"//www.youtube.com/") + 5);
          		youtubeVideoID = localString.substring(localString.indexOf("src=\"//www.youtube.com/") + 29, localString.indexOf("src=\"//www.youtube.com/") + 40);

          		finalStr = firstStr + "http:" + secondStr;

            } 
            else 
            {

        		finalStr = mMap.get(position).getmContent();

            }
            

			// Title, source and timestamp are HTML-escaped, while the story content is appended as
			// raw HTML so its own markup and embeds render.
			String loadHtml = "<b><font size=\"4\"color = '#ffffff'>"+ TextUtils.htmlEncode(String.valueOf(mMap.get(position).getmTitle()))+ "</font></b>" 
					+ "<br><font size=\"2\" color = '#bbb7ab'>"+ TextUtils.htmlEncode(String.valueOf(mMap.get(position).getmSource())) + " - "+ TextUtils.htmlEncode(String.valueOf(mMap.get(position).getmTimeStamp()))
					+ "</font></br>" 
					+ "<br/><font color = '7e7e7e'>"
					+ finalStr;

				holder.detail_cric_news_webview.loadDataWithBaseURL(null, loadHtml, "text/html", "UTF-8", null);

		}
		else
		{
		holder.detail_cric_news_source.setText(mMap.get(position).getmSource()+" - "+mMap.get(position).getmTimeStamp());
	    holder.detail_cric_news_title.setText(mMap.get(position).getmTitle());
	    
	    // The image URL is stored as the view's tag before the loader is called with that same
	    // URL.
	    holder.detail_cric_news_image.setTag(mMap.get(position).getmImage());
	    imgloader.setImage(mMap.get(position).getmImage(), holder.detail_cric_news_image);
	    holder.detail_cric_news_story.setText(mMap.get(position).getmContent());
		}
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved, so restored pages are built again from the
		// cache or the network.
		return null;
	}



	static class Viewholder
	{
		TextView detail_cric_news_title,detail_cric_news_source,detail_cric_news_story;
		ImageView detail_cric_news_image;
		ScrollView details_cric_news_scroll;
		WebView detail_cric_news_webview;
		
	}
	/**
	 * Downloads one story in the background, taking the URL as its only parameter, and shows the
	 * shared progress dialog while it runs.
	 */
	class MatchAsyn extends AsyncTask<String, Void, MessageNewsDetails> {

		@Override
		protected MessageNewsDetails doInBackground(String... params) {

			InputStream is;
			// Starts as an empty details object, which is returned unchanged if the URL is
			// malformed or the connection or read fails.
			MessageNewsDetails MsgReturn = new MessageNewsDetails();

			try {

				URL u = new URL(params[0]);

				HttpURLConnection c = (HttpURLConnection) u.openConnection();

				c.connect();

				is = c.getInputStream();

				MsgReturn = new parser_details_cricket_news().parse(is);

			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			return MsgReturn;

		}

		@Override
		protected void onPreExecute() {
			// The shared dialog is shown only if it is not already up, so a download that starts
			// while it is showing adds no second dialog.
			if (!dialog.isShowing()) 
			{
				dialog.setMessage("Loading...");
				dialog.show();
				dialog.setCancelable(true);
			}

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(MessageNewsDetails result) 
		{

			if (dialog.isShowing()) 
			{
				dialog.dismiss();
				// After dismissing, a fresh dialog replaces the shared one for the next download.
				dialog = new ProgressDialog(activity);
			}

			super.onPostExecute(result);
		}

	}
	
	class TapGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) 
		{
	        // the id of the page shown, not of the page built last
	        String html = mMap.get(NewDetailsCricketNews.setCurrentPageID).getmContent();
	        if(html.contains("src=\"//www.youtube.com/embed"))
	        {
	        	// the 11-character id that follows "src=\"//www.youtube.com/embed/"
	        	int idStart = html.indexOf("src=\"//www.youtube.com/") + 29;
	        	youtubeVideoID = html.substring(idStart, idStart + 11);
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + youtubeVideoID));
				activity.startActivity(intent);
	        }
	        
	        // Returns true for every confirmed single tap, whether or not a video was found.
	        return true;

	    }
	}


}
