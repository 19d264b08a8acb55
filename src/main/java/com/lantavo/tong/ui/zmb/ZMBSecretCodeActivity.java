/*
 * Shows the terminal password for a charge order and counts down until the app moves on to the
 * next step. It reads the PayBaseData extra and posts the device id and serial number to the
 * charge endpoint. On success it keeps the returned order, shows the password and starts a
 * one-second timer that lowers countDown. When the count reaches zero, or the skip button is
 * pressed, it opens ZMBCountDownActivity with the order and the clock offset. The timer is
 * cancelled in onPause, and onResume restarts it after subtracting the whole seconds spent paused.
 */
package com.lantavo.tong.ui.zmb;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.ldb.charge.Data;
import com.lantavo.baselib.model.ldb.charge.LdbChargeBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.tong.R;
import com.lantavo.tong.view.SuperTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ZMBSecretCodeActivity extends BaseActivity {

    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R.id.code_text)
    SuperTextView mCodeTX;
    @BindView(R.id.code_zmb_number)
    TextView mZMBNumberTX;
    @BindView(R.id.code_countdown)
    TextView mCountDownTX;
    @BindView(R.id.progressbar)
    RelativeLayout mProgressbar;
    @BindView(R.id.code_skip)
    Button mSkipBtn;

    private final int totalCountDown = 120;
    private int countDown = 120;               // unit is second
    /**
     * Stays 0 unless the server marks this as a first visit. Then tick shows the skip button once
     * more than 15 seconds have passed. With 0, initialCountDown - countDown stays negative while
     * time remains, so tick never shows the button.
     */
    private int initialCountDown = 0;
    private PayBaseData payData;
    private Data chargeData;
    private Timer timer;

    /**
     * Device clock minus server clock in milliseconds, set from the response and handed on to the
     * countdown page.
     */
    private long gapTime = 0;
    /**
     * 0 means not paused, so onResume only adjusts the count and restarts the timer after a real
     * onPause.
     */
    private long pauseTime = 0;

    /**
     * "terminalId" and "t" both carry the device id and "p" carries the serial number. finish()
     * removes this screen, so going back skips the password page.
     */
    private void openCountDownPage(Data chargeData) {
        Intent intent = new Intent(ZMBSecretCodeActivity.this,
                ZMBCountDownActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("gapTime", gapTime);
        bundle.putParcelable("chargeOrder", chargeData.getChargeOrder());
        bundle.putString("terminalId", payData.getDeviceId());
        bundle.putString("t", payData.getDeviceId());
        bundle.putString("p", payData.getDeviceSn());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void loadPayData() {
        // Throws if the intent has no extras, so the launcher must put a PayBaseData under "data".
        payData = (PayBaseData) getIntent().getExtras().getSerializable("data");
    }

    private void hideViews() {
        mZMBNumberTX.setVisibility(View.GONE);
        mCountDownTX.setVisibility(View.GONE);
        mSkipBtn.setVisibility(View.GONE);
    }

    /**
     * The progress view is hidden on both success and error. Any exception while parsing or
     * reading the response, such as a null data object, ends in the parse-error toast.
     */
    private void requestSecretCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", payData.getDeviceId());
        params.put("encryptedData", payData.getDeviceSn());
        OKHttpUtil.getInstance().postWithTag(
                "https://zmb-api.powerbank.example/ldb/ldbCharge",
                params, requestTags[0], new OKHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mProgressbar.setVisibility(View.GONE);
                        try {
                            LdbChargeBean responseBean = new Gson().fromJson(result, LdbChargeBean.class);
                            if (LDHttpConfig.successCode == responseBean.getResult()) {
                                chargeData = responseBean.getData();
                                // The server's remaining seconds replace the default of 120.
                                countDown = chargeData.getCountDown();

                                // Worked case for a first visit: the server sends 60, so
                                // initialCountDown is 60; after 16 ticks countDown is 44, and 60 -
                                // 44 = 16 > 15 shows the button.
                                if (0 == responseBean.getData().getIsFirstVisit()) {
                                    // The button appears if had been opened before.
                                    mSkipBtn.setVisibility(View.VISIBLE);
                                } else {
                                    initialCountDown = chargeData.getCountDown();
                                }
                                // For example, device at 1,000,500 ms and server at 1,000,000 ms
                                // gives gapTime 500, meaning the device clock runs ahead.
                                gapTime = System.currentTimeMillis() - responseBean.getData().getServerTime();

                                startTimer();

                                if (null != responseBean.getData().getTerminalPassword()) {
                                    mCodeTX.setText(responseBean.getData().getTerminalPassword());
                                }

                            } else {
                                // show error message
                                ToastUtil.showToast(responseBean.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showParseError();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mProgressbar.setVisibility(View.GONE);
                        ToastUtil.showToast(msg);
                    }
                });
    }

    private void updateCountDownText() {
        mCountDownTX.setVisibility(View.VISIBLE);
        mCountDownTX.setText(String.format(getString(R.string.zmb_main_tip3), countDown));
    }

    /**
     * Cancels any running timer first so only one ever lowers countDown. With delay 0, the first
     * tick fires at once, so a server value of 120 shows 119 straight away.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the field changes and view updates
                // are moved to the main thread.
                runOnUiThread(this::tick);
            }

            private void tick() {
                countDown--;
                if (initialCountDown - countDown > 15) {      // The button will shows, if 15s passed.
                    mSkipBtn.setVisibility(View.VISIBLE);
                }
                // Zero or below stops ticking. After a long pause onResume can leave countDown
                // negative, and the next tick still lands here. With no order loaded the timer
                // only stops.
                if (0 >= countDown) {
                    timer.cancel();
                    if (null != chargeData) {
                        openCountDownPage(chargeData);
                    }
                } else {
                    updateCountDownText();
                }
            }
        }, 0, 1000);
    }

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.code_feedback)
    public void errorClick() {
        // Does nothing until the charge response has arrived, because the feedback page needs the
        // order id.
        if (null == chargeData) {
            return;
        }
        Intent intent = new Intent(this, ZMBFeedbackActivity.class);
        intent.putExtra("id", chargeData.getChargeOrder().getId());
        intent.putExtra("t", payData.getDeviceId());
        startActivity(intent);
    }

    @OnClick(R.id.code_help)
    public void helpClick() {
        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class,
                getString(R.string.topbar_title_18), "https://wx.powerbank.example/zhuomianbao/help.html");
    }

    @OnClick(R.id.code_skip)
    public void skipClick() {
        if (null != chargeData) {
            openCountDownPage(chargeData);
        }
    }

    /**
     * Views must be bound before the title is set and before hideViews. payData must be loaded
     * before requestSecretCode reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmb_secretcode);
        ButterKnife.bind(this);

        mTopbarTitleTX.setText(R.string.topbar_title_14);
        loadPayData();

        hideViews();
        requestSecretCode();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops ticking while the screen is away and records when, so onResume can take off the missed
     * seconds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        pauseTime = System.currentTimeMillis();
    }

    /**
     * Worked case: paused for 7.8 s, integer division removes 7 seconds, then the timer starts
     * again and its immediate first tick removes one more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (0 != pauseTime) {
            long nowtime = System.currentTimeMillis();
            countDown -= ( (nowtime - pauseTime) / 1000);

            startTimer();
            pauseTime = 0;
        }
    }
}
