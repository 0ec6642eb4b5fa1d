package com.ralnedex.cricketlivescore;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import feed2.AboutParser;
import feed2.UrlFetcher;
import utils.BaseActivity;

/**
 * The about page, opened from the side menus: the texts of the about feed, one paragraph each.
 */
public class AboutUs extends BaseActivity {
	static final String ABOUT_URL = "https://feeds.example/livescores/about.xml";
	TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aboutText = new TextView(this);
		ScrollView page = new ScrollView(this);
		page.addView(aboutText);
		setContentView(page);
		new AboutTask().execute();
	}

	final class AboutTask extends AsyncTask<Void, Void, List<String>> {
		@Override
		protected void onPreExecute() {
			showProgressDialog(AboutUs.this);
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			// A failed fetch gives no stream, and the parser then returns no texts.
			return AboutParser.parseAbout(new UrlFetcher(ABOUT_URL).fetch());
		}

		@Override
		protected void onPostExecute(List<String> texts) {
			dismissProgressDialog();
			aboutText.setText(TextUtils.join("\n\n", texts));
		}
	}
}
