/*
 * Keeps process-wide state for the older screens: the screen size measured once at startup, the
 * shared event bus, and the logged-in user. The user is cached in a static field and mirrored as
 * JSON in the base_prefs preferences. getMineInfo loads the cache lazily, initMineInfo writes both
 * copies, and relogin clears both before restarting at the splash page.
 */
package com.lantavo.tong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.SplashActivity;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;
import com.squareup.otto.Bus;

/**
 * 老版本的应用数据：当前用户、屏幕尺寸、事件总线。LaidianApp 继承本类，启动时一起初始化。
 */
public class TongApplication extends BaseApplication {
	/** 屏幕宽度(dp) */
	public static int mW_DP_Screen;
	/** 屏幕高度(px) */
	public static int mH_Screen;

	private static final String KEY_MINE_INFO = "mine_info";
	private static UserInfo mMineInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// 老版本的工具类都从 PageManager 取应用的 Context
		PageManager.getInstance().setApplicationContext(getApplicationContext());
		UToast.mContext = getApplicationContext();
		// Forces the next getMineInfo to reload from preferences instead of keeping a user left
		// from an earlier instance in the same process.
		mMineInfo = null;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width in dp, truncated: 1080 px at density 3.0 gives 360.
		mW_DP_Screen = (int) (dm.widthPixels / dm.density);
		mH_Screen = dm.heightPixels;
	}

	/**
	 * 与新版本共用同一个总线
	 */
	public static Bus getBus() {
		return BusProvider.getBus();
	}

	/**
	 * 当前登录的用户，没有时返回空的用户（不返回 null）
	 */
	public static UserInfo getMineInfo(Context context) {
		if (mMineInfo == null) {
			String saved = UTools.Storage.getSharedPreferences(context, "base_prefs").getString(KEY_MINE_INFO, "");
			try {
				// Gson returns null for the empty default, so when nothing is saved the empty
				// UserInfo below is used.
				mMineInfo = new Gson().fromJson(saved, UserInfo.class);
			} catch (JsonSyntaxException e) {
				mMineInfo = null;
			}
			if (mMineInfo == null) {
				mMineInfo = new UserInfo();
			}
		}
		return mMineInfo;
	}

	/**
	 * 保存当前用户；没有带 token 时沿用已保存的 token
	 */
	public static void initMineInfo(Context context, UserInfo info) {
		if (info == null) {
			return;
		}
		if (info.access_token == null || info.access_token.equals("")) {
			// This changes the passed object; if nothing was saved, the token stays null.
			info.access_token = getMineInfo(context).access_token;
		}
		mMineInfo = info;
		// commit writes synchronously, so the saved user is already on disk when this returns.
		UTools.Storage.getSharedPreEditor(context, "base_prefs").putString(KEY_MINE_INFO, new Gson().toJson(info)).commit();
	}

	/**
	 * 登录失效或退出：清掉用户和 token，回到登录页
	 */
	public static void relogin(Activity activity) {
		// The cache is cleared along with the stored keys, so a later getMineInfo finds nothing
		// and returns an empty user.
		mMineInfo = null;
		UTools.Storage.getSharedPreEditor(activity, "base_prefs").remove(KEY_MINE_INFO).remove("self_access_token").commit();
		Intent intent = new Intent(activity, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
