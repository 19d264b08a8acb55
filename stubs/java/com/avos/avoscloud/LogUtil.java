// Stand-in for the cloud backend SDK's log helper (com.avos.avoscloud.LogUtil and its nested
// class log): writes to the Android log.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {
    public static class log {
        public static void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
