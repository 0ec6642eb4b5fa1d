/*
 * An Activity that shows the URL from the launching intent's "url" extra in a WebView with
 * JavaScript enabled. Links open inside the same WebView. A load error replaces the page with a
 * message and shows a dialog whose Ok button closes the activity. Two progress bars track loading
 * until it reaches 100. Both the back button view and the hardware back key finish the activity.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralnedex.cricketlivescore.R;

public class RalnedexWeb extends Activity implements View.OnClickListener {
	String url = "", pageTitle = "";

	WebView	webView;
	Button backButton;

	ProgressBar horizontalProgress,titleProgress;
	private final class ErrorHandlingWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
			webView.loadData("Unable to connect Server. Plaese try again later", "text/html","utf-8");

			AlertDialog.Builder builder = new AlertDialog.Builder(RalnedexWeb.this);
			builder.setTitle("Error");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(description);
			// Ok closes the activity. The dialog text is the description the WebView reported for
			// the error.
			builder.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

					finish();
				}
			});
			builder.show();
		}

		@Override

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same WebView

			view.loadUrl(url);
			// Returning true tells the WebView that the app handled the URL, and the loadUrl call
			// above keeps navigation in this view rather than handing it to another app.
			return true;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_webback:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weblayout);
		// getExtras() is null when the intent carries no extras, and this line would then throw.
		// The activity therefore needs to be started with a "url" extra.
		url = getIntent().getExtras().getString("url");
		
		backButton = (Button)findViewById(R.id.btn_webback);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);

		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusableInTouchMode(true);

		webView.loadUrl(url);
		webView.setWebViewClient(new ErrorHandlingWebViewClient());
		
		horizontalProgress = (ProgressBar)findViewById(R.id.progressbar_Horizontal);
		titleProgress = (ProgressBar)findViewById(R.id.progressbar_title);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);
				horizontalProgress.setProgress(newProgress);
				// At 100 the horizontal bar is removed from the layout (GONE), while the title
				// spinner only hides (INVISIBLE) and keeps its space.
				if(newProgress==100){

					horizontalProgress.setVisibility(View.GONE);

					titleProgress.setVisibility(View.INVISIBLE);
				}
				else{
					horizontalProgress.setVisibility(View.VISIBLE);
					titleProgress.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called, and the default handling then also receives the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
