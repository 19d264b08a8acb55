/*
 * Shows the entry screen with WeChat and mobile-number login, and turns a finished third-party
 * OAuth into a login on the app's server. onCreate builds the shared progress dialog, registers a
 * local receiver for the WeChat login action and stores a device UUID in "base_prefs". A WeChat
 * press starts the WeChat login; the receiver then takes the returned code and exchanges it on a
 * worker thread, passing oauthlogin as the callback. oauthlogin moves to the main thread, posts
 * the login parameters with the stored UUID, and on success saves the access token and opens
 * MainActivity.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.avos.avoscloud.LogUtil.log;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.thirdlogin.bean.AuthToken;
import com.lantavo.tong.thirdlogin.bean.AuthUser;
import com.lantavo.tong.thirdlogin.bean.QQToken;
import com.lantavo.tong.thirdlogin.bean.QQUserInfo;
import com.lantavo.tong.thirdlogin.bean.WeiBoToken;
import com.lantavo.tong.thirdlogin.bean.WeiBoUserInfo;
import com.lantavo.tong.thirdlogin.bean.WeiXinUserInfo;
import com.lantavo.tong.thirdlogin.login.MYProgressDialog;
import com.lantavo.tong.thirdlogin.login.OauthListener;
import com.lantavo.tong.thirdlogin.login.OauthLoginListener;
import com.lantavo.tong.thirdlogin.login.ThirdWeiBoLoginApi;
import com.lantavo.tong.thirdlogin.login.ThirdWeiXinLoginApi;
import com.lantavo.tong.ui.login.LoginActivity;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.Storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SplashActivity extends BaseActivity implements OnClickListener {

	
	/**
	 * onClick tells the two buttons apart by reference, so both must be assigned in onCreate
	 * before any click arrives.
	 */
	View mWeixinLogin;
	View mMobileLogin;

	
	/**
	 * 微信登陆广播
	 */
	private MyReceiver mReceiver;
	
	/**
	 * 第一次按下微信登陆按钮是否
	 */
	private boolean isFirstPressWeiXin = true;
	/**
	 * 最后一次按下微信登陆的时间
	 */
	private long lastWeiXinPressButtonTime;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the Weibo SSO handler so a Weibo authorization that returns
		// through an activity result can complete; nothing happens when no handler exists.
		if (ThirdWeiBoLoginApi.getSsoHandler(SplashActivity.this) != null) {
			ThirdWeiBoLoginApi.getSsoHandler(SplashActivity.this).authorizeCallBack(
					requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == mWeixinLogin) {
			// Clears the chat list before either login path so no earlier account's data carries
			// over.
			ChatListDao.reset();
			// The first press starts login at once; a later press within 1500 ms of the last
			// accepted press only shows a toast. Example: accepted at 10000, press at 11200 gives
			// 1200, so toast and the time stays; press at 11600 gives 1600, so login starts and
			// the time becomes 11600.
			if (isFirstPressWeiXin) {
				isFirstPressWeiXin = false;
				lastWeiXinPressButtonTime = System.currentTimeMillis();
				ThirdWeiXinLoginApi.getWXAPI(getApplicationContext());
				ThirdWeiXinLoginApi.login(getApplicationContext());
			} else {
				// 判断快速按下间隔
				if ((System.currentTimeMillis() - lastWeiXinPressButtonTime) < 1500) {
					UToast.showShortToast(getString(R.string.tips_weixin_too_quick));
				} else {
					lastWeiXinPressButtonTime = System.currentTimeMillis();
					ThirdWeiXinLoginApi.getWXAPI(getApplicationContext());
					ThirdWeiXinLoginApi.login(getApplicationContext());
				}
				isFirstPressWeiXin = false;
			}

		}else if (v == mMobileLogin) {
			ChatListDao.reset();
			// Finishing here removes the splash screen from the back stack once the mobile login
			// screen opens.
			Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	
	/**
	 * Gson target for the server's login reply; result and msg are read from the inherited
	 * BaseInfo part.
	 */
	private class TempModel extends BaseInfo {
		public String access_token;
		public UserInfo user;
	}
	/**
	 * Shared by the receiver and every network callback; each callback dismisses it when the
	 * request ends.
	 */
	public MYProgressDialog pd;
	String loginFail;
	/**
	 * Created with the activity, so posts run on the main thread where views and the dialog may be
	 * touched.
	 */
	Handler handler = new Handler();
	HHttpDataLoader mDataLoader = new HHttpDataLoader();
	OauthLoginListener oauthlogin = new OauthLoginListener() {

		@Override
		public void OauthLoginSuccess(final AuthToken token, final AuthUser userinfo) {
			// This callback may arrive on the worker thread started by MyReceiver, so all work is
			// posted to the main-thread handler.
			handler.post(new Runnable() {
				@Override
				public void run() {

					Map<String, String> params = new HashMap<String, String>();
					// authtype picks the parameters: 2 and 3 send only loginType, 4 sends
					// loginType "1" with the WeChat account fields, and any other value sends no
					// loginType at all.
					switch (token.authtype) {
					case 2:
						((WeiBoToken) token).getUid();
						((WeiBoUserInfo) userinfo).getName();
						params.put("loginType", "2");
						break;
					case 3:
						((QQToken) token).getOpenid();
						((QQUserInfo) userinfo).getNickname();
						params.put("loginType", "3");
						break;
					case 4:
						params.put("loginType", "1");
						params.put("openId", ((WeiXinUserInfo) userinfo).getOpenid());
						params.put("accessToken3Party",((WeiXinUserInfo) userinfo).getAccessToken());
						params.put("refreshToken3Party",((WeiXinUserInfo) userinfo).getRefreshToken());
						params.put("wxCode",((WeiXinUserInfo) userinfo).getWxCode());
						params.put("nickName",((WeiXinUserInfo) userinfo).getNickname());
						// A null sex from WeChat is sent as "1".
						params.put("sex",((WeiXinUserInfo) userinfo).getSex() != null ? ((WeiXinUserInfo) userinfo).getSex() : "1");
						params.put("headImage",((WeiXinUserInfo) userinfo).getHeadimgurl());
						params.put("wxUnionId",((WeiXinUserInfo) userinfo).getUnionid());
						break;
					default:
						break;
					}
					SharedPreferences sp = Storage.getSharedPreferences(SplashActivity.this, "base_prefs");
					// Written by onCreate; an empty string is sent when nothing was stored.
					String uuid = sp.getString("verstion_for_application_uuid", "");
					params.put("uuId", uuid);
					// Logs only the parameter names, not their values.
					log.e("zbo","OauthLoginSuccess params="+params.keySet());
					mDataLoader.postData("https://api.example:8088/cdt/userLoginBy3Party", params,
							SplashActivity.this, new HDataListener() {

								@Override
								public void onSocketTimeoutException(String url) {
									pd.dismiss();
									UToast.showSocketTimeoutToast();
								}

								@Override
								public void onFinish(String jsonStr) {
									pd.dismiss();
									Gson gson = new Gson();
									try {
										TempModel tempModel = gson.fromJson(jsonStr, new TypeToken<TempModel>() {}.getType());
										
										// Gson returns null for an empty reply, which is reported
										// as a failure.
										if (tempModel == null) {
											UToast.showOnFail();
										} else {
											if (tempModel.result == UConstants.SUCCESS) {
												UserInfo info = tempModel.user;
												info.access_token = tempModel.access_token;
												// A missing or empty nickname becomes a single
												// space, so the check below passes and MainActivity
												// opens. Example: "" becomes " ", which is not equal
												// to "", so the intent starts.
												if (info.nickName == null || info.nickName.equals("")) {
													info.nickName = " ";
												}
												TongApplication.initMineInfo(SplashActivity.this, info);
												// The token is kept under self_access_token as well;
												// commit writes it synchronously before the screen
												// changes.
												SharedPreferences.Editor share = Storage.getSharedPreEditor(SplashActivity.this, "base_prefs");
												share.putString("self_access_token", tempModel.access_token);
												share.commit();
												if (info.nickName != null && !info.nickName.equals("")) {
													Intent intent = new Intent(SplashActivity.this, MainActivity.class);
													startActivity(intent);
													finish();
												}
											} else {
												// A non-success result shows the server's own
												// message and leaves the user on this screen.
												UToast.showShortToast(tempModel.msg);
											}
										}

									} catch (JsonSyntaxException e) {
										e.printStackTrace();
										UToast.showDataParsingError();
									}
								}

								@Override
								public void onConnectTimeoutException(String url) {
									// Each failure path dismisses the dialog first so it does not
									// stay on screen.
									pd.dismiss();
									UToast.showConnectTimeoutToast();
								}

								@Override
								public void onFail(String error) {
									pd.dismiss();
									UToast.showOnFail();
								}
							});

				}
			});

		}

		@Override
		public void OauthLoginFail() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// On failure the dialog is not dismissed; only its text changes to the failure
					// message loaded in onCreate.
					pd.setMessage(loginFail);
				}
			});
		}
	};

	/**
	 * 微信登陆广播，用于更新UI
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must match the filter registered in onCreate.
			if ("ACTION_WX_LOGIN_SUCEESS".equals(intent.getAction())) {
				final String code = intent.getStringExtra("code");
				pd.setMessage(getString(R.string.tips_oauth_success));
				pd.show();
				// LocalBroadcastManager delivers on the main thread, so the code exchange runs on
				// a new thread to keep the UI responsive.
				new Thread(new Runnable() {
					public void run() {
						ThirdWeiXinLoginApi.getOauthAcces(code, oauthlogin);
					}
				}).start();
			}
		}
	}

	private OauthListener oauth = new OauthListener() {

		@Override
		public void OauthSuccess(Object object) {
			pd.setMessage(getString(R.string.tips_oauth_success));
			pd.show();
		}

		@Override
		public void OauthFail(Object object) {
			Toast.makeText(SplashActivity.this.getApplicationContext(),
					SplashActivity.this.getString(R.string.tips_oauth_error),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void OauthCancel(Object object) {
			Toast.makeText(SplashActivity.this.getApplicationContext(),
					SplashActivity.this.getString(R.string.tips_oauth_cancel),
					Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		pd = new MYProgressDialog(this);
		
		// Drops any receiver this instance already holds so only one stays registered.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		mReceiver = new MyReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("ACTION_WX_LOGIN_SUCEESS"));
		
		mMobileLogin = findViewById(R.id.login_by_mobile);
		mMobileLogin.setOnClickListener(this);
		mWeixinLogin = findViewById(R.id.login_by_weixin);
		mWeixinLogin.setOnClickListener(this);
		loginFail = getString(R.string.tips_oauth_loginfail);
		
		TelephonyManager mTelephonyMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixing "" turns a null result into the text "null", so hashCode below never meets
		// null.
		String szImei = "" + mTelephonyMgr.getDeviceId();
		String m_szDevIDShort = "" + mTelephonyMgr.getSimSerialNumber();
		String m_szAndroidID = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the ANDROID_ID hash; the low 64 combine the IMEI hash shifted
		// left 32 bits with the SIM serial hash.
		UUID deviceUuid = new UUID(m_szAndroidID.hashCode(), ((long) szImei.hashCode() << 32) | m_szDevIDShort.hashCode());
		String uniqueId = deviceUuid.toString();
		SharedPreferences.Editor share = Storage.getSharedPreEditor(SplashActivity.this, "base_prefs");
		// Rewritten on every onCreate and read back as uuId in the login request.
		share.putString("verstion_for_application_uuid", uniqueId);
		share.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from onCreate so broadcasts no longer reach this destroyed
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		mReceiver = null;
		super.onDestroy();
	}
}
