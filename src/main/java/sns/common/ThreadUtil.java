/*
 * Both methods post the runnable to the main looper, so it runs there later, after the current
 * message, even when called from the main thread.
 */
package sns.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }
}
