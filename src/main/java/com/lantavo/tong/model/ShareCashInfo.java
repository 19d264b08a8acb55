/*
 * Serializable record of a share cash reward, with ids, status, add and update times as strings,
 * two whole-number amounts and the UserInfo involved. It has public fields and accessor pairs, so
 * values can be changed either way.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 分享得现金
 *
 */
public class ShareCashInfo implements Serializable {

    /**
     * Fixed serialization version; altering it breaks reading instances written with the current
     * value.
     */
    private static final long serialVersionUID = 7107625751667649729L;

    public String addTime;
    public int id;
    /**
     * Amount given to the inviter, held as an int, so fractional amounts cannot be stored here.
     */
    public int inviterPresentMoney;
    /**
     * Amount given to the user in this record, also a whole number.
     */
    public int presentMoney;
    public int status;
    public String updateTime;

    /**
     * User tied to the reward; stays null unless set directly or through setUser.
     */
    public UserInfo user;

    public String getAddTime() {
        return addTime;
    }

    public int getId() {
        return id;
    }

    public int getInviterPresentMoney() {
        return inviterPresentMoney;
    }

    public int getPresentMoney() {
        return presentMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviterPresentMoney(int inviterPresentMoney) {
        this.inviterPresentMoney = inviterPresentMoney;
    }

    public void setPresentMoney(int presentMoney) {
        this.presentMoney = presentMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


}
