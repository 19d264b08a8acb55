/*
 * Shows a full-screen, transparent dialog with the high-battery return award taken from a
 * DeviceCheckBean, which the caller passes to setDeviceCheckBean before the view is created.
 * onCreateView inflates the layout, binds the views through ButterKnife, blocks back-press and
 * outside-tap cancellation, and then calls updateAwardViews. That method fills in the battery
 * threshold and the coupon text. It also turns the coupon into charging time: payTime divided by
 * hourPay, times the coupon. That time is shown in hours, as a half hour, or in minutes. Only the
 * close button dismisses the dialog.
 */
package com.lantavo.tong.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.model.devicecheck.BatteryAward;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.view.ClickImageView;
import com.lantavo.tong.R;

public class DialogBorrowBatteryAward extends DialogFragment {

    @BindView(R.id.battery_threshold)
    TextView mBatteryThresholdTV;

    @BindView(R.id.award_title)
    TextView mAwardTitleTV;

    @BindView(R.id.award_desc)
    TextView mAwardDesc;

    @BindView(R.id.btn_close)
    ClickImageView mCloseBtn;

    private DeviceCheckBean deviceCheckBean;

    public void setDeviceCheckBean(DeviceCheckBean deviceCheckBean){
        this.deviceCheckBean = deviceCheckBean;
    }

    @OnClick(R.id.btn_close)
    public void closeAction(){
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View content = inflater.inflate(R.layout.dialog_borrow_battery_award,container);

        // Binding must happen before updateAwardViews, because the TextView fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, content);

        // The transparent window background lets the layout draw its own backdrop over the
        // fullscreen theme.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the fragment and its dialog are made non-cancelable, so closeAction is the only way
        // out.
        setCancelable(false);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        updateAwardViews();

        return content;
    }


    private void updateAwardViews(){
        // With no bean or no award, the views keep the text from the layout.
        if (deviceCheckBean==null){
            return;
        }
        BatteryAward batteryAward = deviceCheckBean.getHighBatteryCharge();
        if (batteryAward==null){
            return;
        }

        int Threshold = batteryAward.getBatteryLevel();
        float coupon = batteryAward.getCoupon();

        // A battery level of 80 shows as ">80%".
        mBatteryThresholdTV.setText(String.format(">%d%%",Threshold));

        // cp holds the first two decimal digits of the coupon. 2.0 gives 200 % 100 = 0 and uses
        // the integer format "2", while 1.5 gives 150 % 100 = 50 and uses the float format.
        int cp = ((int) (coupon * 100)) % 100;
        if (cp== 0){
            int couponShowVal = (int) coupon;
            mAwardDesc.setText(String.format(getString(R.string.borrow_battery_award_desc_format), couponShowVal));
        }else {
            mAwardDesc.setText(String.format(getString(R.string.borrow_battery_award_desc_format_f),coupon));
        }

        // payTime：收费的单位时长，毫秒为单位；hourPay：小时计费
        int hourPayRMB = deviceCheckBean.getDeviceCharge().getHourPay();
        int pt = deviceCheckBean.getDeviceCharge().getPayTime();
        // Dividing by a float avoids integer division. With payTime 3,600,000 ms, hourPay 2 and
        // coupon 1, the result is 1,800,000 ms.
        float timeDuration = (pt/(float)hourPayRMB) * coupon;
        // 60*60*1000 is one hour in milliseconds.
        if (timeDuration>=60*60*1000){
            float durationH = timeDuration/(60*60*1000);
            // This is the same two-decimal test as for the coupon: 7,200,000 ms gives 2.0 hours
            // and the integer format, while 5,400,000 ms gives 1.5 and the float format.
            int titleTimeH = (int) (durationH * 100) % 100;
            if (titleTimeH == 0) {
                int titleTimeHInt = (int) durationH;
                mAwardTitleTV.setText(String.format(getString(R.string.borrow_battery_award_title_format_h_int), titleTimeHInt));
            } else {

                mAwardTitleTV.setText(String.format(getString(R.string.borrow_battery_award_title_format_h_f), durationH));
            }
        }else{

            // A duration of exactly 1,800,000 ms, after truncating to long, gets the dedicated
            // half-hour string.
            if((long)timeDuration == (30 * 60 * 1000L)){
                mAwardTitleTV.setText(getString(R.string.borrow_battery_award_title_half_hour));
            }else {
                // Any other duration under an hour shows as truncated whole minutes, so 1,250,000
                // ms shows as 20.
                int titleTimeM = (int) ( timeDuration / 1000f / 60f);
                mAwardTitleTV.setText(String.format(getString(R.string.borrow_battery_award_title_format_m_int), titleTimeM));
            }
        }


    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


}
