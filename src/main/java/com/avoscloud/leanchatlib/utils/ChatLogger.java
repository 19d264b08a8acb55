package com.avoscloud.leanchatlib.utils;

import android.util.Log;

public class ChatLogger {
    private static final String TAG = "leanchatlib";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logThrowable(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
