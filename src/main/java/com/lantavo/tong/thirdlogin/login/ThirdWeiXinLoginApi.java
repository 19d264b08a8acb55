/*
 * Runs WeChat sign-in in two stages. login sends an authorization request through a lazily
 * created, process-wide IWXAPI. Once a code comes back, getOauthAcces makes two blocking GET calls
 * through HttpUrlUtils: the first trades the code for a WeiXinToken and the second reads the
 * profile into a WeiXinUserInfo. The outcome goes to the listener as OauthLoginSuccess or
 * OauthLoginFail.
 */
package com.lantavo.tong.thirdlogin.login;

import android.content.Context;

import com.lantavo.tong.thirdlogin.bean.WeiXinToken;
import com.lantavo.tong.thirdlogin.bean.WeiXinUserInfo;
import com.lantavo.tong.thirdlogin.utils.HttpUrlUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信登录（老版本）：发起授权，微信回调页面用本地广播送回 code，再用 code 换取 token 和用户信息
 */
public class ThirdWeiXinLoginApi {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

	/**
	 * Created and registered on the first getWXAPI call. It is public, so code that reads it
	 * directly before that call sees null.
	 */
	public static IWXAPI mWXAPI;

	public static IWXAPI getWXAPI(Context context) {
		// The context passed on the first call is the one the API stays bound to, and later
		// contexts are ignored.
		if (mWXAPI == null) {
			mWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true);
			mWXAPI.registerApp(APP_ID);
		}
		return mWXAPI;
	}

	public static boolean isWXAPPInstalled(Context context) {
		return getWXAPI(context).isWXAppInstalled();
	}

	/**
	 * 请求微信授权，结果由 wxapi.WXEntryActivity 收到
	 */
	public static void login(Context context) {
		SendAuth.Req req = new SendAuth.Req();
		// Requests the profile scope, which the later userinfo request depends on.
		req.scope = "snsapi_userinfo";
		req.state = "none";
		getWXAPI(context).sendReq(req);
	}

	/**
	 * 用授权 code 换取 token，再取用户信息（网络请求，需在子线程调用）
	 */
	public static void getOauthAcces(String code, OauthLoginListener listener) {
		// Blocks until the token endpoint answers. A null response from HttpUrlUtils makes the
		// JSONObject constructor throw inside the try, so it ends as a failure.
		String response = HttpUrlUtils.httpClientGetJson("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ APP_ID + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
		WeiXinToken token = null;
		try {
			JSONObject js = new JSONObject(response);
			// An error reply has no access_token, so token stays null and no profile request is
			// made.
			if (js.has("access_token")) {
				token = new WeiXinToken();
				// getString throws when openid or access_token is missing, which discards the
				// token. The other fields fall back to an empty string or 0.
				token.openid = js.getString("openid");
				token.access_token = js.getString("access_token");
				token.refresh_token = js.optString("refresh_token");
				token.expires_in = js.optLong("expires_in");
				token.unionid = js.optString("unionid");
			}
		} catch (Exception e) {
			token = null;
		}
		// The short-circuit runs the profile request only after a token was parsed, and a false
		// result from getUserInfo also ends in OauthLoginFail.
		if (token == null || !getUserInfo(token, listener, code)) {
			listener.OauthLoginFail();
		}
	}

	/**
	 * 取微信用户信息，成功时回调 OauthLoginSuccess
	 */
	private static boolean getUserInfo(WeiXinToken token, OauthLoginListener listener, String wxCode) {
		// unionid, openid and nickname are read with getString, so a reply missing any of them
		// returns false before the listener is called.
		String response = HttpUrlUtils.httpClientGetJson("https://api.weixin.qq.com/sns/userinfo?openid="
				+ token.openid + "&access_token=" + token.access_token);
		try {
			JSONObject js = new JSONObject(response);
			WeiXinUserInfo wu = new WeiXinUserInfo();
			wu.unionid = js.getString("unionid");
			wu.openid = js.getString("openid");
			wu.nickname = js.getString("nickname");
			wu.headimgurl = js.optString("headimgurl");
			wu.sex = js.optString("sex");
			wu.province = js.optString("province");
			wu.city = js.optString("city");
			wu.wxCode = wxCode;
			wu.accessToken = token.access_token;
			wu.refreshToken = token.refresh_token;
			wu.authtype = 4;
			// Both beans carry authtype 4 before the success callback sees them.
			token.authtype = 4;
			listener.OauthLoginSuccess(token, wu);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
