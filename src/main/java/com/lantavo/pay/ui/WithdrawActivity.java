/*
 * Shows how much of the current user's money can be withdrawn and asks the server to pay out all
 * of it. onCreate binds the views and calls showBalance. showBalance takes the user from the
 * application object and stores money minus present money in balance, which is the state shared
 * with the withdraw request. withdrawClick sends the request only when that balance is positive.
 * requestWithdraw shows the progress overlay and posts the balance. When the server returns the
 * success code, it schedules a refresh of the user info and closes the screen.
 */
package com.lantavo.pay.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.pay.R;
import com.lantavo.pay.R2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {
    @BindView(R2.id.withdraw_money)
    TextView mMoneyTX;
    @BindView(R2.id.withdraw_more_tip)
    TextView mMoreTipTX;
    @BindView(R2.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R2.id.progressbar)
    RelativeLayout mProgressBar;
    @BindView(R2.id.topbar_right_text)
    TextView mTopbarRightTX;
    /**
     * The withdrawable amount, set by showBalance. It stays 0 when there is no user, so
     * withdrawClick then shows the error dialog instead of sending a request.
     */
    private double balance = 0;

    @OnClick(R2.id.topbar_left)
    public void backClick(){
        finish();
    }

    @OnClick(R2.id.topbar_right)
    public void helpClick(){
        // Opens the help article in the in-app web page, using the title from topbar_title_17.
        PageUtil.getInstance().startWebPageWithTitle(this,
            WebViewActivity.class,
            getString(R.string.topbar_title_17),
            "https://mp.weixin.qq.com/s/3pVFvEmRFzU7j6nsa-udrg");
    }

    @OnClick(R2.id.withdraw_commit)
    public void withdrawClick(){
        // A zero or negative balance never reaches the network and gets the tip dialog instead.
        if(this.balance > 0){
            requestWithdraw();
        } else {
            DialogUtil.showTipDialog(this, getString(R.string.withdraw_error_tip));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // The views must be bound before showBalance, which writes to them.
        ButterKnife.bind(this);
        showBalance();
    }

    private void showBalance(){
        // The overlay starts hidden. requestWithdraw shows it only while a request is in flight.
        mProgressBar.setVisibility(View.GONE);
        this.mTopbarRightTX.setText(getString(R.string.topbar_right_2));
        this.mTopbarTitleTX.setText(getString(R.string.topbar_title_4));
        User user = BaseApplication.getInstance().getUser();
        if(user != null){
            // BigDecimal.valueOf uses each double's shortest decimal form, so the difference is
            // taken in decimal. For example, 0.3 minus 0.1 gives 0.2, not the 0.19999999999999998
            // that plain double subtraction yields.
            this.balance = BigDecimal.valueOf(user.getMoney())
                    .subtract(BigDecimal.valueOf(user.getPresentMoney())).doubleValue();
            mMoneyTX.setText("" + balance);
            String presentMoneyTip = "";
            // The present-money suffix is added only for a positive amount. Otherwise the empty
            // string fills that placeholder.
            if(user.getPresentMoney() > 0){
                presentMoneyTip = getString(R.string.money_v_tip)+user.getPresentMoney();
            }
            // withdraw_balance receives the total money first and the suffix second, so its
            // placeholders must follow that order.
            String moreTip = String.format(getString(R.string.withdraw_balance),
                    ""+user.getMoney(), presentMoneyTip);
            mMoreTipTX.setText(moreTip);
        }
    }

    public void requestWithdraw() {
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // The whole computed balance is requested. No amount can be entered on this screen.
        params.put("cashPickup", balance);
        // The request is tagged with requestTags[0] from BaseActivity.
        OKHttpUtil.getInstance()
                .postWithTag("https://mobile-api.powerbank.example/cdt/cashPickup",
                params, requestTags[0],
                new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The overlay is hidden before parsing, so it also disappears when parsing fails.
                mProgressBar.setVisibility(View.GONE);
                try {
                    BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                    ToastUtil.showToast(baseBean.getMsg());
                    // The server message is shown in every case. Only the success code refreshes
                    // the user and closes the screen.
                    if (LDHttpConfig.successCode == baseBean.getResult()) {
                        // 提现成功，更新用户信息
                        BaseApplication.getInstance().scheduleUserInfoFetch();
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String result) {
                // On failure the overlay is hidden and the screen stays open, so the user can try
                // again.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
