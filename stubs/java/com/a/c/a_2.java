// Stand-in for the old upload SDK's uploader (com.a.c.a_2): a(...) sends a file as a multipart
// POST to the backend stand-in's /upload (base URL from the system property "laidian.api") with
// its key, the upload token and the extra fields, and answers the callback on the main thread
// with the key the server keeps it under.
package com.a.c;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.a.e.b;
import com.a.e.d;
import com.a.e.e;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class a_2 {
    private static final int CHUNK = 64 * 1024;

    public static void a(final Context context, final com.a.a.a_2 auth, final String key, final Uri uri,
                         final d extra, final com.a.e.a_2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                byte[] file = read(context, uri);
                String boundary = "----upload" + System.nanoTime();
                StringBuilder head = new StringBuilder();
                field(head, boundary, "key", key);
                if (auth != null && auth.getUploadToken() != null) field(head, boundary, "token", auth.getUploadToken());
                if (extra != null && extra.a != null) {
                    for (Map.Entry<String, String> f : extra.a.entrySet()) field(head, boundary, f.getKey(), f.getValue());
                }
                head.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(key).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
                byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);

                String base = System.getProperty("laidian.api", "http://127.0.0.1:8089");
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/upload").openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(30000);
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                c.setFixedLengthStreamingMode(headBytes.length + file.length + tail.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(headBytes);
                    for (int sent = 0; sent < file.length; ) {
                        int n = Math.min(CHUNK, file.length - sent);
                        out.write(file, sent, n);
                        sent += n;
                        final long current = sent;
                        main.post(() -> callback.onProcess(current, file.length));
                    }
                    out.write(tail);
                }
                int status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                c.disconnect();
                JSONObject json = answer.isEmpty() ? new JSONObject() : new JSONObject(answer);
                JSONObject data = json.optJSONObject("data");
                if (status == 200 && json.optInt("result") == 1 && data != null && data.has("key")) {
                    e ret = new e(data.getString("key"), answer);
                    main.post(() -> callback.onSuccess(ret));
                } else {
                    b error = new b(status, json.optString("msg", answer));
                    main.post(() -> callback.onFailure(error));
                }
            } catch (Exception ex) {
                b error = new b(-1, ex.toString());
                main.post(() -> callback.onFailure(error));
            }
        }, "upload " + key).start();
    }

    private static void field(StringBuilder body, String boundary, String name, String value) {
        body.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                .append(value == null ? "" : value).append("\r\n");
    }

    /** The file's bytes: a plain path or file: URI from disk, anything else through the resolver. */
    private static byte[] read(Context context, Uri uri) throws Exception {
        String scheme = uri.getScheme();
        try (InputStream in = scheme == null || "file".equals(scheme)
                ? new FileInputStream(new File(uri.getPath()))
                : context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
