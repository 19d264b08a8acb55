package com.avoscloud.leanchatlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.message.ChatSessionManager;

/**
 * A voice bubble: a tap plays its file, a second tap stops it.
 */
public class PlayButton extends TextView implements View.OnClickListener {
    private String path;
    private boolean leftSide;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setText(R.string.chat_audio);
    }

    public void setLeftSide(boolean leftSide) {
        this.leftSide = leftSide;
        setGravity((leftSide ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void onClick(View v) {
        ChatSessionManager player = ChatSessionManager.getInstance();
        if (player.isRunning() && path != null && path.equals(player.getPath())) {
            player.stop();
        } else if (path != null) {
            player.play(path);
        }
    }
}
