/*
 * Holds one user record read from or written to JSON with Gson, one field per key, and exposes
 * each field through a plain getter and setter that store and return the value with no checks or
 * conversion. Most fields carry @SerializedName and @Expose, which fixes each JSON key and keeps
 * the field in a Gson instance built with excludeFieldsWithoutExposeAnnotation(). The field vip
 * and four wx id fields have no annotations. They are matched by their Java names under Gson's
 * default naming policy, and such an instance drops them. Nested values live in the Cnt and
 * VipBean types, which this class only holds by reference.
 */
package com.lantavo.baselib.model.userget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Most fields are boxed types, so a key missing from the JSON leaves its field null, and unboxing
 * that value, as in int a = user.getAge(), then throws NullPointerException.
 */
public class User {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("alipayBorrowTimes")
    @Expose
    private Integer alipayBorrowTimes;
    @SerializedName("alipayFWCUserId")
    @Expose
    private String alipayFWCUserId;
    @SerializedName("alipayUserId")
    @Expose
    private String alipayUserId;
    @SerializedName("checkingCDBNum")
    @Expose
    private Integer checkingCDBNum;
    /**
     * Gson builds this nested object from the cnt key, and it stays null when the key is missing
     * or null, so check it before reading through it.
     */
    @SerializedName("cnt")
    @Expose
    private Cnt cnt;
    @SerializedName("freeTime")
    @Expose
    private Integer freeTime;
    @SerializedName("headImage")
    @Expose
    private String headImage;
    @SerializedName("huanxinAccount")
    @Expose
    private String huanxinAccount;
    /**
     * Because this is a boxed Long, an absent id reads as null rather than 0, and a caller can
     * tell a missing id from a zero one.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("inviteCode")
    @Expose
    private String inviteCode;
    /**
     * No range check is made on this or the other Integer flag fields: any number in the JSON is
     * kept as it is, and the field is null when the key is absent.
     */
    @SerializedName("isBorrow")
    @Expose
    private Integer isBorrow;
    @SerializedName("isShare")
    @Expose
    private Integer isShare;
    /**
     * This time value, like lastLoginTime and updateTime, stays the raw JSON string, and nothing
     * in this class parses it into a date.
     */
    @SerializedName("lastBorrowTime")
    @Expose
    private String lastBorrowTime;
    @SerializedName("lastLoginTime")
    @Expose
    private String lastLoginTime;
    /**
     * lat and lng are separate boxed values that can each be null on their own, so both need a
     * null check before they are used as one coordinate pair.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("leancloudClientId")
    @Expose
    private String leancloudClientId;
    @SerializedName("leancloudPassword")
    @Expose
    private String leancloudPassword;
    @SerializedName("leancloudUserName")
    @Expose
    private String leancloudUserName;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("money")
    @Expose
    private Double money;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nickName")
    @Expose
    private String nickName;
    /**
     * Unlike the rest, this is a primitive long and cannot be null: when the key is absent or
     * holds JSON null, Gson leaves it at its default of 0, so a missing value looks the same as a
     * real 0.
     */
    @SerializedName("numberAccount")
    @Expose
    private long numberAccount;
    @SerializedName("phonecode")
    @Expose
    private String phonecode;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("preMoney")
    @Expose
    private Double preMoney;
    @SerializedName("presentMoney")
    @Expose
    private Double presentMoney;
    @SerializedName("presentMoneyTimes")
    @Expose
    private Integer presentMoneyTimes;
    @SerializedName("pushToken")
    @Expose
    private String pushToken;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("sex")
    @Expose
    private Integer sex;
    @SerializedName("source")
    @Expose
    private Integer source;
    @SerializedName("tokenType")
    @Expose
    private Integer tokenType;
    @SerializedName("updateTime")
    @Expose
    private String updateTime;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userType")
    @Expose
    private Integer userType;
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * This field has no annotations, so under Gson's default naming policy it maps to the key vip,
     * and a Gson instance built with excludeFieldsWithoutExposeAnnotation() skips it on both read
     * and write.
     */
    private VipBean vip;
    @SerializedName("wxAccessToken")
    @Expose
    private String wxAccessToken;
    @SerializedName("wxCode")
    @Expose
    private String wxCode;
    /**
     * Like vip, this field and wxOpenId, wxUnionid and wxXCXOpenId below have no annotations, so
     * their JSON keys are their field names, and an expose-only Gson leaves them null after
     * parsing and omits them from output.
     */
    private String wxGZHOpenId;
    private String wxOpenId;
    @SerializedName("wxRefreshToken")
    @Expose
    private String wxRefreshToken;
    private String wxUnionid;
    private String wxXCXOpenId;

    /**
     * No args constructor for use in serialization
     *
     */
    public User() {
    }

    /**
     * Each getter returns the stored value directly with no default put in its place, so a field
     * that was never filled reads as null.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getAlipayBorrowTimes() {
        return alipayBorrowTimes;
    }

    public String getAlipayFWCUserId() {
        return alipayFWCUserId;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public Integer getCheckingCDBNum() {
        return checkingCDBNum;
    }

    /**
     * Returns the same Cnt object this User holds, not a copy, so changes made through it show up
     * in this User.
     */
    public Cnt getCnt() {
        return cnt;
    }

    public Integer getFreeTime() {
        return freeTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHuanxinAccount() {
        return huanxinAccount;
    }

    public Long getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Integer getIsBorrow() {
        return isBorrow;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public String getLastBorrowTime() {
        return lastBorrowTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Double getLat() {
        return lat;
    }

    public String getLeancloudClientId() {
        return leancloudClientId;
    }

    public String getLeancloudPassword() {
        return leancloudPassword;
    }

    public String getLeancloudUserName() {
        return leancloudUserName;
    }

    public Double getLng() {
        return lng;
    }

    public String getMobile() {
        return mobile;
    }

    public Double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns 0 rather than null when the value was never set or was missing from the JSON.
     */
    public long getNumberAccount() {
        return numberAccount;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public String getPlatform() {
        return platform;
    }

    public Double getPreMoney() {
        return preMoney;
    }

    public Double getPresentMoney() {
        return presentMoney;
    }

    public Integer getPresentMoneyTimes() {
        return presentMoneyTimes;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getResume() {
        return resume;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getTokenType() {
        return tokenType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the held VipBean reference itself, which is null until setVip or parsing assigns it.
     */
    public VipBean getVip() {
        return vip;
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    public String getWxCode() {
        return wxCode;
    }

    public String getWxGZHOpenId() {
        return wxGZHOpenId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getWxRefreshToken() {
        return wxRefreshToken;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    public String getWxXCXOpenId() {
        return wxXCXOpenId;
    }

    /**
     * Setters assign without any check, and every object-typed field accepts null, which clears
     * it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAlipayBorrowTimes(Integer alipayBorrowTimes) {
        this.alipayBorrowTimes = alipayBorrowTimes;
    }

    public void setAlipayFWCUserId(String alipayFWCUserId) {
        this.alipayFWCUserId = alipayFWCUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public void setCheckingCDBNum(Integer checkingCDBNum) {
        this.checkingCDBNum = checkingCDBNum;
    }

    public void setCnt(Cnt cnt) {
        this.cnt = cnt;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHuanxinAccount(String huanxinAccount) {
        this.huanxinAccount = huanxinAccount;
    }

    /**
     * Passing null clears the id, and no uniqueness or range is enforced here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsBorrow(Integer isBorrow) {
        this.isBorrow = isBorrow;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public void setLastBorrowTime(String lastBorrowTime) {
        this.lastBorrowTime = lastBorrowTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLeancloudClientId(String leancloudClientId) {
        this.leancloudClientId = leancloudClientId;
    }

    public void setLeancloudPassword(String leancloudPassword) {
        this.leancloudPassword = leancloudPassword;
    }

    public void setLeancloudUserName(String leancloudUserName) {
        this.leancloudUserName = leancloudUserName;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * This setter takes a primitive, so passing a null Long unboxes it and throws
     * NullPointerException before any assignment happens.
     */
    public void setNumberAccount(long numberAccount) {
        this.numberAccount = numberAccount;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPreMoney(Double preMoney) {
        this.preMoney = preMoney;
    }

    public void setPresentMoney(Double presentMoney) {
        this.presentMoney = presentMoney;
    }

    public void setPresentMoneyTimes(Integer presentMoneyTimes) {
        this.presentMoneyTimes = presentMoneyTimes;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setTokenType(Integer tokenType) {
        this.tokenType = tokenType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Stores the given reference, not a copy, so later changes to that VipBean are seen through
     * getVip.
     */
    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public void setWxGZHOpenId(String wxGZHOpenId) {
        this.wxGZHOpenId = wxGZHOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setWxRefreshToken(String wxRefreshToken) {
        this.wxRefreshToken = wxRefreshToken;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }

    public void setWxXCXOpenId(String wxXCXOpenId) {
        this.wxXCXOpenId = wxXCXOpenId;
    }

}
