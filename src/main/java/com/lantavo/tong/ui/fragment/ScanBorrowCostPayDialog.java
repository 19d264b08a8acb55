/*
 * Shows a non-cancelable sheet of borrowing prices for a scanned device and, on confirm, posts the
 * scan data on the application bus. onCreate reads the caller tag, the scan result array, the
 * tCode and the serialized device bean from the arguments. onCreateView binds every text view and
 * then calls initPromptView with that bean. initPromptView copies the terminal, shop name, regular
 * and VIP hourly, free-time and daily-cap strings, and their titles into the views. The confirm
 * button posts a BorrowCostPayEvent and dismisses; tapping either background view only dismisses.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.DeviceCheckKLineAndCdbBean;
import com.lantavo.tong.ui.event.BorrowCostPayEvent;

public class ScanBorrowCostPayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Tapping it closes the dialog, as does tapping mCostPayBgMengView.
     */
    private View mCostPayBgView;
    private String mCustomCostPerHour;
	private String mCustomFreeTime;
    private String mCustomCostLargestPerDay;
    private String mVipCostLargestPerDay;
    private String mVipFreeTime;
    private String mVipCostPerHour;

    private TextView mCustomPerHourCost;
    private TextView mCustomLargestCostPerDay;


    private TextView mVipPerHourCost;
    private TextView mVipLargestCostPerDay;
    private TextView mCountTips;
    private Button mShareButton;
    private View mCostPayBgMengView;
    private TextView mVipFreeCost;
    private TextView mFreeHourCost;
    private TextView freeTimeTitle;
    private TextView beyondTimeoutTitle;
    private TextView upperLimitTitle;
    private TextView mCostPayTerminalTip;
    private TextView mCostPayAddressTip;

    private String mBorrowAddress = "";


    private String mBorrowRuleFrom;
    private String mTerminal;

    /**
     * The scan result array from the arguments, passed on unchanged in the BorrowCostPayEvent.
     */
    private String[] result;
    private String tCode;

    /**
     * The bean read in onCreate; it is both shown by initPromptView and returned in the event.
     */
    private DeviceCheckKLineAndCdbBean mDeviceChargeBean;

    private String freeTimeTitleStr;
    private String beyondTimeoutTitleStr;
    private String upperLimitTitleStr;

    public ScanBorrowCostPayDialog() {

    }


    /**
     * Writes straight into the views, so it must run after they are bound in onCreateView. The
     * bean and its getDeviceCharge() must be non-null; a missing shop is the only case handled.
     */
    public void initPromptView(DeviceCheckKLineAndCdbBean deviceCheckKLineAndCdbBean) {
        // set terminal and address
        mTerminal = deviceCheckKLineAndCdbBean.getTerminal();
        // Without a shop the address keeps its current value, which is "" the first time.
        if(deviceCheckKLineAndCdbBean.getShop() != null) {
            mBorrowAddress = deviceCheckKLineAndCdbBean.getShop().getName();
        }

        // normal user
        mCustomCostPerHour = deviceCheckKLineAndCdbBean.getDeviceCharge().getHourPayStr();
        mCustomCostLargestPerDay = deviceCheckKLineAndCdbBean.getDeviceCharge().getDayMaxPayStr();
        mCustomFreeTime = deviceCheckKLineAndCdbBean.getDeviceCharge().getGratisTimeStr();

        // vip user
        mVipCostPerHour = deviceCheckKLineAndCdbBean.getDeviceCharge().getVipHourPayStr();
        mVipCostLargestPerDay = deviceCheckKLineAndCdbBean.getDeviceCharge().getVipDayMaxPayStr();
        mVipFreeTime = deviceCheckKLineAndCdbBean.getDeviceCharge().getVipGratisTimeStr();

        // price rule template
        freeTimeTitleStr = deviceCheckKLineAndCdbBean.getDeviceCharge().getBorrowPayTitle();
        beyondTimeoutTitleStr = deviceCheckKLineAndCdbBean.getDeviceCharge().getHourPayTitle();
        upperLimitTitleStr = deviceCheckKLineAndCdbBean.getDeviceCharge().getMaxPayTitle();

        // The bean's strings go into the views as they are; no formatting or units are added here.
        mCostPayAddressTip.setText(mBorrowAddress);
        mCostPayTerminalTip.setText(mTerminal);

        mCustomPerHourCost.setText(mCustomCostPerHour);
        mFreeHourCost.setText(mCustomFreeTime);
        mCustomLargestCostPerDay.setText(mCustomCostLargestPerDay);

        mVipPerHourCost.setText(mVipCostPerHour);
        mVipFreeCost.setText(mVipFreeTime);
        mVipLargestCostPerDay.setText(mVipCostLargestPerDay);

        // The annotation text shown under the price table.
        mCountTips.setText(deviceCheckKLineAndCdbBean.getDeviceCharge().getAnnotation());

        freeTimeTitle.setText(freeTimeTitleStr);
        beyondTimeoutTitle.setText( beyondTimeoutTitleStr);
        upperLimitTitle.setText(upperLimitTitleStr);
    }

    @Override
    public void onClick(View v) {
        if (v == mShareButton) {
            // Posts before dismissing; the event carries exactly the values read from the
            // arguments in onCreate.
            TongApplication.getBus().post(new BorrowCostPayEvent(result, tCode, mDeviceChargeBean));
            dismiss();

        } else if (v == mCostPayBgMengView ||  v == mCostPayBgView) {
            // Both background views close the dialog without posting anything.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // Requires arguments, because getArguments() is dereferenced directly; the bean read below
        // is later displayed by initPromptView.
        mBorrowRuleFrom = getArguments().getString("tong_cost_pay_borrow_from");
        result = getArguments().getStringArray("tong_scan_code_result");
        tCode = getArguments().getString("tong_scan_tcode");
        mDeviceChargeBean = (DeviceCheckKLineAndCdbBean)getArguments().getSerializable("device_check_line_and_cdb");
        // Back presses and outside touches do not close it; only the views wired in onCreateView
        // do.
        setCancelable(false);
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null; the annotation above silences the lint warning for that.
        View root = inflater.inflate(R.layout.scan_borrow_line_cost_pay_layout, null);

        freeTimeTitle = (TextView) root.findViewById(R.id.free_time);
        beyondTimeoutTitle= (TextView)root.findViewById(R.id.beyond_timeout);
        upperLimitTitle = (TextView)root.findViewById(R.id.max_foot);

        mCustomPerHourCost = (TextView) root.findViewById(R.id.cost_per_hour);
        mFreeHourCost = (TextView) root.findViewById(R.id.cost_free_time);
        mCustomLargestCostPerDay = (TextView) root.findViewById(R.id.custom_max_cost);

        mVipPerHourCost = (TextView) root.findViewById(R.id.vip_per_hour_cost);
        mVipFreeCost = (TextView) root.findViewById(R.id.vip_cost_free_time);
        mVipLargestCostPerDay = (TextView) root.findViewById(R.id.vip_max_cost);

        mCostPayAddressTip = (TextView) root.findViewById(R.id.cost_pay_address);
        mCostPayTerminalTip = (TextView) root.findViewById(R.id.cost_pay_terminal);

        mCountTips = (TextView) root.findViewById(R.id.count_tips);

        mShareButton = (Button)root.findViewById(R.id.start_share);
        // The button text is set from the confirm string, replacing whatever the layout holds.
        mShareButton.setText(getString(R.string.string_costs_confirm));
        mCostPayBgMengView = root.findViewById(R.id.cost_pay_bg_meng);
        mCostPayBgView = root.findViewById(R.id.cost_pay_bg);

        // Forced visible in code, whatever visibility the layout sets.
        mShareButton.setVisibility(View.VISIBLE);

        mCostPayBgMengView.setOnClickListener(this);
        mCostPayBgView.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        // set terminal and address
        initPromptView(mDeviceChargeBean);
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
