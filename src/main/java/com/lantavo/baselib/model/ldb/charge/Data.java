/*
 * Holds a payload that Gson parses from JSON: an action code, a countdown, a first-visit flag, a
 * server time, a terminal password and a nested ChargeOrder. Unlike ChargeOrder, it implements
 * neither Parcelable nor Serializable, so it cannot be placed in a Bundle as a whole; only its
 * ChargeOrder can.
 */
package com.lantavo.baselib.model.ldb.charge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @Expose
    @SerializedName(value = "actionType")
    private Integer actionType;

    @Expose
    @SerializedName(value = "chargeOrder")
    private ChargeOrder chargeOrder;

    /**
     * countDown is boxed and stays null when the JSON omits it, so callers must check before
     * unboxing it.
     */
    @Expose
    @SerializedName(value = "countDown")
    private Integer countDown;

    //用户是否第一次来
    @Expose
    @SerializedName(value = "isFirstVisit")
    private Integer isFirstVisit;

    /**
     * serverTime is a Long whose unit this class does not fix. It is stored exactly as parsed.
     */
    @Expose
    @SerializedName(value = "serverTime")
    private Long serverTime;

    /**
     * The password string is kept as received; neither its getter nor its setter changes it.
     */
    @Expose
    @SerializedName(value = "terminalPassword")
    private String terminalPassword;

    public Integer getActionType() {
        return actionType;
    }

    public ChargeOrder getChargeOrder() {
        return chargeOrder;
    }

    public Integer getCountDown() {
        return countDown;
    }

    public Integer getIsFirstVisit() {
        return isFirstVisit;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public String getTerminalPassword() {
        return terminalPassword;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public void setChargeOrder(ChargeOrder chargeOrder) {
        this.chargeOrder = chargeOrder;
    }

    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }

    public void setIsFirstVisit(Integer isFirstVisit) {
        this.isFirstVisit = isFirstVisit;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTerminalPassword(String terminalPassword) {
        this.terminalPassword = terminalPassword;
    }
}
