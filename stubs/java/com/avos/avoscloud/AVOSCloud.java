// Stand-in for the cloud backend SDK's entry class (com.avos.avoscloud.AVOSCloud):
// keeps the application context and the app keys.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static Context applicationContext;
    static String applicationId;
    static String clientKey;
    static boolean debugLogEnabled;

    public static void initialize(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != applicationContext) {
            // another app start (its own preferences): the cached user and installation are read again
            AVUser.forgetCached();
            AVInstallation.forgetCached();
        }
        applicationContext = app;
        applicationId = appId;
        clientKey = appKey;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
