/*
 * One entry of the list inside DealListBean, read by Gson under the keys given in each
 * SerializedName. All numbers are boxed, so a missing key gives null, and unboxing that null
 * throws a NullPointerException. addTime is kept as the raw string the server sent, with no date
 * parsing here.
 */
package com.lantavo.baselib.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("addTime")
    @Expose
    private String addTime;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("bizId")
    @Expose
    private Integer bizId;
    /**
     * id is a Long, while bizId and userId are Integers. An id beyond the int range still parses,
     * but the same value under bizId or userId makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("payChannel")
    @Expose
    private Integer payChannel;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public String getAddTime() {
        return addTime;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getBizId() {
        return bizId;
    }

    public Long getId() {
        return id;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBizId(Integer bizId) {
        this.bizId = bizId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPayChannel(Integer payChannel) {
        this.payChannel = payChannel;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
