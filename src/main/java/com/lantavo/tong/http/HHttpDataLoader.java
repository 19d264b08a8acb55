/*
 * Sends form POST or GET requests through one shared OkHttp client and reports the outcome on the
 * main thread. postData and getData each copy the non-null parameters and append the saved access
 * token unless the caller supplied that key. They then hand the request to send, which enqueues
 * it. The OkHttp callback sorts the result into one of four codes, and deliver posts the matching
 * listener call to the main looper.
 */
package com.lantavo.tong.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.utils.UTools;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 老版本的网络请求：表单 POST 或 GET，结果在主线程回调。
 * 请求自动带上登录后保存的 access_token；设置了系统属性 laidian.api 时发往该地址（保留路径）。
 */
public class HHttpDataLoader {

	/**
	 * 请求结果的回调，都在主线程执行
	 */
	public interface HDataListener {
		void onFinish(String body);

		void onFail(String msg);

		void onConnectTimeoutException(String url);

		void onSocketTimeoutException(String url);
	}

	/**
	 * Shared by every instance, so the 15 s connect and 20 s read limits apply to all requests.
	 */
	private static final OkHttpClient sClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 表单 POST；listener 可以为 null，值为 null 的参数不发送
	 */
	public void postData(String url, Map<String, String> params, Context context, HDataListener listener) {
		FormBody.Builder body = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) body.add(entry.getKey(), entry.getValue());
			}
		}
		String token = accessToken(context);
		// The key, not its value, decides: a caller key mapped to null sends no token at all.
		if (token != null && (params == null || !params.containsKey("access_token"))) {
			body.add("access_token", token);
		}
		send(new Request.Builder().url(OKHttpUtil.apiUrl(url)).post(body.build()).build(), listener);
	}

	/**
	 * GET，参数放在查询串中
	 */
	public void getData(String url, Map<String, String> params, Context context, HDataListener listener) {
		HttpUrl.Builder builder = HttpUrl.parse(OKHttpUtil.apiUrl(url)).newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) builder.addQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		String token = accessToken(context);
		if (token != null && (params == null || !params.containsKey("access_token"))) {
			builder.addQueryParameter("access_token", token);
		}
		send(new Request.Builder().url(builder.build()).get().build(), listener);
	}

	/**
	 * 老版本登录后保存的 token，没有时用新版本登录保存的 token
	 */
	private static String accessToken(Context context) {
		String token = null;
		if (context != null) {
			// The older key wins; an empty string there falls through to the newer store.
			token = UTools.Storage.getSharedPreferences(context, "base_prefs").getString("self_access_token", null);
		}
		if (token == null || token.equals("")) {
			token = ToolUtil.Storage.getString2("laidian_AccessToken");
		}
		// Empty tokens are normalized to null, so callers test one case only.
		return token == null || token.equals("") ? null : token;
	}

	private void send(final Request request, final HDataListener listener) {
		final String url = request.url().toString();
		sClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Connect and read timeouts both raise SocketTimeoutException and are told apart
				// by the message text. String.valueOf turns a null message into "null", which does
				// not match.
				if (e instanceof SocketTimeoutException && String.valueOf(e.getMessage()).contains("connect")) {
					deliver(listener, 2, url);
				} else if (e instanceof SocketTimeoutException) {
					deliver(listener, 3, url);
				} else {
					// Other I/O errors pass the message, possibly "null", to onFail.
					deliver(listener, 1, String.valueOf(e.getMessage()));
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body;
				try {
					// Reading the body can fail mid-stream; that failure is routed through
					// onFailure, so it is reported like a network error.
					body = response.body() == null ? "" : response.body().string();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				}
				if (response.isSuccessful()) {
					deliver(listener, 0, body);
				} else {
					// Non-2xx replies discard the body and report only the status, for example
					// "HTTP 500".
					deliver(listener, 1, "HTTP " + response.code());
				}
			}
		});
	}

	/**
	 * what: 0 成功，1 失败，2 连接超时，3 读取超时
	 */
	private void deliver(final HDataListener listener, final int what, final String text) {
		if (listener == null) return;
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (what) {
				case 0:
					listener.onFinish(text);
					break;
				case 2:
					listener.onConnectTimeoutException(text);
					break;
				case 3:
					listener.onSocketTimeoutException(text);
					break;
				// Code 1 and any unknown code both end up in onFail.
				default:
					listener.onFail(text);
					break;
				}
			}
		});
	}
}
