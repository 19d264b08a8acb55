/*
 * Shows a non-cancelable dialog that lets the user pick a payment channel, creates a recharge
 * order on the server and passes the returned charge to a payment activity. onCreate reads the
 * amount, VIP type, caller tag and texts from the fragment arguments. onCreateView binds the
 * buttons and fills the title and content. onClick checks the WeChat app before the "wx" channel
 * and calls recharge, which builds parameters by caller tag and posts them. While a request is
 * pending, the button group mRecharge is hidden and the loading spinner is shown; the fail,
 * timeout and no-id paths swap them back.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.thirdlogin.login.ThirdWeiXinLoginApi;
import com.lantavo.tong.utils.UToast;
import com.tencent.mm.opensdk.constants.Build;
import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RechargeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor; recharge passes it to the data loader and reads
     * the package name from it.
     */
    Context mCtx;
    /**
     * loading and mRecharge are toggled as a pair: the spinner is visible while a request is
     * pending, and the payment buttons are visible otherwise.
     */
    ProgressBar loading;
    View mRecharge;

    private View mCancel;
    private View mWeixin;
    private View mAlipay;
    private TextView mTitle;
    private TextView mContent;
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private String content;
    private int cash_vip_type;
    private String cash_recharge_from_where;
    private String cash_amount;
    private String cash_conment;
    private String borrowLineTitleTip;

    public RechargeDialog() {

    }

    /**
     * Keeps the context in mCtx for recharge; the annotation silences the lint check for
     * non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public RechargeDialog(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Picks parameters by caller tag: "RechargeActiviy" sends buyVipType and channel,
     * "MainActiviy" sends amount and channel, and any other tag, including "" or null, sends all
     * three. For example, with no arguments and the wx channel this gives amount=10000,
     * channel=wx, buyVipType=0.
     */
    private void recharge(String channel) {
        Map<String, String> params = new HashMap<String, String>();

        if ("RechargeActiviy".equals(cash_recharge_from_where)) {
            // Appending "" turns the int into its decimal string, so 2 becomes "2".
            params.put("buyVipType", cash_vip_type + "");
            params.put("channel", channel);
        } else if ("MainActiviy".equals(cash_recharge_from_where)) {
            params.put("amount", cash_amount);
            params.put("channel", channel);
        } else {
            params.put("amount", cash_amount);
            params.put("channel", channel);
            params.put("buyVipType", cash_vip_type + "");
        }

        mDataLoader.postData("https://mobile-api.powerbank.example:8088/cdt/chargeCreate", params, mCtx, new HHttpDataLoader.HDataListener() {


            @Override
            public void onFinish(String mData) {
                try {
                    // Expects charge as a string, result as a number and msg; a missing key or
                    // malformed JSON throws into the catch, which shows only a parsing-error
                    // toast.
                    JSONObject json = new JSONObject(mData);
                    String charge = json.getString("charge");
                    double result = json.getDouble("result");
                    String msg = json.getString("msg");

                    // result is read as a double, so 1 and 1.0 both count as success; any other
                    // value shows the server's msg.
                    if (result == 1) {
                        // Only a charge string containing "id" is forwarded to the payment screen;
                        // otherwise the spinner is hidden and the buttons return.
                        if (charge.contains("id")) {
                            Intent intent = new Intent();
                            String packageName = mCtx.getPackageName();
                            // An explicit component built from the runtime package name points at
                            // the app's own .wxapi.WXPayEntryActivity.
                            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                            intent.setComponent(componentName);
                            // The charge JSON travels as a string extra under this key; request
                            // code 200 tags the result returned to this fragment.
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            startActivityForResult(intent, 200);

                            dismiss();

                        } else {
                            loading.setVisibility(View.GONE);
                            mRecharge.setVisibility(View.VISIBLE);
                        }


                    } else {
                        UToast.showShortToast(msg);
                    }
                } catch (Exception e) {
                    UToast.showDataParsingError();
                }
            }


            @Override
            public void onFail(String str) {
                // The failure and timeout callbacks each show a message and restore the buttons so
                // another channel can be tried.
                Toast.makeText(mCtx, getString(R.string.network_bad), Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
                mRecharge.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnectTimeoutException(String e) {
                UToast.showConnectTimeoutToast();
                loading.setVisibility(View.GONE);
                mRecharge.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSocketTimeoutException(String e) {
                UToast.showSocketTimeoutToast();
                loading.setVisibility(View.GONE);
                mRecharge.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference with those bound in onCreateView.
        if (v == mCancel) {
            dismiss();
        } else if (v == mWeixin) {
            // The "wx" channel runs only when the WeChat app is installed and its supported API
            // level is at least Build.MIN_SDK_INT; otherwise a toast explains why and the buttons
            // stay visible.
            if (!ThirdWeiXinLoginApi.isWXAPPInstalled(getActivity())) {
                UToast.showShortToast(getString(R.string.string_install_weixin));
            } else if (ThirdWeiXinLoginApi.mWXAPI.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
                UToast.showShortToast(getString(R.string.string_weixin_version_too_low));
            } else {
                recharge("wx");
                // Hides the buttons and shows the spinner once the request has been issued.
                loading.setVisibility(View.VISIBLE);
                mRecharge.setVisibility(View.GONE);
            }

        } else if (v == mAlipay) {
            recharge("alipay");
            loading.setVisibility(View.VISIBLE);
            mRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog window a translucent, title-less theme.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        if (getArguments() != null) {
            // Defaults: amount "10000", VIP type 0, caller tag "" and texts from string resources.
            // Without any arguments only the amount is set, and the text fields stay null.
            cash_amount = getArguments().getString("cash_recharge_cash_amount", "10000");
            cash_conment = getArguments().getString("cash_recharge_comment", getString(R.string.string_pay_amount_perday));
            cash_vip_type = getArguments().getInt("cash_recharge_vip_type", 0);
            borrowLineTitleTip = getArguments().getString("tong_borrow_line_title", getString(R.string.string_user_no_vip));
            cash_recharge_from_where = getArguments().getString("cash_recharge_from_where", "");
        } else {
            cash_amount = "10000";
        }

        // Outside touches do not close the dialog.
        setCancelable(false);

        // Runs during creation, before any click can call isWXAPPInstalled or read mWXAPI.
        ThirdWeiXinLoginApi.getWXAPI(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root.
        View root = inflater.inflate(R.layout.dialog_recharge, null);
        mRecharge = root.findViewById(R.id.recharge);

        mWeixin = root.findViewById(R.id.weixin);
        mWeixin.setOnClickListener(this);

        mAlipay = root.findViewById(R.id.alipay);
        mAlipay.setOnClickListener(this);

        mCancel = root.findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);

        loading = (ProgressBar) root.findViewById(R.id.loading);
        mTitle = (TextView) root.findViewById(R.id.title);
        // The title and content keep the layout's own text when StringUtils.isEmpty accepts the
        // value.
        if(!StringUtils.isEmpty(borrowLineTitleTip)) {
            mTitle.setText(borrowLineTitleTip);
        }

        mContent = (TextView) root.findViewById(R.id.content);
        if(!StringUtils.isEmpty(cash_conment)) {
            mContent.setText(cash_conment);
        }

        // the back key closes the dialog even though it is not cancelable
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so no further key handling runs after
                // dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }


            }
        });
        return root;
    }

    /**
     * Keeps the text in content; the content view itself is filled from cash_conment in
     * onCreateView.
     */
    public void setContent(String content) {
        this.content = content;
        if (mContent != null) {
        }
    }

    /**
     * Updates mTitle at once if the view exists, and otherwise leaves the text for onCreateView.
     * onCreate overwrites borrowLineTitleTip whenever arguments exist, so a call made before
     * onCreate only lasts when there are no arguments.
     */
    public void setTitle(String title) {
        borrowLineTitleTip = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

}
