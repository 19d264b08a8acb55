// Stand-in for the cloud backend SDK's user (com.avos.avoscloud.AVUser): logs in against the
// users the backend stand-in knows (POST /1.1/login) and keeps the current user in the
// SharedPreferences of AVOSCloud's context until logOut.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only the fields the backend answered and has no setters, sign-up or save, unlike the SDK's
 * AVUser, which extends AVObject and can do all three.
 */
public class AVUser {
    private static final String PREFS = "com.avos.avoscloud.user";
    private static final String KEY_CURRENT = "currentUser";
    private static AVUser currentUser;
    private static boolean loaded;

    /** All fields the backend answers for the user (objectId, username, nickName, headImage, ...). */
    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    public String getObjectId() {
        return (String) data.get("objectId");
    }

    public String getUsername() {
        return (String) data.get("username");
    }

    public Object get(String key) {
        return data.get(key);
    }

    public static synchronized AVUser getCurrentUser() {
        if (!loaded && AVOSCloud.applicationContext != null) {
            loaded = true;
            String saved = prefs().getString(KEY_CURRENT, null);
            if (saved != null) {
                try {
                    currentUser = fromJson(new JSONObject(saved));
                } catch (JSONException e) {
                    currentUser = null;
                }
            }
        }
        return currentUser;
    }

    public static AVUser logIn(String username, String password) throws AVException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("username", username);
        form.put("password", password);
        Object answer = CloudRequest.post("/1.1/login", form);
        if (!(answer instanceof JSONObject)) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "no user in answer");
        }
        AVUser user = fromJson((JSONObject) answer);
        synchronized (AVUser.class) {
            currentUser = user;
            loaded = true;
            if (AVOSCloud.applicationContext != null) {
                prefs().edit().putString(KEY_CURRENT, answer.toString()).commit();
            }
        }
        return user;
    }

    public static void logInInBackground(final String username, final String password, final LogInCallback<AVUser> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVUser user = null;
                AVException error = null;
                try {
                    user = logIn(username, password);
                } catch (AVException e) {
                    error = e;
                }
                final AVUser u = user;
                final AVException err = error;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(u, err);
                        }
                    });
                }
            }
        }).start();
    }

    public static synchronized void logOut() {
        currentUser = null;
        loaded = true;
        if (AVOSCloud.applicationContext != null) {
            prefs().edit().remove(KEY_CURRENT).commit();
        }
    }

    static synchronized void forgetCached() {
        currentUser = null;
        loaded = false;
    }

    public static AVQuery<AVUser> getQuery() {
        return new AVQuery<AVUser>();
    }

    static AVUser fromJson(JSONObject json) {
        AVUser user = new AVUser();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            user.data.put(key, value == JSONObject.NULL ? null : value);
        }
        return user;
    }

    private static SharedPreferences prefs() {
        return AVOSCloud.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
