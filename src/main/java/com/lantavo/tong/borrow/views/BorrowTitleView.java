/*
 * Builds the title and subtitle for the borrow screen from a device bean. Every setter stores its
 * value and calls updateTitle, which does nothing until a bean is set and hands over to
 * updateBuyLineTitle in select-line mode. In borrow mode the subtitle joins free time, billing
 * rate and daily cap. When the current level beats the award threshold, it also adds the deposit
 * and a coloured battery award line.
 */
package com.lantavo.tong.borrow.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lantavo.baselib.model.devicecheck.BatteryAward;
import com.lantavo.baselib.model.devicecheck.DeviceCharge;
import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.devicecheck.Line;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.tong.R;
import com.lantavo.tong.util.Tool;

import java.util.ArrayList;

public class BorrowTitleView extends LinearLayout {

    /**
     * When true the view shows line-purchase text instead of borrow pricing.
     */
    private boolean selectLineMode = false;
    /**
     * Battery level as a fraction; updateTitle scales it by 100 before comparing it with the award
     * level.
     */
    private float level = 0;
    private Ticket buyLineCoupon = null;

    @BindView(R.id.title_tv)
    TextView titleTV;

    @BindView(R.id.subtitle_tv)
    TextView subtitleTV;

    private DeviceCheckBean deviceCheck = null;

    public BorrowTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateTitle() {
        if (deviceCheck == null) {
            return;
        }

        if (selectLineMode) {
            updateBuyLineTitle();
            return;
        }

        // 标题
        titleTV.setText(Tool.getAppString(deviceCheck.hasCDB() ? R.string.borrow_one_title : R.string.borrow_one_title_empty));

        String deposit = String.format(Tool.getAppString(R.string.borrow_deposit_format), deviceCheck.getDeviceCharge().getBorrowCDBMoney());
        ArrayList<String> costList = new ArrayList<>();
        DeviceCharge deviceCharge = deviceCheck.getDeviceCharge();

        // Free time arrives in milliseconds. For example, 5,400,000 gives 5,400 seconds, which is
        // 1 hour 30 minutes and uses the hours-and-minutes format.
        int totalSeconds = deviceCharge.getGratisTime() / 1000;
        if (totalSeconds > 0) {
            int hour = totalSeconds / 3600;
            int mins = (totalSeconds % 3600) / 60;

            String freeTime = null;
            // Whole hours decide the format. Under an hour, less than 5 minutes gives no free-time
            // text, so 240 seconds adds nothing.
            if (hour > 0) {
                if (mins > 0) {
                    freeTime = String.format(Tool.getAppString(R.string.borrow_free_time_format_hh_mm), hour, mins);
                } else {
                    freeTime = String.format(Tool.getAppString(R.string.borrow_free_time_format_hh), hour);
                }
            } else if (mins >= 5) {
                freeTime = String.format(Tool.getAppString(R.string.borrow_free_time_format_mm), mins);
            }

            if (freeTime != null) {
                costList.add(freeTime);
            }
        }
        String payDesc = null;
        // Pay time is also in milliseconds. Under an hour, exactly 30 minutes uses the half-hour
        // text and any other value prints minutes, so 1,200,000 gives 20. One hour, whole
        // multiples of an hour (7,200,000 gives 2) and other values (5,400,000 gives 1.5) each get
        // their own format.
        if (deviceCharge.getPayTime() < 60 * 60 * 1000) {
            if (deviceCharge.getPayTime() == 30 * 60 * 1000) {
                payDesc = String.format(Tool.getAppString(R.string.borrow_cost_per_half_hour), Tool.formatCurrency(deviceCharge.getHourPay()));
            } else {
                payDesc = String.format(Tool.getAppString(R.string.borrow_cost_per_multi_minutes), Tool.formatCurrency(deviceCharge.getHourPay()), deviceCharge.getPayTime() / (60 * 1000));
            }
        } else if (deviceCharge.getPayTime() == 60 * 60 * 1000) {
            payDesc = String.format(Tool.getAppString(R.string.borrow_cost_per_hour), Tool.formatCurrency(deviceCharge.getHourPay()));
        } else if (deviceCharge.getPayTime() % (60 * 60 * 1000) == 0) {
            payDesc = String.format(Tool.getAppString(R.string.borrow_cost_per_multi_hours), Tool.formatCurrency(deviceCharge.getHourPay()), deviceCharge.getPayTime() / (60 * 60 * 1000));
        } else {
            payDesc = String.format(Tool.getAppString(R.string.borrow_cost_per_multi_hours_f), Tool.formatCurrency(deviceCharge.getHourPay()), (double)deviceCharge.getPayTime() / (60 * 60 * 1000));
        }

        if (payDesc != null) {
            costList.add(payDesc);
        }

        // The daily cap is listed only when it is positive.
        if (deviceCharge.getDayMaxPay() > 0) {
            String costMax = String.format(Tool.getAppString(R.string.borrow_max_cost_per_day), Tool.formatCurrency(deviceCharge.getDayMaxPay()));
            costList.add(costMax);
        }

        StringBuffer sbCost = new StringBuffer();
        // Joins the parts with a full-width comma and none after the last, so three parts become
        // "a，b，c".
        for (int i = 0; i < costList.size(); i++) {
            sbCost.append(costList.get(i));
            if (i + 1 < costList.size()) {
                sbCost.append("，");
            }
        }
        String cost = sbCost.toString();

        // 电量奖励提示
        BatteryAward highBatteryAward = deviceCheck.getHighBatteryCharge();
        boolean ShowBatteryAward = false;
        SpannableString batteryText = null;
        if (highBatteryAward != null) {
            // Both bounds are strict. A level of 0.8 shows an award set at 70 but not one set at
            // 80, and an award level of 0 is never shown.
            if (highBatteryAward.getBatteryLevel() > 0 && highBatteryAward.getBatteryLevel() < level * 100) {
                ShowBatteryAward = true;
            }

            if (ShowBatteryAward) {
                String fmt = Tool.getAppString(R.string.borrow_battery_award_content_format);
                String text = String.format(fmt, highBatteryAward.getBatteryLevel(), highBatteryAward.getCoupon());
                batteryText = new SpannableString(text);
                batteryText.setSpan(new ForegroundColorSpan(Color.parseColor("#f62971")), 0, batteryText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        CharSequence CS =null;
        // With an award the subtitle has three lines: deposit, cost and award. Without one, only
        // the cost line is shown and the deposit string goes unused.
        if (batteryText != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(deposit);
            ssb.append("\n");
            ssb.append(cost);
            ssb.append("\n");
            ssb.append(batteryText);
            CS =ssb;
        } else {
            CS = String.format("%s", cost);
        }

        subtitleTV.setText(CS);
    }

    private void updateBuyLineTitle() {
        if (deviceCheck == null) {
            return;
        }

        if (selectLineMode == false) {
            return;
        }

        // The line may be null; in that case, or when getCanSellLine is not positive, the
        // unsupported title is used.
        Line line = deviceCheck.getLine();

        //标题
        titleTV.setText(Tool.getAppString(line != null && line.getCanSellLine() > 0 ? R.string.buy_line_title : R.string.buy_line_title_unsupport));

        //描述
        CharSequence bubleSubtitle=Tool.buildPriceText(deviceCheck,buyLineCoupon);
        // The price text combines the bean with the current coupon, which starts out null.
        subtitleTV.setText(bubleSubtitle);

    }

    public void setDeviceCheck(DeviceCheckBean deviceCheckBean) {
        deviceCheck = deviceCheckBean;
        updateTitle();
    }

    /**
     * The coupon only feeds the select-line subtitle, but the whole title is rebuilt.
     */
    public void setBuyLineCoupon(Ticket ticket) {
        buyLineCoupon = ticket;
        updateTitle();
    }

    public void setLevel(float level) {
        this.level = level;
        updateTitle();
    }

    public void setSelectLineMode(boolean isSelectLineMode) {
        selectLineMode = isSelectLineMode;
        updateTitle();
    }

}
