/*
 * Base activity for payment screens. It chooses among balance, WeChat and Alipay payment, asks a
 * server for a charge, and hands that charge to the Ping++ SDK. Subclasses set the availability
 * flags, minPay and the device data, then call refreshPayPanels. That method shows the panels,
 * computes the usable balance and picks a default selection. payTypeSelectedClick lets the user
 * change the choice, requestCharge posts the order, and onActivityResult turns the SDK result into
 * onPaySuccess or a message dialog, all sharing the protected fields below.
 */
package com.lantavo.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.devicecheck.PayType;
import com.lantavo.baselib.model.ldb.deviceinfo.DeviceInfoBean;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.tong.R;
import com.pingplusplus.android.Pingpp;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PayBaseActivity extends BaseActivity {

    protected DeviceInfoBean deviceInfo;
    protected DeviceCheckBean deviceCheck;

    /**
     * Null until refreshPayPanels or a click sets it to one of "amount", "wx" or "alipay".
     */
    protected String selectedPayType;

    /**
     * Any value other than 1 makes cancel and fail results show the plain message variants instead
     * of the _1 recharge wording.
     */
    protected int rechargeMode = 1;
    protected Long payLimit = 0L;
    protected Boolean presentEnabled = false;
    /**
     * Compared with amount to decide whether the balance can pay. At exactly 0, the WeChat and
     * Alipay options refuse to be selected.
     */
    protected double minPay = 0;

    protected boolean appPayEnabled = false;   //余额支付是否可用
    protected boolean wechatEnabled = true;
    protected boolean alipayEnabled = true;

    /**
     * Usable balance, computed by refreshPayPanels and compared with minPay by
     * payTypeSelectedClick.
     */
    protected double amount;

    //支付体系相关view
    @BindView(R.id.progressbar)
    protected RelativeLayout mProgressbar;
    @BindView(R.id.app_pay_selection)
    protected LinearLayout mAppPayPanel;
    @BindView(R.id.app_pay_selection_title)
    protected TextView mAppPayTitleTx;
    @BindView(R.id.app_pay_selection_subtitle)
    protected TextView mAppPaySubtitleTx;
    @BindView(R.id.app_pay_recharge)
    protected LinearLayout mAppRechargePanel;
    @BindView(R.id.app_pay_selection_indicator)
    protected ImageView mAppPayIndicator;
    @BindView(R.id.wechat_pay_selection)
    protected LinearLayout mWechatPanel;
    @BindView(R.id.wechat_pay_selection_indicator)
    protected ImageView mWechatIndicator;
    @BindView(R.id.alipay_selection)
    protected LinearLayout mAlipayPanel;
    @BindView(R.id.alipay_selection_indicator)
    protected ImageView mAlipayIndicator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.getInstance().scheduleUserInfoFetch();
    }


    /**
     * Compares selectedPayType against the same literals this class assigns to it, and sets the
     * selected icon on the panel that matches.
     */
    private void refreshIndicators(){
        //APP余额支付
        mAppPayIndicator.setImageResource("amount"==selectedPayType?R.mipmap.icon_zhifu_selected:R.mipmap.icon_zhifu_unselected);

        //微信支付
        mWechatIndicator.setImageResource("wx"==selectedPayType?R.mipmap.icon_zhifu_selected:R.mipmap.icon_zhifu_unselected);

        //支付宝支付
        mAlipayIndicator.setImageResource("alipay"==selectedPayType?R.mipmap.icon_zhifu_selected:R.mipmap.icon_zhifu_unselected);
    }



    protected void requestCharge(String url, Map<String, Object> params){

        mProgressbar.setVisibility(View.VISIBLE);
        // requestTags comes from BaseActivity; index 4 is the tag attached to this charge request.
        OKHttpUtil.getInstance().postWithTag(url, params, requestTags[4], new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                mProgressbar.setVisibility(View.GONE);

                try{
                    Gson gson = new Gson();
                    // Gson reads JSON numbers in an untyped map as Double, which is why result is
                    // cast to double below.
                    Map<String, Object> resultMap = gson.fromJson(result, new TypeToken<Map<String, Object>>(){}.getType());

                    // A missing result key or a non-numeric value throws here and is reported by
                    // the catch as a parse error.
                    if(((double)resultMap.get("result"))==LDHttpConfig.successCode){

                        Map<String, Object> chargeMap = (Map<String, Object>)resultMap.get("charge");
                        // The charge object is serialized back to JSON because
                        // Pingpp.createPayment takes a string; the SDK's outcome returns through
                        // onActivityResult.
                        String chargeStr = gson.toJson(chargeMap);
                        Pingpp.createPayment(PayBaseActivity.this, chargeStr);
                    }else{
                        DialogUtil.showTipDialog(PayBaseActivity.this, (String)resultMap.get("msg"));
                    }
                }catch (Exception E){
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {

                // Only the spinner is hidden; no message is shown for a request error.
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }


    //判断支付方式是否可用
    protected boolean isPayTypeAvailable(List<PayType> payTypes, int payType){

        boolean bResult = false;

        // Null or empty lists give false, and so does any payType other than 1 or 2.
        if(null==payTypes || 0==payTypes.size()) {
            return bResult;
        }

        if(1==payType || 2==payType){

            // The first entry with a matching type decides: isAvailable 0 gives false and any
            // other value gives true, while later duplicates are ignored. For example, [{1, 0},
            // {1, 1}] with payType 1 returns false.
            for(PayType cur: payTypes){

                if(cur.getPayType().intValue()==payType){

                    if(0==cur.getIsAvailable()){
                        bResult = false;
                    }
                    else{
                        bResult = true;
                    }

                    break;
                }
            }
        }

        return bResult;
    }


    @OnClick(R.id.cdb_agreement)
    public void agreementClick(){

        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class, getString(R.string.setting_tip3), "https://wx.chargeshare.example/share/usageAgreement.html");
    }


    @OnClick(R.id.cdb_charge_protocol)
    public void protocolClick(){

        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class, getString(R.string.setting_tip4), "https://wx.chargeshare.example/share/rechargeAgreement.html");
    }


    @OnClick({R.id.app_pay_selection, R.id.wechat_pay_selection, R.id.alipay_selection})
    public void payTypeSelectedClick(View view){

        if (view.getId() == R.id.app_pay_selection) {

            // With too little balance (amount 5.0, minPay 10), the balance panel opens the
            // recharge screen instead and the previous selection stays.
            if(amount>=minPay){
                selectedPayType = "amount";
            }
            else{
                openRechargeCDB();
            }
        } else if (view.getId() == R.id.wechat_pay_selection) {

            // Returns before refreshIndicators, so the indicators keep their current state.
            if(0==minPay){
                ToastUtil.showToast(getString(R.string.pay_0_err_tip));
                return;
            }
            else{
                selectedPayType = "wx";
            }
        } else if (view.getId() == R.id.alipay_selection) {

            if(0==minPay){
                ToastUtil.showToast(getString(R.string.pay_0_err_tip));
                return;
            }
            else{
                selectedPayType = "alipay";
            }
        }

        refreshIndicators();
    }


    protected void refreshPayPanels(){

        mProgressbar.setVisibility(View.GONE);

        mAppPayPanel.setVisibility(appPayEnabled?View.VISIBLE:View.GONE);
        mWechatPanel.setVisibility(wechatEnabled?View.VISIBLE:View.GONE);
        mAlipayPanel.setVisibility(alipayEnabled?View.VISIBLE:View.GONE);

        if(appPayEnabled){ //余额支付
            // Relies on BaseApplication already holding a user, whose money fields are read
            // directly.
            User user = BaseApplication.getInstance().getUser();
            if(presentEnabled){
                // BigDecimal keeps the subtraction exact in decimal: money 0.3 and present money
                // 0.1 give 0.2, not the 0.19999999999999998 that plain double subtraction
                // produces.
                amount = BigDecimal.valueOf(user.getMoney())
                        .subtract(BigDecimal.valueOf(user.getPresentMoney())).doubleValue();
                mAppPaySubtitleTx.setText(String.format(getString(R.string.pay_line_amount_tip), ""+amount));
            }
            else{
                amount = user.getMoney();
                mAppPaySubtitleTx.setText(String.format("余额：￥%s", ""+amount));
            }

            // Below minPay, the balance row switches to its no-money title, shows the recharge
            // panel and hides its indicator.
            boolean moneyEnabled = amount>=minPay;

            mAppPayTitleTx.setText(moneyEnabled?getString(R.string.pay_amount):getString(R.string.pay_nomoney));
            mAppRechargePanel.setVisibility(moneyEnabled?View.GONE:View.VISIBLE);
            mAppPayIndicator.setVisibility(moneyEnabled?View.VISIBLE:View.GONE);

            // Defaults apply only while nothing is selected, in the order balance, WeChat, Alipay,
            // so a choice the user made earlier survives a refresh.
            if(null==selectedPayType && moneyEnabled){
                selectedPayType = "amount";
            }
        }
        else {
            // Even when the balance panel is hidden, amount still holds the full balance.
            amount = BaseApplication.getInstance().getUser().getMoney();
        }

        if(wechatEnabled){
            if(null==selectedPayType){
                selectedPayType = "wx";
            }
        }

        if(alipayEnabled){
            if (null == selectedPayType) {
                selectedPayType = "alipay";
            }
        }

        refreshIndicators();
    }


    public void openRechargeCDB(){

        Intent intent = new Intent(this, RechargeCDBActivity.class);

        Bundle bundle = new Bundle();
        // deviceCheck is passed to the recharge screen inside PayBaseData. Its reply arrives under
        // request code 32769, which onActivityResult in this class does not branch on.
        bundle.putSerializable("data", new PayBaseData(1, deviceCheck));
        intent.putExtras(bundle);
        startActivityForResult(intent, 32769);
    }


    /**
     * Hook that runs only when the SDK reports success; it is empty here so subclasses can add
     * their own follow-up.
     */
    protected void onPaySuccess(){

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //支付页面返回处理
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            // Results other than RESULT_OK are ignored without any message.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 */

                LogUtil.logInfo(getClass() + " 支付完成 result: " + result);

                // 未知的返回值原样显示
                String errorMsg = result;

                // Chooses between the recharge wording and the plain wording for cancel and fail.
                boolean bRecharge = rechargeMode==1?true:false;

                switch (result){

                    // Success returns early, so no dialog is shown.
                    case "success":
                        onPaySuccess();
                        return;

                    case "cancel":
                        errorMsg = bRecharge?getString(R.string.pay_result_tip2_1):getString(R.string.pay_result_tip2);
                        break;

                    case "invalid":
                        errorMsg = getString(R.string.pay_result_tip3);
                        break;

                    case "unknown":
                        errorMsg = getString(R.string.pay_result_tip4);
                        break;

                    case "fail":
                        errorMsg = bRecharge?getString(R.string.pay_result_tip1_1):getString(R.string.pay_result_tip1);
                        break;
                    // Any unlisted result falls through and is shown as the raw string.
                    default:
                }

                DialogUtil.showTipDialog(this, errorMsg);
            }
        }
    }
}
