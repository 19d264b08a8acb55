/*
 * Shows the current user's wallet (nickname, combined balance, present money) and routes to the
 * recharge, withdrawal and transaction-list screens. refreshWalletView reads the user from
 * BaseApplication each time it runs: once in onCreate and again on every EventUserGet delivered by
 * the bus, which is registered in onCreate and unregistered in onDestroy. onCreate, and a recharge
 * result that matches the request, call scheduleUserInfoFetch.
 */
package com.lantavo.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.pay.R;
import com.squareup.otto.Subscribe;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.wallet_cash_do)
    TextView mWalletCashDo;
    @BindView(R.id.wallet_money)
    TextView mMoneyTX;
    @BindView(R.id.wallet_premoney)
    TextView mPreMoneyTX;
    @BindView(R.id.wallet_present_money)
    TextView mPresentMoneyTX;
    @BindView(R.id.topbar_right_text)
    TextView mTopRightTX;
    @BindView(R.id.topbar_title)
    TextView mTopTitleTX;
    @BindView(R.id.wallet_username)
    TextView mUserNameTX;
    /**
     * Last-read user money, kept apart from the combined total that is displayed; 0 until a user
     * is present.
     */
    private double money = 0.0d;

    /**
     * With no user, only the top bar texts change. Otherwise the shown balance is money plus
     * preMoney, so 12.5 and 2.0 display as 14.5.
     */
    private void refreshWalletView() {
        this.mTopTitleTX.setText(getString(R.string.topbar_title_3));
        this.mTopRightTX.setText(getString(R.string.topbar_right_1));
        User user = BaseApplication.getInstance().getUser();
        if (user != null) {
            this.money = user.getMoney();
            this.mUserNameTX.setText(user.getNickName());
            // Concatenating a double with a string uses Double.toString, so a total of 10 displays
            // as "10.0".
            this.mMoneyTX.setText("" + (this.money + user.getPreMoney().doubleValue()));
            this.mPresentMoneyTX.setText(String.format(getString(R.string.wallet_present_money), "" + user.getPresentMoney()));
            // preMoney at or below zero hides its label and enables the withdraw button; a
            // positive value shows the label and disables and greys the button.
            if (user.getPreMoney() <= 0.0d) {
                this.mPreMoneyTX.setVisibility(View.INVISIBLE);
                this.mWalletCashDo.setEnabled(true);
                this.mWalletCashDo.setTextColor(getResources().getColor(R.color.topbar_text_color_title));
                return;
            }
            this.mPreMoneyTX.setVisibility(View.VISIBLE);
            this.mWalletCashDo.setEnabled(false);
            this.mWalletCashDo.setTextColor(getResources().getColor(R.color.app_gray));
        }
    }

    /**
     * Wraps the device-check data (null when called from the charge button) in a PayBaseData with
     * 1, then starts RechargeCDBActivity under request code 32769, which onActivityResult matches.
     */
    public void openRecharge(DeviceCheckBean deviceCheckBean) {
        Intent intent = new Intent(this, RechargeCDBActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", new PayBaseData(1, deviceCheckBean));
        intent.putExtras(bundle);
        startActivityForResult(intent, 32769);
    }

    @OnClick({R.id.topbar_left})
    public void backClick() {
        finish();
    }

    /**
     * A user with an empty mobile number is sent to the bind-mobile route with pageid "wallet"
     * instead of the withdraw page; with no user nothing happens.
     */
    @OnClick({R.id.wallet_cash_do})
    public void cashClick() {
        User user = BaseApplication.getInstance().getUser();
        if (user != null) {
            if (user.getMobile().isEmpty()) {
                ARouter.getInstance().build("/user/bindMobile").withString("pageid", "wallet").navigation();
            } else {
                PageUtil.getInstance().startPage(this, WithdrawActivity.class);
            }
        }
    }

    @OnClick({R.id.wallet_charge_do})
    public void chargeClick() {
        openRecharge(null);
    }

    @OnClick({R.id.topbar_right})
    public void detailClick() {
        PageUtil.getInstance().startPage(this, DealListActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 32769 combined with result code 4097 schedules a user refetch; every
        // other result is ignored.
        if (requestCode == 32769 && resultCode == 4097) {
            BaseApplication.getInstance().scheduleUserInfoFetch();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so subscribeEvent receives events only between the
        // two calls.
        BusProvider.getBus().register(this);
        BaseApplication.getInstance().scheduleUserInfoFetch();
        refreshWalletView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void subscribeEvent(EventUserGet eventUserGet) {
        LogUtil.logInfo(getClass() + "收到用户信息更新事件");
        refreshWalletView();
    }
}
