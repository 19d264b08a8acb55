/*
 * Static info, debug and error logging entry points that each take one message string.
 */
package com.lantavo.baselib.util;

public class LogUtil {
    public static void logInfo(String msg){
    }

    public static void logDebug(String msg){
    }

    public static void logError(String msg) {
    }
}
