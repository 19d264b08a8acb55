/*
 * Serializable holder for share details: title, link, image, description, activity text, reward
 * amount, page tips and invite code, returned with a result code and message. Every field is
 * private and reached only through getter and setter pairs. All values except result are strings,
 * including shareMoney, so callers must convert the amount themselves before doing any arithmetic
 * with it.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 分享详情
 */
public class SharBean implements Serializable {

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享链接
     */
    private String shareLink;

    /**
     * 分享图片
     */
    private String shareImage;

    /**
     * 分享详情
     */
    private String shareDesc;

    /**
     * 活动描述
     */
    private String activityDesc;

    /**
     * 分享送金额
     */
    private String shareMoney;

    /**
     * 页面提示语
     */
    private String pageTips;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * Server message that comes with the result code.
     */
    private String msg;

    /**
     * Result code for the share request; BaseInfo has the same result and msg pair as public
     * fields, but this class does not extend it.
     */
    private int result;

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageTips() {
        return pageTips;
    }

    public int getResult() {
        return result;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageTips(String pageTips) {
        this.pageTips = pageTips;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6999467946547506363L;

}
