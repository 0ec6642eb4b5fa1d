/*
 * Shows a points table as a web page inside a WebView, taking both the title and the page address
 * from the second entry of ToolbarActivity.extraMenuItems. onCreate shows a progress dialog and
 * calls checkNetworkConnection, which installs a chrome client that dismisses the dialog once
 * loading reaches 100, then loads the URL. Links tapped in the page load in the same WebView. The
 * back key and the toolbar up arrow both step back through the WebView history before finishing.
 * When offline, a dialog offers Retry, which re-checks and reloads, or Cancel, which finishes the
 * activity.
 */
package com.ralnedex.cricketlivescore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.AnalyticsTracker;
import utils.BaseActivity;
import utils.NetworkUtil;

/**
 * this activity is used to show the current point table status for the respective
 * cricket series matches.
 */
public class CricketSeriesPointTable extends BaseActivity {

    /**
     * Set once in onCreate and reused by the Retry button to reload the page.
     */
    private String url;

    private WebView webView;

    /**
     * Requests a garbage collection, which the runtime may ignore. Any exception is discarded.
     */
    private static void runGc() {
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {

        }
    }

    /**
     * Goes back through the pages visited inside the WebView first, and finishes only when there
     * is no history left.
     */
    private void goBackOrFinish() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }

    public void checkNetworkConnection() {
        final boolean networkPresent =
                NetworkUtil.getInstance(CricketSeriesPointTable.this).isNetworkConnected();
        if (networkPresent) {
            // The client that closes the progress dialog is only installed when online. If
            // onCreate runs offline, the dialog stays up until a Retry succeeds and the reload
            // reaches 100.
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The dialog is dismissed only when progress reports completion, not on
                    // intermediate updates.
                    if (newProgress == 100) {
                        dismissProgressDialog();
                    }
                }

            });

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    CricketSeriesPointTable.this);
            builder.setTitle("Network");
            builder.setMessage("Please Connect to internet")
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {

                                    // If the device is still offline, this call shows another
                                    // dialog.
                                    checkNetworkConnection();
                                    // the load from onCreate failed offline; it runs again
                                    webView.loadUrl(url);

                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    CricketSeriesPointTable.this.finish();
                                }

                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_table_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Index 1 of extraMenuItems must exist, or onCreate throws. Its name supplies the title.
        setTitle(Html.fromHtml("<font color='#c79900'>" + ToolbarActivity.extraMenuItems.get(1).name + " </font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         AdView mAdView = (AdView) findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        webView = (WebView) findViewById(R.id.ipl_point_web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.backGroundColor));
        // JavaScript is switched on so the page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page URL is the string form of the id on that same entry.
        url = ToolbarActivity.extraMenuItems.get(1).seriesId.toString();
        // Shown before checkNetworkConnection so the chrome client installed there can close it
        // when the page finishes.
        showProgressDialog(this);
        checkNetworkConnection();
        webView.loadUrl(url);
        // Loading the URL here and returning true keeps tapped links inside this WebView instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String extraURL) {
                view.loadUrl(extraURL);
                return true;
            }
        });
        try {
            Typeface myFont = CricketLive.getBigJohnTypeface();
            CricketLive.findToolbarTitleView(this, toolbar).setTypeface(myFont);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed on key down and routed through WebView history. Other keys fall through
        // to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    goBackOrFinish();

                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goBackOrFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Requests a collection each time the activity resumes. Failures are ignored.
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {

        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view every time the activity starts.
        new AnalyticsTracker().sendScreenView(this, "android/market/free/pointstable");
    }
}
