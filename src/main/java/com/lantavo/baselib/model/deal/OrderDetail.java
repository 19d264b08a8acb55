/*
 * Gson model for the order nested in deal Data, read by the keys given in SerializedName. Both
 * time fields are raw strings with no parsing here. isRefund and status are boxed Integers, so
 * they are null when absent.
 */
package com.lantavo.baselib.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    @SerializedName("addTime")
    @Expose
    private String addTime;
    /**
     * Declared as a String, so Gson reads a JSON boolean or number here as its text, for example
     * true becomes "true".
     */
    @SerializedName("disposeBy3rd")
    @Expose
    private String disposeBy3rd;
    @SerializedName("isRefund")
    @Expose
    private Integer isRefund;
    /**
     * A String, so a numeric order id in the JSON is kept as its exact digits with no precision
     * lost.
     */
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("updateTime")
    @Expose
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public String getDisposeBy3rd() {
        return disposeBy3rd;
    }

    public Integer getIsRefund() {
        return isRefund;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDisposeBy3rd(String disposeBy3rd) {
        this.disposeBy3rd = disposeBy3rd;
    }

    public void setIsRefund(Integer isRefund) {
        this.isRefund = isRefund;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
