/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the outcome back on
 * the main thread. postWithTag builds the body from the caller's non-null params, appends stored
 * common fields the caller didn't set, rewrites the host through apiUrl and enqueues the call.
 * deliver then turns a readable 2xx body into onSuccess and anything else into onError. A tag lets
 * cancelByTag drop a group of calls, and a cancelled call gets no callback from onFailure.
 */
package com.lantavo.baselib.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单 POST，回调在主线程执行。每个请求都带上本地保存的 access_token 和设备信息。
 * 设置了系统属性 laidian.api 时，所有接口请求都发往该地址（保留路径）。
 */
public class OKHttpUtil {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile OKHttpUtil instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever OkHttp thread
     * finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OKHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static OKHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OKHttpUtil.class) {
                if (instance == null) {
                    instance = new OKHttpUtil();
                }
            }
        }
        return instance;
    }

    public interface HttpCallback {
        void onSuccess(String info);

        void onError(String error);
    }

    public void post(String url, Map<String, ?> params, HttpCallback callback) {
        postWithTag(url, params, null, callback);
    }

    public void postWithTag(String url, Map<String, ?> params, String tag, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are skipped, and the rest are sent as their String.valueOf text, so
                // an Integer 5 goes out as 5.
                if (entry.getValue() != null) body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Runs after the caller's fields. A key the caller put in params, even with a null value,
        // suppresses the stored field, so with a null value neither one is sent.
        addCommonParams(body, params);
        Request request = new Request.Builder().url(apiUrl(url)).post(body.build()).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text null, so error is never null
                // here and deliver always picks onError.
                if (!call.isCanceled()) deliver(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info;
                try {
                    // A missing body counts as an empty string; the body is read on this
                    // background thread, before the main-thread hand-off.
                    info = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    if (!call.isCanceled()) deliver(callback, null, String.valueOf(e.getMessage()));
                    return;
                }
                // Any non-2xx status becomes an error carrying only the code, such as HTTP 500,
                // and the body read above is dropped.
                if (response.isSuccessful()) deliver(callback, info, null);
                else deliver(callback, null, "HTTP " + response.code());
            }
        });
    }

    /**
     * Checks both queued and running calls, since a call can be in either list when cancel runs; a
     * null tag cancels nothing.
     */
    public void cancelByTag(String tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private void deliver(final HttpCallback callback, final String info, final String error) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null error means success, which is why every error path passes a non-null
                // message.
                if (error == null) callback.onSuccess(info);
                else callback.onError(error);
            }
        });
    }

    private static void addCommonParams(FormBody.Builder body, Map<String, ?> params) {
        String[][] fields = {{"access_token", "laidian_AccessToken"}, {"uuId", "laidian_uuid"},
                {"channelId", "laidian_channelId"}, {"platform", "laidian_platform"},
                {"version", "laidian_version"}, {"device", "laidian_device"}};
        for (String[] field : fields) {
            String value = ToolUtil.Storage.getString2(field[1]);
            // Stored values that are missing or empty are left out rather than sent blank.
            if (value != null && !value.isEmpty() && (params == null || !params.containsKey(field[0]))) {
                body.add(field[0], value);
            }
        }
    }

    /**
     * 接口地址：设置了 laidian.api 时换成该地址，路径不变
     */
    public static String apiUrl(String url) {
        String base = System.getProperty("laidian.api");
        // When the property is unset or empty, the url is returned unchanged.
        if (base == null || base.isEmpty()) return url;
        int hostStart = url.indexOf("://");
        if (hostStart < 0) return url;
        int pathStart = url.indexOf('/', hostStart + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
