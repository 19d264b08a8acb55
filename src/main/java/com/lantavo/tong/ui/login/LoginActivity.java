/*
 * Runs the login screen, which signs a user in either with a phone number plus SMS code or with
 * WeChat. The SMS path requests a code, starts a 60-second countdown that disables the request
 * button, and then posts the number and code; failures stop the countdown so the button comes
 * back. The WeChat path asks ThirdWeiXinLoginApi for authorization, then receives the code as an
 * EventWXCode on the bus and posts it to the server. Either successful login records the sign-in
 * with MobclickAgent, saves the user through LaidianApp and finishes the activity.
 */
package com.lantavo.tong.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.userget.UserGetBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.LaidianApp;
import com.lantavo.tong.R;
import com.lantavo.tong.core.event.EventWXCode;
import com.lantavo.tong.core.thirdlogin.ThirdWeiXinLoginApi;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone_num)
    EditText mPhoneNumET;

    @BindView(R.id.login_check_code)
    EditText mCheckCodeET;

    @BindView(R.id.login_check_code_do)
    Button mCheckCodeBtn;

    /**
     * Non-null only while a countdown runs; stopCountdown and onDestroy cancel it and set it back
     * to null.
     */
    private Timer codeTimer;

    /**
     * True until the first WeChat tap, which skips the 1500 ms wait check.
     */
    private boolean wxLoginFirstClick = true;

    private long lastWxLoginTime;// 微信点击最后一次时间
    private int countdownSeconds = 60;// 验证码倒计时时间

    private void loginByWxCode(String code) {
        // Each request takes its own entry of requestTags: 0 for WeChat login, 1 for the SMS code,
        // 2 for phone login.
        final String tag = requestTags[0];
        final Map<String, Object> args = new HashMap<>();
        args.put("code", code);
        // Sends the id kept in storage under laidian_uuid along with the code.
        args.put("uuId", ToolUtil.Storage.getString2("laidian_uuid"));
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.chargeapp.example/cdt/wxAPPAuthCode", args, tag, new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Any exception while parsing or reading the bean, such as a missing user, ends in
                // the parse-error toast.
                try {
                    Gson gson = new Gson();
                    UserGetBean bean = gson.fromJson(result, UserGetBean.class);
                    // Only a result equal to LDHttpConfig.successCode counts as a login; anything
                    // else shows the server's message.
                    if (LDHttpConfig.successCode == bean.getResult()) {
                        MobclickAgent.onProfileSignIn("weixin", bean.getUser().getId() + "");

                        LaidianApp.fromActivity(LoginActivity.this).saveUser(bean.getUser());
                        finish();
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    // 获取短信验证码
    private void requestAuthCode() {
        final String tag = requestTags[1];
        final Map<String, Object> args = new HashMap<>();
        args.put("mobile", mPhoneNumET.getText().toString());
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.chargeapp.example/cdt/authCodeGet", args, tag, new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(result, BaseBean.class);
                    // The countdown was started before this request, so a refused request stops it
                    // and re-enables the button; the message is shown either way.
                    if (LDHttpConfig.successCode != bean.getResult()) {
                        stopCountdown();
                    }
                    ToastUtil.showToast(bean.getMsg());
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                // A network error also ends the countdown, so the user can ask for a code again.
                stopCountdown();
                ToastUtil.showToast(error);
            }
        });
    }

    // 手机号登录
    private void loginWithPhone() {
        final String tag = requestTags[2];
        final Map<String, Object> args = new HashMap<>();
        args.put("mobile", mPhoneNumET.getText().toString());
        args.put("authCode", mCheckCodeET.getText().toString());
        args.put("uuId", ToolUtil.Storage.getString2("laidian_uuid"));
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.chargeapp.example/cdt/authCodeLogin", args, tag, new OKHttpUtil.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    UserGetBean bean = gson.fromJson(result, UserGetBean.class);
                    // The server's message is shown whether or not the login succeeded.
                    ToastUtil.showToast(bean.getMsg());

                    if (LDHttpConfig.successCode == bean.getResult()) {
                        // Unlike the WeChat path, this uses the one-argument form with no provider
                        // name.
                        MobclickAgent.onProfileSignIn(bean.getUser().getId() + "");

                        LaidianApp.fromActivity(LoginActivity.this).saveUser(bean.getUser());
                        finish();
                    } else {
                        // A failed login stops the countdown, so a new code can be requested.
                        stopCountdown();
                    }
                } catch (Exception e) {
                    LogUtil.logError(e.getMessage());
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void startCountdown() {
        mCheckCodeET.requestFocus();

        // Trace: the timer fires at once, so the button reads 59 immediately and then drops by one
        // each second. The 60th tick reaches 0 and calls stopCountdown, about 59 seconds after the
        // tap.
        countdownSeconds = 60;
        mCheckCodeBtn.setEnabled(false);
        // Each countdown gets a fresh Timer; the button is disabled above, so it cannot be tapped
        // to start a second countdown while one runs.
        codeTimer = new Timer();
        codeTimer.schedule(new TimerTask() {

            private void tick() {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    stopCountdown();
                } else {
                    mCheckCodeBtn.setText(String.format(getString(R.string.login_check_code_tip2), countdownSeconds));
                }
            }

            @Override
            public void run() {
                // Timer tasks run on a background thread, so the tick, which changes
                // countdownSeconds and the button, is posted to the UI thread.
                runOnUiThread(() -> tick());
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // Resets the label and the count whether or not a timer was running.
        mCheckCodeBtn.setText(getString(R.string.login_check_code_tip1));

        countdownSeconds = 60;
        mCheckCodeBtn.setEnabled(true);

    }

    @OnClick(R.id.login_agreement)
    public void agreementClick() {
        String title = getString(R.string.setting_tip3);
        String path = "https://wx.chargeapp.example/share/usageAgreement.html";
        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class, title, path);
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.login_check_code_do)
    public void checkCodeClick() {
        // Only checks that the number is non-empty; no format check happens here.
        int len = mPhoneNumET.getText().length();
        if (len == 0) {
            ToastUtil.showToast(getString(R.string.get_auth_code_format_tip));
        } else {
            ToastUtil.showToast(getString(R.string.get_code_message_tip));
            requestAuthCode();// 获取验证码
            // The countdown starts before any response arrives, and requestAuthCode stops it again
            // on failure.
            startCountdown();// 开始倒计时
        }
    }

    @OnClick(R.id.login_ok)
    public void loginOKClick() {
        // Both fields must be non-empty before the phone login request is sent.
        int len1 = mPhoneNumET.getText().length();
        if (len1 == 0) {
            ToastUtil.showToast(getString(R.string.get_auth_code_format_tip));
            return;
        }

        int len2 = mCheckCodeET.getText().length();
        if (len2 == 0) {
            ToastUtil.showToast(getString(R.string.complete_auth_code));
            return;
        }

        loginWithPhone();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Paired with BusProvider.getBus().unregister(this) in onDestroy.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
        // Cancelling here stops ticks that would otherwise update the destroyed activity's button.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * Receives codes posted by ThirdWeiXinLoginApi.postWXCode while this activity is registered on
     * the bus.
     */
    @Subscribe
    public void subscribeEvent(EventWXCode event) {
        String code = event.getCode();
        LogUtil.logInfo("code received");
        loginByWxCode(code);
    }

    @OnClick(R.id.login_wx)
    public void wxLoginClick() {
        // The first tap sends at once. Later taps within 1500 ms of the last send only show a
        // loading toast and leave the time unchanged. Example: a send at t, then taps at t+1000
        // and t+1600: the first tap is refused and the second sends.
        if (wxLoginFirstClick) {
            wxLoginFirstClick = false;
            lastWxLoginTime = System.currentTimeMillis();
            // getApi makes sure the shared IWXAPI exists before sendAuthRequest checks for WeChat.
            ThirdWeiXinLoginApi.getApi(getApplicationContext());
            ThirdWeiXinLoginApi.sendAuthRequest(getApplicationContext());
        } else {
            long delta = System.currentTimeMillis() - lastWxLoginTime;
            if (delta < 1500) {
                ToastUtil.showToast(getString(R.string.login_third_loading));
            } else {
                lastWxLoginTime = System.currentTimeMillis();
                ThirdWeiXinLoginApi.getApi(getApplicationContext());
                ThirdWeiXinLoginApi.sendAuthRequest(getApplicationContext());
            }
            wxLoginFirstClick = false;
        }
    }

}
