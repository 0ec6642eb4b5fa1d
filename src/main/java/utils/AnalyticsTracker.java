/*
 * Sends Google Analytics screen views and events through one lazily created Tracker. Each public
 * method fetches the tracker, sets the screen name on it and then sends its hit. The event methods
 * follow each event with a screen-view hit for the same screen. The tracker is shared, so the
 * screen name set by one call stays on it for later hits.
 */
package utils;

import android.app.Activity;

import com.ralnedex.cricketlivescore.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsTracker {

    /**
     * Built on first use from the global_tracker XML config and reused after that. It is
     * package-private, so other code in this package can read or replace it.
     */
    Tracker tracker = null;

    /**
     * Synchronized so that two threads can't both see null and build separate trackers.
     * GoogleAnalytics.getInstance runs on every call, but newTracker runs only once.
     */
    private synchronized Tracker getTracker(Activity activity) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public void sendScreenView(Activity activity, String screenName) {
        Tracker tracker = getTracker(activity);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendEvent(Activity activity, String screenName, String category, String action) {
        Tracker tracker = getTracker(activity);
        tracker.setScreenName(screenName);
        // The event is sent first, then a screen view, so each event also counts as a view of
        // screenName.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .build());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendEventWithLabel(Activity activity,
                                   String screenName,
                                   String category,
                                   String action,
                                   String label) {
        Tracker tracker = getTracker(activity);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendEventWithValue(Activity activity,
                                   String screenName,
                                   String category,
                                   String action,
                                   String label,
                                   long value) {
        Tracker tracker = getTracker(activity);
        tracker.setScreenName(screenName);
        // The value is sent together with the label, in the same event-then-view order as the
        // other event methods.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }
}
