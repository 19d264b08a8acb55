// Stand-in for the cloud backend SDK's device installation (com.avos.avoscloud.AVInstallation):
// the installation id is made once and kept in the SharedPreferences of AVOSCloud's context;
// a save answers done(null) on the main thread.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {
    private static final String PREFS = "com.avos.avoscloud.installation";
    private static final String KEY_ID = "installationId";
    private static AVInstallation current;

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            SharedPreferences prefs = AVOSCloud.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ID, id).commit();
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    static synchronized void forgetCached() {
        current = null;
    }

    public String getInstallationId() {
        return installationId;
    }

    /**
     * Saves nothing anywhere and always reports success on the main thread, unlike the SDK, whose
     * save uploads the installation to the cloud and can fail.
     */
    public void saveInBackground(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
