// Part of the stand-in for the cloud backend SDK (com.avos.avoscloud): posts a form to the
// backend stand-in (base URL from the system property "laidian.api") and reads its JSON answer.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

class CloudRequest {
    static String base() {
        return System.getProperty("laidian.api", "http://127.0.0.1:8089");
    }

    /** The answer's "data" when result is 1; otherwise an AVException with the answer's code and msg. */
    static Object post(String path, Map<String, String> form) throws AVException {
        String answer;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getValue() == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // Unlike the SDK, which sends its app id and key with every request, this sends only
            // the form; the id and key kept by AVOSCloud.initialize go nowhere.
            HttpURLConnection conn = (HttpURLConnection) new URL(base() + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            if (in != null) in.close();
            answer = buf.toString("UTF-8");
        } catch (Exception e) {
            throw new AVException(AVException.CONNECTION_FAILED, "无法连接服务器: " + e.getMessage());
        }
        try {
            JSONObject json = new JSONObject(answer);
            if (json.optInt("result") != 1) {
                throw new AVException(json.optInt("code", AVException.OTHER_CAUSE), json.optString("msg"));
            }
            return json.opt("data");
        } catch (org.json.JSONException e) {
            throw new AVException("bad answer from " + path, e);
        }
    }
}
