/*
 * Membership details that Gson fills from the reply. Every field is kept as the raw string sent;
 * no times or dates are parsed here.
 */
package com.lantavo.baselib.model.userget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 会员信息，status 为 "1" 时是会员
 */
public class VipBean implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("rankTitle")
    @Expose
    private String rankTitle;

    @SerializedName("freeTime")
    @Expose
    private String freeTime;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    /**
     * status is a string, so the membership check is a text comparison with 1, not a numeric one.
     */
    public String getStatus() {
        return status;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
