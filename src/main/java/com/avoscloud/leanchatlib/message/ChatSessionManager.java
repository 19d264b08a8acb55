package com.avoscloud.leanchatlib.message;

import android.media.MediaPlayer;

import com.avoscloud.leanchatlib.utils.ChatLogger;

/**
 * Plays one voice message at a time; the chat screen stops it when it closes.
 */
public class ChatSessionManager {
    private static ChatSessionManager instance;
    private MediaPlayer player;
    private String path;

    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return player != null;
    }

    public String getPath() {
        return path;
    }

    public void play(String path) {
        stop();
        this.path = path;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ChatLogger.logException(e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        path = null;
    }
}
