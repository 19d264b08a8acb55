/*
 * Binds a phone number to the account in two server steps: request an SMS code, then submit the
 * number and code. getCodeClick checks the number and disables its button during the request. On
 * success it starts a 60-second countdown on countHandler, which re-enables the button at the end.
 * bindClick sends the code; on success onBound stores the returned user, posts EventUserGet on the
 * bus and closes the page. onDestroy clears countHandler so no tick runs after the page is gone.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.userget.UserGetBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.user.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号：先获取短信验证码，再用验证码绑定。extra "pageid" 为 "wallet" 时，绑定后继续去提现
 */
public class BindMobileActivity extends BaseActivity {

    private EditText mMobileET;
    private EditText mCodeET;
    private TextView mGetCodeTX;
    private TextView mCommitTX;

    // 验证码倒计时（秒）
    private int countDown = 0;
    /**
     * Created while the Activity is built, so it runs on the main looper and ticks can update
     * views directly.
     */
    private final Handler countHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.topbar_title_5));
        mMobileET = (EditText) findViewById(R.id.bind_mobile);
        mCodeET = (EditText) findViewById(R.id.bind_code);
        mGetCodeTX = (TextView) findViewById(R.id.bind_get_code);
        mCommitTX = (TextView) findViewById(R.id.bind_commit);

        findViewById(R.id.topbar_left).setOnClickListener(v -> finish());
        mGetCodeTX.setOnClickListener(v -> getCodeClick());
        mCommitTX.setOnClickListener(v -> bindClick());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown Runnable, which would otherwise keep reposting itself every second
        // and updating mGetCodeTX.
        countHandler.removeCallbacksAndMessages(null);
    }

    private String getMobile() {
        // Trimmed so leading or trailing spaces do not fail the check.
        return mMobileET.getText().toString().trim();
    }

    private boolean checkMobile() {
        // The whole string must be 1 followed by ten digits; ten or twelve digits, or a leading 0,
        // fail.
        if (!getMobile().matches("1\\d{10}")) {
            ToastUtil.showToast(getString(R.string.bind_mobile_error));
            return false;
        }
        return true;
    }

    private void getCodeClick() {
        // While a countdown is running, countDown > 0 blocks repeat requests.
        if (countDown > 0 || !checkMobile()) return;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", getMobile());
        // Stays disabled until the reply; on success the countdown, not this method, re-enables
        // it.
        mGetCodeTX.setEnabled(false);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.powerbank.example/cdt/authCodeGet", params,
                requestTags[0], new OKHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String info) {
                        try {
                            BaseBean bean = new Gson().fromJson(info, BaseBean.class);
                            // The server's message is shown whether or not the result is a
                            // success.
                            ToastUtil.showToast(bean.getMsg());
                            if (LDHttpConfig.successCode == bean.getResult()) {
                                startCountDown(60);
                                // Returning here skips the re-enable below, so the button stays
                                // disabled through the countdown.
                                return;
                            }
                        } catch (Exception e) {
                            ToastUtil.showParseError();
                        }
                        // Reached on a failed result or a parse error, so the user can ask again.
                        mGetCodeTX.setEnabled(true);
                    }

                    @Override
                    public void onError(String error) {
                        mGetCodeTX.setEnabled(true);
                    }
                });
    }

    // 倒计时期间不能再次获取验证码
    private void startCountDown(int seconds) {
        // countDown is also the guard in getCodeClick and reaches 0 on the last tick.
        countDown = seconds;
        countHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starting from 60, the label shows 60 at once, then 59 a second later, and so on;
                // the tick after 1 finds 0 and restores the label, about 60 seconds in all.
                if (countDown > 0) {
                    mGetCodeTX.setText(String.format(getString(R.string.bind_code_wait), countDown));
                    countDown--;
                    // Posting this same Runnable again makes it repeat.
                    countHandler.postDelayed(this, 1000);
                } else {
                    mGetCodeTX.setText(getString(R.string.bind_get_code));
                    mGetCodeTX.setEnabled(true);
                }
            }
        });
    }

    private void bindClick() {
        if (!checkMobile()) return;
        String code = mCodeET.getText().toString().trim();
        // Only emptiness is checked before sending.
        if (code.isEmpty()) {
            ToastUtil.showToast(getString(R.string.bind_code_empty));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", getMobile());
        params.put("authCode", code);
        mCommitTX.setEnabled(false);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.powerbank.example/cdt/authCodeBoundPhoneForWeiXin", params,
                requestTags[1], new OKHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String info) {
                        // Re-enabled first, so any reply, success or failure, frees the button.
                        mCommitTX.setEnabled(true);
                        try {
                            UserGetBean bean = new Gson().fromJson(info, UserGetBean.class);
                            ToastUtil.showToast(bean.getMsg());
                            if (LDHttpConfig.successCode == bean.getResult()) {
                                onBound(bean);
                            }
                        } catch (Exception e) {
                            ToastUtil.showParseError();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        mCommitTX.setEnabled(true);
                    }
                });
    }

    // 保存绑定后的用户并通知各页面刷新
    private void onBound(UserGetBean bean) {
        // The user is saved before EventUserGet is posted, and the page finishes last.
        BaseApplication.getInstance().saveUser(bean.getUser());
        EventUserGet eventUserGet = new EventUserGet();
        eventUserGet.setUser(bean.getUser());
        BusProvider.getBus().post(eventUserGet);

        if ("wallet".equals(getIntent().getStringExtra("pageid"))) {
            // Coming from the wallet, the withdraw route opens before this page closes, so the
            // user goes on to the withdrawal.
            ARouter.getInstance().build("/pay/withdraw").navigation();
        }
        finish();
    }
}
