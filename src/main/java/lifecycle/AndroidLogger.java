/*
 * Implements FeedItem by forwarding to android.util.Log, filtered by a minimum level. A message
 * prints when its priority is at or above that level, so with INFO (4) a DEBUG (3) call fails 4 <=
 * 3 and is dropped. The no-argument constructor starts at DEBUG; the byte one ignores its argument
 * and starts at INFO. Two-argument overloads pass a null throwable, and logAt goes through logAtIf
 * unforced.
 */
package lifecycle;

import android.util.Log;

public final class AndroidLogger implements FeedItem {
    private int level;

    public AndroidLogger() {
                this.level = Log.DEBUG;
    }

    public AndroidLogger(byte unused) {
                        this.level = Log.INFO;
    }

    @Override
    public final void info2(String tag, String msg) {
        if (this.isLoggable(Log.INFO)) {
            Log.i(tag, msg, null);
        }
    }

    @Override
    public final void verbose(String tag, String msg) {
        if (this.isLoggable(Log.VERBOSE)) {
            Log.v(tag, msg, null);
        }
    }

    @Override
    public final void verbose2(String tag, String msg) {
        if (this.isLoggable(Log.VERBOSE)) {
            Log.v(tag, msg, null);
        }
    }

    @Override
    public final void warn(String tag, String msg, Throwable t) {
        if (this.isLoggable(Log.WARN)) {
            Log.w(tag, msg, t);
        }
    }

    @Override
    public final void warn(String tag, String msg) {
        this.warn(tag, msg, null);
    }

    @Override
    public final void debug(String tag, String msg) {
        this.debug(tag, msg, null);
    }
    @Override
    public final void info(String tag, String msg) {
        if (this.isLoggable(Log.INFO)) {
            Log.i(tag, msg, null);
        }
    }

    @Override
    public final void debug(String tag, String msg, Throwable t) {
        if (this.isLoggable(Log.DEBUG)) {
            Log.d(tag, msg, t);
        }
    }

    @Override
    public final void error(String tag, String msg, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, t);
        }
    }

    @Override
    public final void error(String tag, String msg) {
        this.error(tag, msg, null);
    }

    @Override
    public final void logAt(int level, String tag, String msg) {
        this.logAtIf(level, tag, msg, false);
    }

    @Override
    public final int getLevel() {
                        return this.level;
    }

    @Override
    public final boolean isLoggable(int level) {
                // Log priorities rise VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6, so a lower
                // stored level lets more through.
                return this.level <= level;
    }

    @Override
    public final void setLevel(int level) {
                        this.level = level;
    }

    // Prints regardless of the configured level when forced
    @Override
    public final void logAtIf(int level, String tag, String msg, boolean force) {

                        if (force || this.isLoggable(level)) {
            // level must be one of the Log priority constants, since println uses it as the
            // priority directly.
            Log.println(level, tag, msg);
        }

    }
}
