/*
 * Base screen that binds to the BackgroundFetch service while it is visible and shows a spinning,
 * tinted progress dialog until match data arrives. Binding starts in onStart and is released in
 * onStop, but only if a connection was reported. Once connected, it hands over any match list the
 * service already holds and registers an update listener. Both paths run onDataLoaded and
 * dismissProgressDialog on the UI thread. Subclasses override onDataLoaded to use the list; the
 * base version only dismisses the dialog.
 */
package com.ralnedex.cricketlivescore;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import feed2.MatchInfo;
import services.BackgroundFetch;
import app.theme.ThemeUtils;
import app.ui.BackActivity;
import app.ui.Prefs;

/**
 * Activity for background progressDialog and service binding
 */
public class LoadingActivity extends BackActivity {

    /**
     * Holds the most recently created dialog; dismissProgressDialog acts only on this reference,
     * so a dialog replaced by a later showProgress call can no longer be dismissed through it.
     */
    public ProgressDialog progressDialog;
    /**
     * These callbacks set serviceBound, which onStop checks before unbinding, and they wire this
     * activity to the service's static match list and its update listener.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            serviceBound = true;

            // The cast holds only when the bound service returns its LocalBinder, meaning the
            // service runs in this process.
            BackgroundFetch.LocalBinder binder = (BackgroundFetch.LocalBinder) service;
            fetchService = binder.getService();

            if (BackgroundFetch.fetchActive)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            // Data fetched before this activity bound is delivered at once; a null or empty static
            // list leaves the dialog up until the listener fires.
            if (BackgroundFetch.totalMatchList != null && BackgroundFetch.totalMatchList.size() > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDataLoaded(BackgroundFetch.totalMatchList);
                        dismissProgressDialog();
                    }
                });
            }

            // The service keeps a single updateListener field, so this assignment replaces any
            // listener set earlier by another bound activity.
            fetchService.updateListener = new BackgroundFetch.UpdateListener() {
                @Override
                public void onMatchesUpdated(final List<MatchInfo> matchList) {

                    // Posting to the UI thread lets onDataLoaded touch views whatever thread the
                    // service calls this from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataLoaded(matchList);
                            // The base onDataLoaded already dismisses the dialog; this second call
                            // still closes it when a subclass overrides onDataLoaded without
                            // calling super.
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onRefresh() {

                }
            };
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onStop does not unbind a connection the system has already dropped,
            // and so the stale service reference is not used.
            serviceBound = false;
            fetchService = null;
        }
    };
    /**
     * True only between onServiceConnected and onStop or onServiceDisconnected; it guards
     * unbindService, which throws for a connection that is not registered.
     */
    boolean serviceBound; // Is a service bound to the client
    BackgroundFetch fetchService; // Background service

    private ProgressDialog createProgressDialog(final Context context) {
        // Indeterminate and non-cancelable, the dialog appears immediately; setContentView then
        // replaces its default look with the custom progress layout.
        progressDialog = ProgressDialog.show(context, null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        final ProgressBar progress_horizontal = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

        ImageView v = (ImageView) progressDialog.findViewById(R.id.image_test);
        ThemeUtils.tintImage(v, context);
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(3000);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Prefs.getInstance(this);
        // The spinner is recoloured with the colour resource from Prefs; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        progress_horizontal.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, Prefs.getColorCode()), PorterDuff.Mode.SRC_IN);
        // A transparent window background leaves only the custom layout visible, without the
        // default dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        return progressDialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that views inflated afterwards use the
        // chosen style.
        int theme = ThemeUtils.getThemeStyle(this);
        setTheme(theme);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, BackgroundFetch.class);
        // BIND_AUTO_CREATE starts the service if it is not running; binding here and unbinding in
        // onStop ties the connection to the screen being visible.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (serviceBound) {
            unbindService(serviceConnection);
            // The flag is reset here because onServiceDisconnected is not called after an explicit
            // unbind.
            serviceBound = false;
        }
    }


    /**
     * Hook for subclasses that receive the match list on the UI thread; overrides should call
     * super or dismiss the dialog themselves.
     */
    public void onDataLoaded(List<MatchInfo> matchList) {
        dismissProgressDialog();
    }


    /**
     * Any failure while building or showing the dialog is swallowed, so the screen continues
     * without a spinner.
     */
    public final void showProgress(final Context context) {
        Log.e("ProgressShow", "visible");
        try {
            progressDialog = ProgressDialog.show(context, null, null, true, false);
            progressDialog.setContentView(R.layout.progress_layout);
            final ProgressBar progress_horizontal = (ProgressBar) progressDialog
                    .findViewById(R.id.progressBar1);

            ImageView v = (ImageView) progressDialog.findViewById(R.id.image_test);
            ThemeUtils.tintImage(v, context);
            // The image turns half a circle about its centre every 1500 ms; 3000 repeats give 3001
            // runs, roughly 75 minutes of spinning.
            RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1500);
            rotate.setRepeatCount(3000);
            rotate.setInterpolator(new LinearInterpolator());
            v.startAnimation(rotate);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            Prefs.getInstance(this);
            progress_horizontal.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, Prefs.getColorCode()), PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            this.progressDialog = progressDialog;
            // Unlike the earlier setCancelable(false), this final state lets the back key close
            // the dialog, while touches outside it stay ignored.
            this.progressDialog.setCancelable(true);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed, so calling this with a null field or with a dialog whose window is
     * already gone does nothing.
     */
    public final void dismissProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
