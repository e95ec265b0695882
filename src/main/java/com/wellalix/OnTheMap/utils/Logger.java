/*
 * Forwards debug and error messages to android.util.Log under the caller's tag; String.valueOf
 * turns a null message into "null".
 */
package com.wellalix.OnTheMap.utils;

import android.util.Log;

public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
