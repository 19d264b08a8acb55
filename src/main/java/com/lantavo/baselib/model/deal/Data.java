/*
 * Gson model for a deal detail payload: an amount, a type and a nested OrderDetail. Every field is
 * a boxed type, so a key missing from the JSON leaves it null rather than zero, and unboxing
 * amount or type without a null check throws.
 */
package com.lantavo.baselib.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("orderDetail")
    @Expose
    private OrderDetail orderDetail;
    @SerializedName("type")
    @Expose
    private Integer type;

    public Double getAmount() {
        return amount;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public Integer getType() {
        return type;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
