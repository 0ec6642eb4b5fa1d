package com.ralnedex.cricketlivescore;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

import feedserver.FeedServer;

/** Serves the README's example feeds to the test class that extends it. */
public abstract class ExampleFeeds {
    protected static FeedServer server;

    @BeforeClass
    public static void serveExampleFeeds() throws Exception {
        server = FeedServer.start(new File("example/feeds"));
    }

    @AfterClass
    public static void stopExampleFeeds() {
        server.stop();
    }
}
