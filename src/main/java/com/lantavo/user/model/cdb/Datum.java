/*
 * Gson model for a single rental record in CheckHistoryGetBean's list. Every field is a reference
 * type, so any value the server omits reads back as null, and callers must check before unboxing.
 * Times arrive as strings and money as Double, exactly as sent; nothing here parses or computes
 * them.
 */
package com.lantavo.user.model.cdb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一条充电宝租借记录，type 见 ERecordType，rentTime 为租借分钟数
 */
public class Datum {

    @SerializedName("checkTime")
    @Expose
    private String checkTime;
    /**
     * The code ERecordType.fromCode maps to a state; a null type throws when unboxed into that int
     * parameter.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("returnTime")
    @Expose
    private String returnTime;
    @SerializedName("rentTime")
    @Expose
    private Long rentTime;
    @SerializedName("factRentMoney")
    @Expose
    private Double factRentMoney;
    @SerializedName("ticketDeduction")
    @Expose
    private Double ticketDeduction;
    @SerializedName("charge")
    @Expose
    private String charge;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("cdbId")
    @Expose
    private String cdbId;
    @SerializedName("shopName")
    @Expose
    private String shopName;

    public String getCheckTime() {
        return checkTime;
    }

    public Integer getType() {
        return type;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public Long getRentTime() {
        return rentTime;
    }

    public Double getFactRentMoney() {
        return factRentMoney;
    }

    public Double getTicketDeduction() {
        return ticketDeduction;
    }

    public String getCharge() {
        return charge;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCdbId() {
        return cdbId;
    }

    public String getShopName() {
        return shopName;
    }
}
