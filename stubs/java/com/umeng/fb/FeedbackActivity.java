// Part of the stand-in for Umeng's feedback (com.umeng.fb): the feedback screen that
// FeedbackAgent.startFeedbackActivity opens. It shows the conversation kept by the agent and
// fetches it anew, and has one text field and a send button: empty text is refused; a message is
// sent to the backend stand-in, then the conversation is fetched again.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TextView conversationView;
    private EditText input;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        conversationView = new TextView(this);
        scroll.addView(conversationView);
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(this);
        input.setHint("请输入您的意见或建议");
        layout.addView(input);
        send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        layout.addView(send);
        setContentView(layout);
        show(FeedbackAgent.kept(this));
        run(null);
    }

    private void send() {
        String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        send.setEnabled(false);
        run(content);
    }

    /** In the background: sends the content (if any), then fetches the conversation and shows it. */
    private void run(String content) {
        new Thread(() -> {
            String error = null;
            JSONArray messages = null;
            try {
                if (content != null) {
                    JSONObject answer = FeedbackAgent.send(this, content);
                    if (answer.optInt("result") != 1) error = answer.optString("msg");
                }
                messages = FeedbackAgent.conversation(this);
            } catch (Exception e) {
                error = "网络连接失败";
            }
            final String failed = error;
            final JSONArray shown = messages;
            main.post(() -> {
                send.setEnabled(true);
                if (failed != null) Toast.makeText(this, failed, Toast.LENGTH_SHORT).show();
                else if (content != null) input.setText("");
                if (shown != null) show(shown);
            });
        }, "feedback").start();
    }

    private void show(JSONArray messages) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.optJSONObject(i);
            if (text.length() > 0) text.append('\n');
            text.append(m.optBoolean("reply") ? "回复：" : "我：").append(m.optString("content"));
        }
        conversationView.setText(text);
    }
}
