/*
 * Performs blocking GET requests for third-party login on one shared OkHttp client, which uses a
 * 15-second connect timeout and a 20-second read timeout.
 */
package com.lantavo.tong.thirdlogin.utils;

import com.lantavo.baselib.util.OKHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方登录的同步 GET 请求（在子线程调用）。设置了 laidian.api 时同样发往该地址。
 */
public class HttpUrlUtils {
	private static final OkHttpClient sClient = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();

	/**
	 * 返回内容，失败时返回 null
	 */
	public static String httpClientGetJson(String url) {
		// The URL goes through OKHttpUtil.apiUrl before the request is built.
		Request request = new Request.Builder().url(OKHttpUtil.apiUrl(url)).get().build();
		try {
			Response response = sClient.newCall(request).execute();
			try {
				// A non-2xx reply, a missing body, a network error or a timeout all yield null.
				// The finally block closes the response so its connection is released.
				return response.isSuccessful() && response.body() != null ? response.body().string() : null;
			} finally {
				response.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
