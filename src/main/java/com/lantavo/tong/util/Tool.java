/*
 * Builds price text from string resources reached through the application context. buildPriceText
 * returns null when there is no device data or the line is not for sale. Without a ticket it
 * returns the plain formatted line price. With a ticket it returns a styled sequence: the currency
 * sign, the discounted price and the struck-through original. formatCurrency drops the decimals
 * for whole amounts.
 */
package com.lantavo.tong.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.devicecheck.Line;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.tong.LaidianApp;
import com.lantavo.tong.R;

public class Tool {

    public static CharSequence buildPriceText(DeviceCheckBean deviceCheckBean, Ticket ticket) {

        float price = 0.0f;

        if (null == deviceCheckBean) {
            return null;
        }

        Line line = deviceCheckBean.getLine();
        // A missing line or a canSellLine of 0 both give null.
        if (null != line && 0 != line.getCanSellLine()) {

            price = deviceCheckBean.getDeviceCharge().getBuyLinePay().floatValue();
            String text = String.format(getAppString(R.string.buy_line_price_format), price);


            if (null != ticket) {

                // For example, price 10 and discount 0.8 give 8.0, which is shown as "8.0 " with a
                // trailing space that separates it from the original price.
                float fPrice = price * ticket.getDiscountInfo().getDiscount().floatValue();

                SpannableString currency = new SpannableString(getAppString(R.string.currency));
                currency.setSpan(new ForegroundColorSpan(Color.parseColor("#f62971")), 0, currency.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The true flag makes the size in dp, so 12 here and 16 for the price scale with
                // screen density.
                currency.setSpan(new AbsoluteSizeSpan(12, true), 0, currency.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // 真实的售价
                SpannableString sPrice = new SpannableString(String.format("%.1f ", fPrice));
                sPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#f62971")), 0, sPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sPrice.setSpan(new AbsoluteSizeSpan(16, true), 0, sPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // 划线价格
                SpannableString originPrice = new SpannableString(text);
                originPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                originPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                originPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                SpannableStringBuilder priceText = new SpannableStringBuilder();
                priceText.append(currency);
                priceText.append(sPrice);
                priceText.append(originPrice);

                return priceText;
            } else {
                return text;
            }
        } else {
            return null;
        }
    }

    public static String formatCurrency(float money) {

        String text;
        // Whole amounts use the integer format. For example, 3.0 gives (int) 300 % 100 = 0, so the
        // integer format is used, while 2.5 gives 250 % 100 = 50, so the one-decimal format is
        // used.
        if ((int) (money * 100) % 100 == 0) {
            text = String.format(getAppString(R.string.currency_format), (int) money);
        } else {
            text = String.format(getAppString(R.string.currency_format_1f), money);
        }

        return text;

    }

    /**
     * Reads the string through the Context returned by LaidianApp.initSdks(), so callers need no
     * context of their own.
     */
    public static String getAppString(int resId) {
        Context context = LaidianApp.initSdks();
        return context.getString(resId);
    }
}
