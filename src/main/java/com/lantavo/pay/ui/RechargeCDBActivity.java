/*
 * Shows one payment screen, either for a balance top-up or for a deposit, chosen by the pay type
 * in the intent's "data" extra. onCreate binds the views first. refreshIndicators then copies the
 * mode, the device check and the amount into shared fields, and refreshViews uses those fields to
 * pick the visible panel and the enabled channels. In top-up mode the radio group can change
 * minPay later. payCommitClick turns minPay into a charge request, and onPaySuccess closes the
 * screen with a result.
 */
package com.lantavo.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.pay.R;
import com.lantavo.pay.R2;

import java.util.HashMap;
import java.util.Map;

public class RechargeCDBActivity extends PayBaseActivity {

    @BindView(R2.id.balance_recharge_panel)
    LinearLayout mRechargePanel;
    @BindView(R2.id.deposit_panel)
    LinearLayout mDepositPanel;

    @BindView(R2.id.deposit_more_tip)
    RelativeLayout mDepositMoreTipRL;
    @BindView(R2.id.deposit_more_tip_text)
    TextView mDepositMoreTipTx;

    @BindView(R2.id.deposit_money)
    TextView mDepositMoneyTx;
    @BindView(R2.id.pay_mymoney)
    TextView mMyMoneyTx;
    @BindView(R2.id.pay_sel_group)
    RadioGroup mPaySelGroup;

    @OnClick(R2.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R2.id.pay_commit)
    public void payCommitClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", selectedPayType);
        // The amount is sent in cents, rounded to the nearest cent: minPay 10.0 gives
        // 1000.
        params.put("amount", (int) Math.round(minPay * 100));

        // Only modes 1 to 3 send a charge request; any other mode makes the click do nothing.
        switch (rechargeMode) {
            case 1:
            case 2:
            case 3:
                requestCharge("https://mobile-api.example/cdt/chargeCreate", params);
            default:
        }
    }

    @Override
    protected void onPaySuccess() {
        super.onPaySuccess();
        boolean isRecharge = rechargeMode == 1;
        ToastUtil.showToast(getString(isRecharge ? R.string.pay_result_tip0_1 : R.string.pay_result_tip0));
        // RechargeLineActivity reacts to result code 4097 on request 32769 by scheduling a
        // user-info fetch.
        setResult(4097);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void refreshIndicators() {
        Bundle b = getIntent().getExtras();
        // Throws if the intent has no extras or no "data" entry; there is no fallback amount.
        PayBaseData pd = (PayBaseData) b.getSerializable("data");
        DeviceCheckBean deviceCheck = pd.getDeviceCheck();
        int rechargeMode = pd.getPayType();
        double amount = pd.getAmount();
        // mode 1 recharges the balance, modes 2 and 3 pay the missing deposit
        switch (rechargeMode) {
            case 1:
                // Fixed starting value, equal to the first radio choice in selectRechargeAmount.
                amount = 10.0;
                break;
            case 2:
                // The short money is held in cents, so 1990 becomes 19.9; modes 2 and 3 need a
                // non-null device check here.
                amount = deviceCheck.getCdb().getShortMoney().intValue() / 100f;
                break;
            case 3:
                amount = deviceCheck.getCdb().getShortMoney().intValue() / 100f;
                break;
            default:
        }

        this.rechargeMode = rechargeMode;
        this.deviceCheck = deviceCheck;
        this.minPay = amount;
    }

    private void refreshViews() {
        // The channel flags must be set before refreshPayPanels reads them; with no device check,
        // both channels stay enabled.
        appPayEnabled = false;
        wechatEnabled = deviceCheck != null ? isPayTypeAvailable(deviceCheck.getPayType(), 1) : true;
        alipayEnabled = deviceCheck != null ? isPayTypeAvailable(deviceCheck.getPayType(), 2) : true;

        refreshPayPanels();

        boolean balanceVisible = rechargeMode == 1;
        boolean depositVisible = rechargeMode == 2 || rechargeMode == 3;

        mRechargePanel.setVisibility(balanceVisible ? View.VISIBLE : View.GONE);
        mDepositPanel.setVisibility(depositVisible ? View.VISIBLE : View.GONE);

        if (balanceVisible) {
            mMyMoneyTx.setText(String.format(getString(R.string.pay_more_money2), "" + amount));
            mPaySelGroup.setOnCheckedChangeListener((radioGroup, id) -> selectRechargeAmount(radioGroup, id));

        }

        if (depositVisible) {
            boolean overDeposit = rechargeMode == 3;
            // Deposit panel values come from the device check, so modes 2 and 3 need one with its
            // cdb and charge parts.
            int borrowMoney = deviceCheck.getDeviceCharge().getBorrowCDBMoney();
            int deposit = deviceCheck.getCdb().getShortMoney();
            // Cents shown as yuan: 3000 shows ￥30.0.
            mDepositMoneyTx.setText(String.format("￥%s", deposit / 100f));

            mDepositMoreTipRL.setVisibility(overDeposit ? View.VISIBLE : View.GONE);
            mDepositMoreTipTx.setText(overDeposit ? String.format(getString(R.string.tip_borrow_overmax2), borrowMoney) : "");
        }
    }

    private void selectRechargeAmount(RadioGroup radioGroup, int id) {
        double amount = 0;
        // Radio ids map to 10, 50 or 100; any other id returns and keeps the previous minPay.
        if (id == R.id.pay_sel_1) amount = 10;
        else if (id == R.id.pay_sel_2) amount = 50;
        else if (id == R.id.pay_sel_3) amount = 100;
        else return;

        this.minPay = amount;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_cdb);
        // Views must be bound before refreshViews touches them, and refreshIndicators must run
        // first because refreshViews reads rechargeMode and deviceCheck.
        ButterKnife.bind(this);

        refreshIndicators();
        refreshViews();
    }
}
