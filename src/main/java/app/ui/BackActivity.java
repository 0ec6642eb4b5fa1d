/*
 * Base screen that handles leaving it. The tinted back button set by setBackAction and the system
 * back both finish the activity with a slide-out animation. Both first launch a fresh home task
 * when the screen was opened with a data URI or openHome is set. hasIntentData is computed in
 * onCreate and read at each back action.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.theme.ThemeUtils;

import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import utils.AnalyticsTracker;

public class BackActivity extends AppCompatActivity {
    /**
     * True when the launching intent carried a data URI; makes back reopen home.
     */
    protected boolean hasIntentData;
    /**
     * Set by setBackAction; it also makes back reopen home.
     */
    public boolean openHome;

    // Returns the last path segment of the intent's data URI
    public static String getLastSegment(Intent intent) {
        intent.getAction();
        String actionUri = intent.getDataString();
        String[] splits = actionUri.split("/");
        return splits[splits.length - 1];
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getDataString() == null)
            hasIntentData = false;
        else
            hasIntentData = true;
    }

    private void setupBatIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.bat_icon);
        if (imageView != null) {
            ThemeUtils.tintImage(imageView, this);
        }
    }

    private void setupDivider() {
        View view = findViewById(R.id.divider);
        if (view != null) ThemeUtils.setBackgroundThemeColor(view,this);
    }

    /**
     * Same rule as onCreate, applied to an intent passed in.
     */
    private void updateDataFlag(Intent intent) {
        if (intent.getDataString() == null)
            hasIntentData = false;
        else
            hasIntentData = true;
    }

    /**
     * The listener reads the field openHome at click time, not the parameter, so later changes to
     * the field still count. activity is the context for the analytics event and the home intent.
     */
    public final void setBackAction(boolean openHome, Activity activity, String action) {
        ImageView imageView = (ImageView) findViewById(R.id.back_button);
        this.openHome = openHome;
        if (imageView != null) {
            ThemeUtils.tintImage(imageView, this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    new AnalyticsTracker().sendEvent(activity,action, "Back", "clicked");
                    if (BackActivity.this.openHome || hasIntentData) {
                        // Restart the home screen as a fresh task
                        Intent openHome = new Intent(activity, ToolbarActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task before home
                        // starts.
                        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(openHome);
                    }
                    BackActivity.this.finish();
                    // Must follow finish for the animation to replace the default; the first
                    // resource animates the screen coming in, the second this one leaving.
                    BackActivity.this.overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
                }
            });
        }

    }

    private void setupBackButton() {
        ImageView imageView = (ImageView) findViewById(R.id.back_button);
        if (imageView != null) {
            ThemeUtils.tintImage(imageView, this);
            imageView.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Unlike setBackAction this never reopens home; it reverses a shared-element
                    // transition where one ran, otherwise it finishes.
                    supportFinishAfterTransition();

                }
            }));
        }

    }

    @Override
    public void onBackPressed() {
        if (hasIntentData || openHome) {
            Intent openHome = new Intent(this, ToolbarActivity.class);
            openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(openHome);
        }
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);

    }
}
