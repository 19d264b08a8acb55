// Stand-in for Umeng's FeedbackAgent (com.umeng.fb): there is no feedback service here, so the
// agent opens no feedback screen; it tells the user so and keeps the switches it is given.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;
    private boolean audioFeedback;
    private boolean feedbackPush;
    private long lastSync;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Fetches replies to earlier feedback: there is no service, so there are none. */
    public void sync() {
        lastSync = System.currentTimeMillis();
    }

    public void openAudioFeedback() {
        audioFeedback = true;
    }

    public void openFeedbackPush() {
        feedbackPush = true;
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
    }
}
