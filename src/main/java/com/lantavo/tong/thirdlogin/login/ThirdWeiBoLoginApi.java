/*
 * Creates a new Weibo SsoHandler bound to the given activity on every call, with nothing cached
 * between calls.
 */
package com.lantavo.tong.thirdlogin.login;

import android.app.Activity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博登录
 */
public class ThirdWeiBoLoginApi {

	/**
	 * 微博客户端授权的结果要交给 SsoHandler
	 */
	public static SsoHandler getSsoHandler(Activity activity) {
		return new SsoHandler(activity);
	}
}
