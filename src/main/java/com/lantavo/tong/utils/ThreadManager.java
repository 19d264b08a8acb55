/*
 * Each call returns a new Handler bound to the main looper, for posting work to the UI thread.
 */
package com.lantavo.tong.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程
 */
public class ThreadManager {
	/**
	 * 主线程的 Handler
	 */
	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
