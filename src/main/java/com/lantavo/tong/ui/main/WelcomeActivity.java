/*
 * Shows a splash advert only while today falls inside an advert date window, and opens
 * MainActivity after a four-second countdown. Outside the window it opens MainActivity at once and
 * finishes. onCreate picks the window and the advert image, then either starts skipTimer and
 * reports the advert as shown, or leaves immediately. The timer's onFinish, onSkipClick and the
 * out-of-window branch all end the same way: they start MainActivity and finish this activity.
 */
package com.lantavo.tong.ui.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.AdvertHttpUtil;
import com.lantavo.baselib.util.DateUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.MainActivity;

/**
 * 启动页面
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;
    @BindView(R.id.main_view)
    RelativeLayout mMainView;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    //广告的起始日期
    private String splashDate = "2019-03-27";
    private final int initialMode = 0;
    //广告显示的天数
    private int advertDays = 2;

    /**
     * Four-second countdown with one-second ticks. The label shows whole seconds left, so 3999 ms
     * remaining shows "跳过 3" because of integer division.
     */
    private CountDownTimer skipTimer = new CountDownTimer(4 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the label update once the activity is finishing, for example after a skip
            // click.
            if (!isFinishing()) {
                tvSkip.setText("跳过 " + millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() {
            PageUtil.getInstance().startPage(WelcomeActivity.this, MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // From the cutover date onward, the window becomes one day starting at that date, and the
        // other advert image replaces the layout's image.
        if (DateUtil.compareDates(DateUtil.getToday(), "2019-03-30") >= 0) {
            splashDate = "2019-03-30";
            advertDays = 1;
            mIvAdvert.setBackgroundResource(R.mipmap.img_manager_advert);
        }

        // The start is splashDate shifted by initialMode days, which is 0, so it is unchanged. The
        // end is advertDays after the start, for example two days after it before the cutover.
        String adStartDate = DateUtil.addDays(splashDate, initialMode);
        String adEndDate = DateUtil.addDays(adStartDate, advertDays);

        if (DateUtil.isInRangeDefault(DateUtil.getToday(), adStartDate, adEndDate)) {
            skipTimer.start();
            AdvertHttpUtil.sendDefaultRequest(LDHttpConfig.adShowSuccessUrl);
        } else {
            PageUtil.getInstance().startPage(this, MainActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from starting MainActivity after destruction. The
        // field is then cleared, and onSkipClick's null check allows for that.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Reports the close, stops the running timer, then leaves at once.
     */
    public void onSkipClick(View view) {
        if (skipTimer != null) {
            // Cancelling first keeps onFinish from starting MainActivity a second time.
            skipTimer.cancel();
        }
        AdvertHttpUtil.sendDefaultRequest(LDHttpConfig.adCloseUrl);
        PageUtil.getInstance().startPage(this, MainActivity.class);
        finish();
    }
}
