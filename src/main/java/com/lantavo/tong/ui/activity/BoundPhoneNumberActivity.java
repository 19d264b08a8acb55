/*
 * Binds a phone number to the account in three network steps: the user requests a text or voice
 * verification code, submits the number with that code, and on success the returned access token
 * is stored and the user profile is fetched before moving on to CashActivity2. The code request
 * and the submit both check the number with OS.isMobile first, and each shows a loading fragment
 * that its callbacks dismiss. A one-second Timer drives a countdown on the code button, sharing
 * recLen and isGettingCode with the click handler. onDestroy cancels that timer so no tick runs
 * after the screen is gone.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.BoundPhoneNumberBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.fragment.DisplaySuccessPromptDialog;
import com.lantavo.tong.ui.fragment.FLoadingProgressBarFragment;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.OS;
import com.lantavo.tong.utils.UTools.Storage;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description:绑定手机号码
 */
public class BoundPhoneNumberActivity extends BaseActivity implements OnClickListener {

	// 返回按钮
	private View mBackBtn;
	// 手机号码输入框
	private EditText mMobileEt;
	// 验证码输入框
	private EditText mCodeEt;

	// 登录按钮
	View mLoginBtn;
	// 创建一个Timer定时器
	Timer mTimer;
	// 倒计时长
	int recLen = 60;
	// 获取验证码按钮
	View mGetCodeBtn;
	// 用于联系提示框的dialog
	private DisplaySuccessPromptDialog mPromptDialog;
	// 是否正在获取验证码
	boolean isGettingCode = false;
	// 获取语音验证码
	private View mGetVoiceCodeBtn;
	// 网络请求处理类
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	/**
	 * 提交用户的电话号码以及验证码登录 注意先判断电话号码合法性再获取验证码
	 */
	final void loginMethod() {
		// 此采用post方法
		if (mMobileEt.getText().toString().trim().equals("") || !OS.isMobile(mMobileEt.getText().toString().trim())) {
			// Validation stops here, so no request is sent and the code field is not checked.
			UToast.showShortToast("手机号码不能为空或者格式不准确");
		} else {
			// The code must be non-blank and pass OS.isPassword before any request is made.
			if (mCodeEt.getText().toString().trim().equals("")
					|| !OS.isPassword(mCodeEt.getText().toString().trim())) {
				UToast.showShortToast("请填写验证码");
			} else {
				// The listener captures the loading fragment so that each callback can dismiss it.
				final FLoadingProgressBarFragment fragment = new FLoadingProgressBarFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				fragment.show(ft, "dialog");
				// Reads the stored uuid from base_prefs; if none is stored, the empty default is
				// sent.
				final String uuId = Storage.getSharedPreferences(this, "base_prefs").getString(
						"verstion_for_application_uuid", "");

				// Disabled to block repeat submissions while the request is in flight; the
				// callbacks below turn it back on once they have handled the outcome.
				mLoginBtn.setEnabled(false);
				Map<String, String> params = new HashMap<String, String>();
				params.put("uuId", uuId);
				// The number and code are sent as typed, untrimmed, although validation used the
				// trimmed text.
				params.put("mobile", mMobileEt.getText().toString());
				params.put("authCode", mCodeEt.getText().toString());

				mDataLoader.postData("https://mobile-api.power.example:8088/cdt/authCodeBoundPhoneForWeiXin", params,
						BoundPhoneNumberActivity.this, new HDataListener() {
							@Override
							public void onConnectTimeoutException(String result) {
								UToast.showConnectTimeoutToast();
								fragment.dismiss();
								mLoginBtn.setEnabled(true);
							}

							@Override
							public void onSocketTimeoutException(String result) {
								// 请求超时处理

								UToast.showSocketTimeoutToast();
								fragment.dismiss();
								// 重新启用按钮
								mLoginBtn.setEnabled(true);
							}

							@Override
							public void onFinish(String result) {
								fragment.dismiss();
								try {
									BaseParser parser = BaseParser.getInstance();
									BoundPhoneNumberBean bean = parser.parser(result,
											BoundPhoneNumberBean.class);

									// Only a SUCCESS result stores the token and goes on to the
									// profile request; any other result shows the server's msg.
									if (bean.getResult() == UConstants.SUCCESS) {// 登录成功
										// 保存access_token
										SharedPreferences.Editor access_sp = Storage.getSharedPreEditor(
												BoundPhoneNumberActivity.this, "base_prefs");
										// The token is written under self_access_token and
										// committed synchronously, before getUserInfo is called.
										access_sp.putString("self_access_token", bean.getAccessToken());
										access_sp.commit();

										// 接下来请求用户信息 请求成功之后再跳转到CashActivity2
										getUserInfo();
									} else {
										UToast.showShortToast(bean.getMsg());
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
									UToast.showDataParsingError();// 解析异常；
								}

								// 重新启用按钮
								mLoginBtn.setEnabled(true);
							}

							@Override
							public void onFail(String errorMsg) {
								// 加载失败处理
								UToast.showOnFail();
								fragment.dismiss();
								// 重新启用按钮
								mLoginBtn.setEnabled(true);
							}

						});

			}
		}
	}

	/**
	 * 倒计时计算 在60秒倒计时过程中 获取发送验证码按钮不可点击
	 */
	public void TimeSchedule() {
		// Each call creates a new Timer and keeps it in mTimer, where both the countdown's end and
		// onDestroy can cancel it.
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 在主线程中更新界面
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Worked count: the first tick, one second after scheduling, shows 59 and
						// the 60th shows 0. The 61st tick drops recLen to -1, which stops the
						// timer, restores the label, re-enables the button and resets recLen to 60
						// for the next request.
						recLen--;
						((TextView) mGetCodeBtn).setText("" + recLen);
						if (recLen < 0) {
							mTimer.cancel();
							((TextView) mGetCodeBtn).setText("获取验证码");
							// 重新启用按钮
							mGetCodeBtn.setEnabled(true);
							isGettingCode = false;

							recLen = 60;
						}
					}
				});
			}
		};
		mTimer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
	}

	private void initActionBar() {
		mBackBtn = findViewById(R.id.btn_back);
		mBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_phone_number);
		// 初始化actionbar
		initActionBar();
		// 初始化组件
		initView();
	}

	private void initView() {
		mMobileEt = (EditText) findViewById(R.id.mobile_et);
		mCodeEt = (EditText) findViewById(R.id.verificationcode_et);
		// Pressing Enter in the code field submits. Returning false still lets the EditText handle
		// the key.
		mCodeEt.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					loginMethod();
				}
				return false;
			}
		});

		mGetCodeBtn = findViewById(R.id.get_verification_code_btn);
		mGetCodeBtn.setOnClickListener(this);
		mGetVoiceCodeBtn = findViewById(R.id.get_voice_verification_code_btn);
		mGetVoiceCodeBtn.setOnClickListener(this);
		mLoginBtn = findViewById(R.id.bound_phone_number_btn);
		mLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		} else if (v == mLoginBtn) {
			// 提交电话号码和验证码信息进行验证
			loginMethod();

		} else if (v == mGetCodeBtn) {
			// 监听获取验证码按钮点击事件 注意这里获取验证码前要先验证手机号码是否合法
			getVoiceOrMessageCodeMethod(false);
		} else if (v == mGetVoiceCodeBtn) {
			// Only the voice button checks isGettingCode, because the text-code button is already
			// disabled while the countdown runs.
			if (!isGettingCode) {
				getVoiceOrMessageCodeMethod(true);
			} else {
				// 正在获取验证码 此刻禁止再点击
				UToast.showShortToast("正在获取验证码，请稍后...");
			}
		}

	}

	/**
	 * 点击获取验证码按钮之后的操作
	 */
	private void getVoiceOrMessageCodeMethod(final boolean isVoiceVertifyCode) {
		if (mMobileEt.getText().toString().trim().equals("") || !OS.isMobile(mMobileEt.getText().toString().trim())) {
			UToast.showShortToast("手机号码不能为空或者格式不准确");
		} else {
			// 注意这里在点击获取验证码之后 判断手机是否连接上了网络 如果没有连接上网络
			if (!OS.isNetworkAvailable(this)) {
				UToast.showShortToast("检测到网络没有开启，请开启");
			} else {
				// The button is locked and the countdown starts before the request goes out. The
				// failure callbacks don't unlock it, so it stays disabled until the countdown
				// ends.
				mGetCodeBtn.setEnabled(false);
				isGettingCode = true;
				// 此时访问网络 请求发送验证码

				// 此时显示计时时间
				TimeSchedule();
				// 弹出正在加载对话框
				final FLoadingProgressBarFragment fragment = new FLoadingProgressBarFragment();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				fragment.show(ft, "dialog");

				Map<String, String> params = new HashMap<String, String>();
				// type=1 asks for a voice code; a text-code request leaves type out.
				if (isVoiceVertifyCode) {
					// 语音验证码
					params.put("type", "1");
				}
				params.put("mobile", mMobileEt.getText().toString());
				params.put("authCode", mCodeEt.getText().toString());

				mDataLoader.postData("https://mobile-api.power.example:8088/cdt/authCodeGet", params,
						BoundPhoneNumberActivity.this, new HDataListener() {
							@Override
							public void onConnectTimeoutException(String result) {
								UToast.showConnectTimeoutToast();
								fragment.dismiss();
							}

							@Override
							public void onSocketTimeoutException(String result) {
								// 请求超时处理
								UToast.showSocketTimeoutToast();
								fragment.dismiss();
							}

							@Override
							public void onFinish(String result) {
								fragment.dismiss();
								try {
									BoundPhoneNumberBean bean = BaseParser.getInstance().parser(result,
											BoundPhoneNumberBean.class);
									// A success opens the shared prompt dialog instead of a toast.
									if (bean.getResult() == UConstants.SUCCESS) {
										showPromptDialog(R.drawable.icon_prompt, "验证码已发送");
									} else {
										UToast.showShortToast(bean.getMsg());
									}
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
									UToast.showDataParsingError();// 解析异常；
								}
							}

							@Override
							public void onFail(String errorMsg) {
								// 加载失败处理
								UToast.showOnFail();
								fragment.dismiss();
							}

						});
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press finishes the activity and returns false without passing the event to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public void showPromptDialog(int img, String title) {
		// The dialog is built once, from the first img and title passed in, and later calls reuse
		// it. It is only shown when it is neither added nor visible, so repeat calls don't stack
		// copies.
		if (mPromptDialog == null) {
			mPromptDialog = new DisplaySuccessPromptDialog(this, img, title);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (!mPromptDialog.isAdded() && !mPromptDialog.isVisible()) {
			mPromptDialog.show(ft, "mPromptDialog");
		}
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
		super.onDestroy();
		// Stops any running countdown so its ticks don't touch views after the activity is
		// destroyed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {

		// The profile request is posted with an empty parameter map.
		Map<String, String> params = new HashMap<String, String>();
		mDataLoader.postData("https://mobile-api.power.example:8088/cdt/UserGet", params, BoundPhoneNumberActivity.this,
				new HDataListener() {
			@Override
			public void onConnectTimeoutException(String result) {
				UToast.showConnectTimeoutToast();
			}

			@Override
			public void onSocketTimeoutException(String result) {
				// 请求超时处理
				UToast.showSocketTimeoutToast();
			}

			@Override
			public void onFinish(String result) {
				Gson gson = new Gson();
				try {
					MainActivity.TempUserModel tempUserModel = gson.fromJson(result,
							new TypeToken<MainActivity.TempUserModel>() {
							}.getType());
					// A null result from Gson, as an empty body gives, is ignored without any
					// message.
					if (tempUserModel != null) {
						if (tempUserModel.result == UConstants.SUCCESS) {
							UserInfo bean = tempUserModel.user;
							// Stores the profile through TongApplication, then opens
							// CashActivity2; finish removes this screen from the back stack.
							TongApplication.initMineInfo(BoundPhoneNumberActivity.this, bean);

							// 跳转到CashActivity2
							Intent intent = new Intent(BoundPhoneNumberActivity.this, CashActivity2.class);
							startActivity(intent);
							finish();
						} else {
							UToast.showShortToast(tempUserModel.msg);
						}
					}
				} catch (JsonSyntaxException e) {
					// Unlike the other handlers, a parse error here is only logged, with no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String errorMsg) {
				// 加载失败处理
				UToast.showOnFail();
			}

		});
	}
}
