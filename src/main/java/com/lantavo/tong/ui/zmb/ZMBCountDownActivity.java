/*
 * Shows a charging order's remaining time as a ring and a clock, with a promotional banner and
 * buttons to report a failure or to scan again. onCreate reads the order, terminal id and clock
 * gap from the intent extras, converts the order times to seconds, loads banner images, shows the
 * deadline and starts a half-second Timer. Each tick advances startTime on the timer thread and
 * posts to handler, which runs updateCountdown on the main thread. When time runs out, the timer
 * is cancelled and a dialog closes the activity.
 */
package com.lantavo.tong.ui.zmb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.model.ldb.charge.ChargeOrder;
import com.lantavo.baselib.model.ldb.result.ResultPicsBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.main.BannerImageLoader;
import com.lantavo.tong.view.ZMBCountDownRing;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ZMBCountDownActivity extends BaseActivity {

  @BindView(R.id.zmb_countdown_ring)
  ZMBCountDownRing mProgressRing;
  @BindView(R.id.countdown)
  TextView mCountdownTV;
  @BindView(R.id.desc)
  TextView mDescTV;
  @BindView(R.id.banner)
  Banner mBanner;

  private ChargeOrder chargeOrder;
  private List<String> images;
  private String terminalId;
  /**
   * Local clock minus server time, from ZMBSecretCodeActivity; subtracted so the countdown runs on
   * the server's clock.
   */
  private long gapTime;
  /**
   * Current time in seconds on the server's clock. It advances by tickInterval on each tick
   * instead of being reread from the clock.
   */
  private double startTime;
  /**
   * addTime and deadline are the order's start and end in seconds, taken from its millisecond
   * values.
   */
  private double addTime;
  private double deadline;
  private Timer countdownTimer;
  /**
   * Tick length in seconds. It sets both the Timer period (500 ms) and how far startTime advances
   * per tick.
   */
  private double tickInterval = 0.5;

  /**
   * Created with the activity on the main thread, so updateCountdown runs there even though the
   * Timer posts from its own thread.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      updateCountdown();
      return true;
    }
  });

  private void closeActivity(View view) {
    finish();
  }

  private void loadPromotionPhotos() {
    // Draws the banner with the default background first so something shows before the request
    // returns. A successful reply draws it again with the fetched images.
    setupBanner();
    Map<String, Object> queryParams = new HashMap<>();
    queryParams.put("terminal", terminalId);
    queryParams.put("terminalType", 2);
    OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/shopPomotionPhotoGet", queryParams,
        "ZMBCountDownActivity", new OKHttpUtil.HttpCallback() {
      @Override
      public void onSuccess(String result) {
        try {
          ResultPicsBean resultPicsBean = new Gson().fromJson(result, ResultPicsBean.class);
          if (LDHttpConfig.successCode == resultPicsBean.getResult()) {
            ZMBCountDownActivity.this.images = resultPicsBean.getData();
            setupBanner();
          } else {
            ToastUtil.showToast(resultPicsBean.getMsg());
          }
        } catch (Exception jsonException) {
          ToastUtil.showParseError();
        }
      }

      // A failed request leaves the default banner in place.
      @Override
      public void onError(String error) {
      }
    });
  }

  private void setupBanner() {
    mBanner.setBackgroundResource(R.mipmap.bg_store_default_420);
    mBanner.setBannerStyle(1);
    //设置图片加载器
    mBanner.setImageLoader(new BannerImageLoader());
    //设置图片集合
    if (null != images && images.size() != 0) {
      // The image list is applied only when it is non-empty; otherwise the default background
      // stays.
      mBanner.setImages(images);
    }
    //设置banner动画效果
    mBanner.setBannerAnimation(Transformer.Default);
    //设置自动轮播
    mBanner.isAutoPlay(true);
    //设置轮播时间
    mBanner.setDelayTime(2000);
    //设置指示器位置（当banner模式中有指示器时）
    mBanner.setIndicatorGravity(6);
    //banner设置方法全部调用完毕时最后调用
    mBanner.start();
  }

  private void showDeadline() {
    mDescTV.setText(this.chargeOrder.deadlineStr());
  }

  private void cancelTimer() {
    if (null != countdownTimer) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  private void startTimer() {
    // Cancels any running timer first so only one Timer feeds ticks.
    cancelTimer();

    // Rebases startTime on the current clock minus gapTime, replacing the value set in onCreate.
    startTime = (System.currentTimeMillis() - gapTime) / 1000;
    countdownTimer = new Timer();

    try {
      countdownTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          startTime += tickInterval;
          handler.sendEmptyMessage(0);
        }
      }, 0, (long) (1000 * tickInterval));
    } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
      // Scheduling failures are only logged, and the countdown then never ticks.
      Log.d("", "" + e);
    }
  }

  private void updateCountdown() {
    // Progress is elapsed time over total order time. For example, addTime 1000, deadline 4600 and
    // startTime 2800 give 1800 / 3600 = 0.5.
    double total = deadline - addTime;
    double current = startTime - addTime;

    // Remaining whole seconds, truncated. A negative value is clamped to 0 and ends the countdown,
    // so the clock shows 00:00.
    int time = (int) (deadline - startTime);
    if (time < 0) {
      time = 0;
      onCountdownEnded();
    }

    double progress = current / total;
    mProgressRing.setProgress(progress);

    int hour = time / 3600;
    int minute = (time % 3600) / 60;
    int second = time % 60;

    // Hours appear only when nonzero: 3725 s gives "01:02:05", while 1800 s gives "30:00".
    String countDownDescription =
        hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    mCountdownTV.setText(countDownDescription);
  }

  /**
   * 充电时间结束后，停止计时并弹出提示
   */
  private void onCountdownEnded() {
    cancelTimer();

    // The dialog's action closes this activity through closeActivity.
    DialogUtil.showDismissDialog(this, view -> closeActivity(view), "您的充电时间已结束");
  }

  @OnClick(R.id.count_error)
  public void errorClick() {
    Intent feedbackIntent = new Intent(this, ZMBFeedbackActivity.class);
    // Passes the order id and this screen's own "t" extra to the feedback screen, which sends both
    // with its report.
    feedbackIntent.putExtra("id", this.chargeOrder.getId());
    feedbackIntent.putExtra("t", getIntent().getExtras().getString("t"));
    startActivity(feedbackIntent);
  }

  @OnClick(R.id.count_fresh)
  public void freshPasswordClick() {
    // Finishing after navigating removes this countdown from the back stack.
    ARouter.getInstance().build("/zxing/capture").navigation();
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zmb_countdown);
    ButterKnife.bind(this);

    BusProvider.getBus().register(this);

    Bundle extras = getIntent().getExtras();
    // The extras must carry chargeOrder, since the times below are read from it before the timer
    // starts.
    chargeOrder = extras.getParcelable("chargeOrder");
    terminalId = extras.getString("terminalId");
    gapTime = extras.getLong("gapTime");

    startTime = (System.currentTimeMillis() - gapTime) / 1000.0;
    addTime = chargeOrder.getAddTime() / 1000.0;
    deadline = chargeOrder.getDeadLine() / 1000.0;

    loadPromotionPhotos();
    showDeadline();
    startTimer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BusProvider.getBus().unregister(this);
    // Cancelling the timer stops further ticks after destruction.
    cancelTimer();
  }
}
