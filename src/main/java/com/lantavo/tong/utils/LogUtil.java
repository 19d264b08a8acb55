/*
 * Sends every message to android.util.Log under one fixed tag, at error, debug or info level.
 */
package com.lantavo.tong.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
	private static final String TAG = "tong";

	public static void e(String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
