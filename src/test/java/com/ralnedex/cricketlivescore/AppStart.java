/*
 * Starts a feed server over the folder named by the feeds property (example/feeds when unset) and
 * launches the app. It waits for the home pager's first page, then prints the screen's texts and
 * renders the window's decor view into a PNG. The server is stopped in a finally block, so a
 * failed launch, wait or write still stops it.
 */
package com.ralnedex.cricketlivescore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import feedserver.FeedServer;

/**
 * The start (see README): runs the app from its launcher on the feeds of the folder in the feeds
 * property, prints the texts on the home screen and writes target/home.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer server = FeedServer.start(new File(System.getProperty("feeds", "example/feeds")));
        try {
            Activity home = AppHost.launch();
            final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
            // The wait ends once the adapter exists and holds at least one page; the null check
            // comes first because the pager has no adapter before one is set.
            AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
            View screen = home.getWindow().getDecorView();
            System.out.println("Screen " + home.getClass().getSimpleName() + ": " + AppHost.texts(screen));
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }
}
