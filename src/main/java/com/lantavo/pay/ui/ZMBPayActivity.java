/*
 * Payment screen for a device order, built on PayBaseActivity. onCreate binds the views, then
 * reads the order from the intent's "data" extra and stores its device info and amount in
 * inherited fields. It sets the base class's mode and channel flags, fills in the price, coupon
 * and charge text, and then refreshes the pay panels. Committing either goes straight to the
 * secret-code screen when the selected type is "amount", or builds a charge request through the
 * base class. A successful payment reported by the base class also leads to the secret-code
 * screen.
 */
package com.lantavo.pay.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.ldb.deviceinfo.DeviceInfoBean;
import com.lantavo.pay.R;
import com.lantavo.pay.R2;

import java.util.HashMap;
import java.util.Map;

public class ZMBPayActivity extends PayBaseActivity {
    @BindView(R2.id.topbar_title)
    TextView mTopbarTitleTX;
    @BindView(R2.id.pay_money)
    TextView mPayMoneyTX;
    @BindView(R2.id.pay_origin_money)
    TextView mOriginMoneyTx;
    @BindView(R2.id.pay_more_tip_text)
    TextView mPayChargeDescTx;
    @BindView(R2.id.pay_coupon_desc_panel)
    LinearLayout mCouponDescLL;
    @BindView(R2.id.pay_coupon_desc)
    TextView mCouponDescTx;

    /**
     * Kept so openSecretCode can pass the same order on to the next screen.
     */
    private PayBaseData payData;

    /**
     * The intent must carry extras with a serializable PayBaseData under "data". The amount
     * becomes minPay, which is later charged.
     */
    private void refreshIndicators(){
        Intent intent = getIntent();
        PayBaseData data = (PayBaseData)intent.getExtras().getSerializable("data");
        double amount = data.getAmount();
        DeviceInfoBean deviceInfo = data.getDeviceInfo();
        this.payData = data;
        this.deviceInfo = deviceInfo;
        this.minPay = amount;
    }

    private void openSecretCode(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", this.payData);
        // The order is forwarded under the same "data" key this screen reads from.
        ARouter.getInstance().build("/app/ZMBSecretCode").with(bundle).navigation();
        // 后退就回不去了
        finish();
    }

    @Override
    protected void onPaySuccess() {
        // The base handling runs first, then the flow moves on to the secret-code screen.
        super.onPaySuccess();
        openSecretCode();
    }

    @OnClick(R2.id.topbar_left)
    public void backClick(){
        finish();
    }

    @OnClick(R2.id.pay_commit)
    public void payCommitClick(){
        // The "amount" type opens the secret-code screen without any charge request.
        if("amount" == selectedPayType){
            openSecretCode();
        } else {
            double money = this.minPay;
            Map<String, Object> params = new HashMap<>();
            params.put("channel", selectedPayType);
            // The amount is sent in integer hundredths, rounded rather than truncated. For
            // example, 12.34 gives 1234 even if 12.34*100 lands just below 1234 as a double.
            params.put("amount", (int)Math.round(this.minPay*100));
            String reqUrl = "https://zmb-api.powerbank.example/ldb/ldbChargePayCreate";
            // The URL and parameters are handed to the base class's requestCharge.
            requestCharge(reqUrl, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmb_pay);
        ButterKnife.bind(this);
        mTopbarTitleTX.setText(R.string.topbar_title_14);
        // ORs the strike-through flag into the existing paint flags, so the original price shows
        // crossed out and the other flags are kept.
        mOriginMoneyTx.getPaint().setFlags(mOriginMoneyTx.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
        // Must run before the lines below, which read deviceInfo and minPay.
        refreshIndicators();
        this.rechargeMode = 5;
        this.appPayEnabled = true;
        // Channels 1 and 2 are checked against the device's pay types. When there is no device
        // info, both are treated as enabled.
        this.wechatEnabled = deviceInfo !=null ? isPayTypeAvailable(deviceInfo.getPayType(), 1) : true;
        this.alipayEnabled = deviceInfo !=null ? isPayTypeAvailable(deviceInfo.getPayType(), 2) : true;
        mPayMoneyTX.setText(getString(R.string.money_v_tip)+deviceInfo.getData().getMoney());
        // The original total and the coupon panel appear only when a positive ticket deduction
        // exists.
        if(deviceInfo.getData().getTicketDeduction() > 0) {
            mOriginMoneyTx.setVisibility(View.VISIBLE);
            mCouponDescLL.setVisibility(View.VISIBLE);
            mOriginMoneyTx.setText(getString(R.string.money_v_tip) + deviceInfo.getData().getOrderTotal());
            // %.1f shows the deduction with one decimal place, so 2 becomes "2.0".
            mCouponDescTx.setText(String.format("优惠券已抵扣￥%.1f", deviceInfo.getData().getTicketDeduction()));
        } else {
            mCouponDescLL.setVisibility(View.GONE);
            mOriginMoneyTx.setVisibility(View.GONE);
        }
        String shopName = deviceInfo.getData().getShop().getName();
        String costDesc = deviceInfo.getData().chargeDesc();
        // zmb_pay_tip2 receives the shop name first and the charge description second.
        mPayChargeDescTx.setText(
                String.format(getString(R.string.zmb_pay_tip2), shopName, costDesc));
        // Runs after the enable flags are set, so the panels reflect them.
        refreshPayPanels();
    }
}
