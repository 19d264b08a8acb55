package com.avoscloud.leanchatlib.utils;

import com.avos.avoscloud.AVOSCloud;

import java.io.File;

/**
 * Where the chat keeps its files: one folder in the app's files, a message's image or voice
 * named after the message id.
 */
public class ChatFileUtil {

    public static String getChatFileDir() {
        File dir = new File(AVOSCloud.applicationContext.getFilesDir(), "chat");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getFilePath(String id) {
        return new File(getChatFileDir(), id).getAbsolutePath();
    }

    /** The camera writes each photo here before it is sent. */
    public static String getImagePath() {
        return getFilePath("camera_photo.jpg");
    }

    /** The record button writes each recording here before it is sent. */
    public static String getAudioSavePath() {
        return getFilePath("record_voice.amr");
    }
}
