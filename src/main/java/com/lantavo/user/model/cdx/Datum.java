/*
 * Gson model for one line-purchase record. status is a primitive int, so a reply without it reads
 * as 0, while payMoney and the strings stay null.
 */
package com.lantavo.user.model.cdx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一条充电线购买记录，status 为 1 表示出线成功
 */
public class Datum {

    @SerializedName("buyTime")
    @Expose
    private String buyTime;
    @SerializedName("payMoney")
    @Expose
    private Double payMoney;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("status")
    @Expose
    private int status;

    public String getBuyTime() {
        return buyTime;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
