// Stand-in for the cloud messaging SDK's file-carrying message
// (com.avos.avoscloud.im.v2.messages.AVIMFileMessage): keeps the local path and size of its file.
// There is no network: when the message is sent, the message hub keeps a copy of the file in the
// app's files folder and the file URL becomes that copy's file:// URL.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class AVIMFileMessage extends AVIMTypedMessage {
    private String localFilePath;
    private long size;
    private String fileUrl;

    protected AVIMFileMessage(int messageType, String localPath) throws IOException {
        super(messageType);
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        this.localFilePath = file.getAbsolutePath();
        this.size = file.length();
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public long getSize() {
        return size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrsOrEmpty();
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    protected void prepareToSend(String messageId) throws IOException {
        // The SDK uploads the file to its cloud storage here; this stub copies it under the
        // message id, into the JVM temp folder when there is no Android context, and skips a
        // message that already has a URL.
        if (fileUrl != null) {
            return;
        }
        File source = new File(localFilePath);
        File dir = AVOSCloud.applicationContext != null
                ? new File(AVOSCloud.applicationContext.getFilesDir(), "avim_files")
                : new File(System.getProperty("java.io.tmpdir"), "avim_files");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File kept = new File(dir, messageId);
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(kept);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            in.close();
            out.close();
        }
        size = kept.length();
        fileUrl = "file://" + kept.getAbsolutePath();
    }

    @Override
    protected void writeFields(JSONObject json) throws JSONException {
        // Fields go under "file" as url, path and size, not the SDK's "_lcfile" object.
        JSONObject file = new JSONObject();
        file.put("url", fileUrl);
        file.put("path", localFilePath);
        file.put("size", size);
        json.put("file", file);
    }

    @Override
    protected void readFields(JSONObject json) throws JSONException {
        JSONObject file = json.optJSONObject("file");
        if (file != null) {
            fileUrl = file.has("url") ? file.getString("url") : fileUrl;
            localFilePath = file.has("path") ? file.getString("path") : localFilePath;
            size = file.optLong("size", size);
        }
    }
}
