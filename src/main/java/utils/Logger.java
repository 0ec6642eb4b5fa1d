package utils;

import android.util.Log;

/**
 * 
 * A Wrapper for Android's Logging.
 * <p>
 * 
 * Wrapping Android's Logging so that it's easier to turn logging on or off.
 * <p>
 */
public final class Logger {
	public static boolean enabled = true;
	public static int logLevel = Log.VERBOSE;
	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 */
	public static void verbose(String tag, final String msg) {
		if (logLevel <= Log.VERBOSE && enabled) {
			android.util.Log.v(tag, msg);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 * @param tr
	 *            A Throwable, specifically an exception.
	 */
	private static void verbose(String tag, final String msg,
			final Throwable tr) {
		if (logLevel <= Log.VERBOSE && enabled) {
			android.util.Log.v(tag, msg, tr);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 */
	private static void debug(String tag, final String msg) {
		if (logLevel <= Log.DEBUG && enabled) {
			android.util.Log.d(tag, msg);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 * @param tr
	 *            A Throwable, specifically an exception.
	 */
	private static void debug(String tag, final String msg, final Throwable tr) {
		if (logLevel <= Log.DEBUG && enabled) {
			android.util.Log.d(tag, msg, tr);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 */
	private static void info(String tag, final String msg) {
		if (logLevel <= Log.INFO && enabled) {
			android.util.Log.i(tag, msg);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 * @param tr
	 *            A Throwable, specifically an exception.
	 */
	private static void info(String tag, final String msg, final Throwable tr) {
		if (logLevel <= Log.INFO && enabled) {
			android.util.Log.i(tag, msg, tr);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 */
	private static void warn(String tag, final String msg) {
		if (logLevel <= Log.WARN) {
			android.util.Log.w(tag, msg);
		}
	}

	/**
	 * @param tag
	 *            The Android tag
	 * @param msg
	 *            The message to be printed.
	 * @param tr
	 *            A Throwable, specifically an exception.
	 */
	private static void warn(String tag, final String msg, final Throwable tr) {
		if (logLevel <= Log.WARN) {
			android.util.Log.w(tag, msg, tr);
		}
	}
}
