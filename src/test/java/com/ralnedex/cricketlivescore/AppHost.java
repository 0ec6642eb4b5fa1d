package com.ralnedex.cricketlivescore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import services.BackgroundFetch;

/**
 * Plays Android's part for the app under Robolectric: starts the launcher activity of the manifest,
 * creates the services the app starts and hands their binders to those that bind them, and runs the
 * main looper while the app's background work goes on.
 */
public final class AppHost {
    /** The application of the test that runs. */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates and starts the service of each startService call so far, and lets binders reach it. */
    public static BackgroundFetch startServices() {
        BackgroundFetch fetch = null;
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(BackgroundFetch.class.getName())) {
                ServiceController<BackgroundFetch> service = Robolectric.buildService(BackgroundFetch.class, started);
                fetch = service.create().startCommand(0, 1).get();
                shadowOf(app()).setComponentNameAndServiceForBindService(
                        new ComponentName(app(), BackgroundFetch.class), fetch.onBind(started));
            }
        }
        return fetch;
    }

    /** Starts the launcher of the manifest, lets its delay run and returns the screen it opens. */
    public static Activity launch() {
        startServices();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = start(launcher);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity that intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, a second of its clock at a time, until done holds or 45 s of real time pass
     * (a fetch queued behind another may wait for that one's 30 s timeout).
     */
    public static boolean runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 45000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Takes the device off the network until the test ends. */
    public static void offline() {
        ConnectivityManager networks = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : networks.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * Runs tick twice on a thread of its own, as a screen's refresh timer does, and returns how many more
     * alert dialogs are then up.
     */
    public static long dialogsAfterTwoTicks(Runnable tick) throws InterruptedException {
        long before = alertsUp();
        for (int i = 0; i < 2; i++) {
            Thread timer = new Thread(tick);
            timer.start();
            timer.join();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return alertsUp() - before;
    }

    private static long alertsUp() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && !(d instanceof ProgressDialog)).count();
    }

    /** Runs the main looper until pager's adapter holds count pages, and returns pager. */
    public static ViewPager filled(final ViewPager pager, final int count) throws Exception {
        if (!runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count)) {
            throw new AssertionError("the pager never held " + count + " pages");
        }
        return pager;
    }

    /** Lays view out at the size of a window of width by height dp, as Android does for a widget or an overlay. */
    public static View laidOut(View view, int width, int height) {
        float density = app().getResources().getDisplayMetrics().density;
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (width * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (height * density), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** The pager's page that shows text. */
    public static View page(ViewGroup pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    /** Starts the next activity the app() asked for whose class is named. */
    public static Activity startNext(Activity from, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return start(next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * The texts of the visible TextViews under view, in layout order; once laid out, a view shows only
     * with a size and not wholly below its parent.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE || view.isLaidOut() && (view.getWidth() == 0 || view.getHeight() == 0
                || view.getParent() instanceof View && view.getTop() >= ((View) view.getParent()).getHeight())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
