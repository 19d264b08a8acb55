// Stand-in for Umeng's FeedbackAgent (com.umeng.fb): the feedback of this device (an id kept in
// its preferences) goes to the backend stand-in's /stub/feedback paths (base URL from the system
// property "laidian.api"). startFeedbackActivity opens the feedback screen (FeedbackActivity);
// sync fetches the conversation, replies included, and keeps it for that screen. The switches
// it is given are kept.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FeedbackAgent {
    private final Context context;
    private boolean audioFeedback;
    private boolean feedbackPush;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Fetches the conversation with its replies in the background and keeps it. */
    public void sync() {
        new Thread(() -> {
            try {
                conversation(context);
            } catch (Exception e) {
                // no connection: the kept conversation stays
            }
        }, "feedback sync").start();
    }

    public void openAudioFeedback() {
        audioFeedback = true;
    }

    public void openFeedbackPush() {
        feedbackPush = true;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
    }

    /** This device's feedback id, made the first time it is asked for. */
    static String uid(Context context) {
        SharedPreferences prefs = preferences(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** The kept conversation: messages {content, reply} oldest first. */
    static JSONArray kept(Context context) {
        try {
            return new JSONArray(preferences(context).getString("conversation", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** Fetches the conversation from the server and keeps it (blocking). */
    static JSONArray conversation(Context context) throws Exception {
        JSONArray messages = post("/stub/feedback", "uid", uid(context)).getJSONArray("data");
        preferences(context).edit().putString("conversation", messages.toString()).apply();
        return messages;
    }

    /** Sends one message (blocking); the server's answer. */
    static JSONObject send(Context context, String content) throws Exception {
        return post("/stub/feedback/send", "uid", uid(context), "content", content);
    }

    private static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        String base = System.getProperty("laidian.api", "http://127.0.0.1:8089");
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try {
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
