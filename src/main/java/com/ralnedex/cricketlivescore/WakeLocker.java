/*
 * Keeps at most one wake lock in a static field shared across the process. acquire releases any
 * earlier lock, then takes a full wake lock that wakes the screen; release drops it.
 */
package com.ralnedex.cricketlivescore;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {

	public static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm
				.newWakeLock(
						PowerManager.FULL_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP
								| PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Clearing the field means a second release call skips the release of an already released
		// lock.
		wakeLock = null;
	}

}
