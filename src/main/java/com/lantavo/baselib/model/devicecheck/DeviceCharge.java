/*
 * Carries a device's charging and pricing settings as received in JSON. Gson fills them through
 * the @SerializedName keys, and callers read them back through the getters; DeviceCheckBean holds
 * one as its deviceCharge entry. The class does no calculation: each numeric field and its display
 * string arrive under separate keys, and nothing here derives one from the other. Every field is a
 * boxed type or a String, so any key missing from the response stays null.
 */
package com.lantavo.baselib.model.devicecheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
 * shape; adding, removing or retyping a field makes instances serialized before the change
 * unreadable afterwards.
 */
public class DeviceCharge implements Serializable {

	/**
	 * 注释
	 */
	@SerializedName("annotation")
	@Expose
	private String annotation;
	/**
	 * 可借金额CDB
	 */
	@SerializedName("borrowCDBMoney")
	@Expose
	private Integer borrowCDBMoney;
	/**
	 * 预授权金额
	 */
	@SerializedName("borrowPay")
	@Expose
	private Integer borrowPay;
	/**
	 * 预授权时间
	 */
	@SerializedName("borrowPayTime")
	@Expose
	private Integer borrowPayTime;
	/**
	 * 充电金额预授权信息
	 */
	@SerializedName("borrowPayTitle")
	@Expose
	private String borrowPayTitle;
	/**
	 * 充电接口 买线价格
	 */
	@SerializedName("buyLinePay")
	@Expose
	private Double buyLinePay;
	/**
	 * Passed through as received; nothing in this class parses or formats it.
	 */
	@SerializedName("chargeDesc")
	@Expose
	private String chargeDesc;
	/**
	 * 充电设备类型
	 */
	@SerializedName("chargeType")
	@Expose
	private Integer chargeType;
	/**
	 * 单日充电最大金额
	 */
	@SerializedName("dayMaxPay")
	@Expose
	private Integer dayMaxPay;
	/**
	 * 单日充电最大金额
	 */
	@SerializedName("dayMaxPayStr")
	@Expose
	private String dayMaxPayStr;
	/**
	 * 免费时间
	 */
	@SerializedName("gratisTime")
	@Expose
	private Integer gratisTime;
	/**
	 * 免费时间
	 */
	@SerializedName("gratisTimeStr")
	@Expose
	private String gratisTimeStr;
	/**
	 * 计费基准(小时)
	 */
	@SerializedName("hourPay")
	@Expose
	private Integer hourPay;
	/**
	 * 计费基准(小时)
	 */
	@SerializedName("hourPayStr")
	@Expose
	private String hourPayStr;
	/**
	 * Sits alongside hourPay and hourPayStr but is filled from its own key, so setting the numbers
	 * does not change this text.
	 */
	@SerializedName("hourPayTitle")
	@Expose
	private String hourPayTitle;
	/**
	 * 是否赠送充电线
	 */
	@SerializedName("isPresentLine")
	@Expose
	private Integer isPresentLine;
	/**
	 * 最大值信息
	 */
	@SerializedName("maxPayTitle")
	@Expose
	private String maxPayTitle;
	/**
	 * Three medium-device image strings with the suffixes none, Ali and All, each read from its
	 * own key; nothing here chooses between them, so callers pick the variant.
	 */
	@SerializedName("mediumDevicePayImg")
	@Expose
	private String mediumDevicePayImg;
	@SerializedName("mediumDevicePayImgAli")
	@Expose
	private String mediumDevicePayImgAli;
	@SerializedName("mediumDevicePayImgAll")
	@Expose
	private String mediumDevicePayImgAll;
	/**
	 * The payImg group mirrors the medium group above with the same three suffixes and the same
	 * rule: each value is stored exactly as delivered.
	 */
	@SerializedName("payImg")
	@Expose
	private String payImg;
	@SerializedName("payImgAli")
	@Expose
	private String payImgAli;
	@SerializedName("payImgAll")
	@Expose
	private String payImgAll;
	/**
	 * Kept as a boxed Integer like the other times here, so an absent key yields null; unboxing it
	 * into an int without a check throws NullPointerException.
	 */
	@SerializedName("payTime")
	@Expose
	private Integer payTime;
	/**
	 * 赠送类型
	 */
	@SerializedName("presentLineType")
	@Expose
	private Integer presentLineType;
	/**
	 * vip预授权时间
	 */
	@SerializedName("vipBorrowPayTime")
	@Expose
	private Integer vipBorrowPayTime;
	/**
	 * vip单日充电最大金额
	 */
	@SerializedName("vipDayMaxPay")
	@Expose
	private Integer vipDayMaxPay;
	/**
	 * vip单日充电最大金额
	 */
	@SerializedName("vipDayMaxPayStr")
	@Expose
	private String vipDayMaxPayStr;
	/**
	 * vip免费时间
	 */
	@SerializedName("vipGratisTime")
	@Expose
	private Integer vipGratisTime;
	/**
	 * vip免费时间
	 */
	@SerializedName("vipGratisTimeStr")
	@Expose
	private String vipGratisTimeStr;
	/**
	 * vip计费基准(小时)
	 */
	@SerializedName("vipHourPay")
	@Expose
	private Double vipHourPay;
	/**
	 * vip计费基准(小时)
	 */
	@SerializedName("vipHourPayStr")
	@Expose
	private String vipHourPayStr;

	public String getAnnotation() {
		return annotation;
	}

	public Integer getBorrowCDBMoney() {
		return borrowCDBMoney;
	}

	public Integer getBorrowPay() {
		return borrowPay;
	}

	public Integer getBorrowPayTime() {
		return borrowPayTime;
	}

	public String getBorrowPayTitle() {
		return borrowPayTitle;
	}

	/**
	 * Double, unlike the Integer money fields such as borrowPay, so a fractional price is kept as
	 * parsed.
	 */
	public Double getBuyLinePay() {
		return buyLinePay;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	public Integer getChargeType() {
		return chargeType;
	}

	/**
	 * Returns only the numeric limit; the matching text comes from getDayMaxPayStr, and the two
	 * can disagree because each setter writes just its own field.
	 */
	public Integer getDayMaxPay() {
		return dayMaxPay;
	}

	public String getDayMaxPayStr() {
		return dayMaxPayStr;
	}

	public Integer getGratisTime() {
		return gratisTime;
	}

	public String getGratisTimeStr() {
		return gratisTimeStr;
	}

	/**
	 * Returns Integer while getVipHourPay returns Double, so code comparing the base and VIP rates
	 * must convert one side, and null-check both.
	 */
	public Integer getHourPay() {
		return hourPay;
	}

	public String getHourPayStr() {
		return hourPayStr;
	}

	public String getHourPayTitle() {
		return hourPayTitle;
	}

	/**
	 * The flag is an Integer, not a boolean; compare it with equals or after a null check, since
	 * == between two Integer objects compares references outside the small cached range.
	 */
	public Integer getIsPresentLine() {
		return isPresentLine;
	}

	public String getMaxPayTitle() {
		return maxPayTitle;
	}

	public String getMediumDevicePayImg() {
		return mediumDevicePayImg;
	}

	public String getMediumDevicePayImgAli() {
		return mediumDevicePayImgAli;
	}

	public String getMediumDevicePayImgAll() {
		return mediumDevicePayImgAll;
	}

	public String getPayImg() {
		return payImg;
	}

	public String getPayImgAli() {
		return payImgAli;
	}

	public String getPayImgAll() {
		return payImgAll;
	}

	public Integer getPayTime() {
		return payTime;
	}

	public Integer getPresentLineType() {
		return presentLineType;
	}

	/**
	 * Each vip field is an independent counterpart of the plain field with the same name; no
	 * getter here falls back to the plain value when the vip one is null.
	 */
	public Integer getVipBorrowPayTime() {
		return vipBorrowPayTime;
	}

	public Integer getVipDayMaxPay() {
		return vipDayMaxPay;
	}

	public String getVipDayMaxPayStr() {
		return vipDayMaxPayStr;
	}

	public Integer getVipGratisTime() {
		return vipGratisTime;
	}

	public String getVipGratisTimeStr() {
		return vipGratisTimeStr;
	}

	public Double getVipHourPay() {
		return vipHourPay;
	}

	public String getVipHourPayStr() {
		return vipHourPayStr;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setBorrowCDBMoney(Integer borrowCDBMoney) {
		this.borrowCDBMoney = borrowCDBMoney;
	}

	public void setBorrowPay(Integer borrowPay) {
		this.borrowPay = borrowPay;
	}

	public void setBorrowPayTime(Integer borrowPayTime) {
		this.borrowPayTime = borrowPayTime;
	}

	public void setBorrowPayTitle(String borrowPayTitle) {
		this.borrowPayTitle = borrowPayTitle;
	}

	public void setBuyLinePay(Double buyLinePay) {
		this.buyLinePay = buyLinePay;
	}

	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	/**
	 * Writes only the number; dayMaxPayStr keeps its old text until setDayMaxPayStr is called too.
	 */
	public void setDayMaxPay(Integer dayMaxPay) {
		this.dayMaxPay = dayMaxPay;
	}

	public void setDayMaxPayStr(String dayMaxPayStr) {
		this.dayMaxPayStr = dayMaxPayStr;
	}

	public void setGratisTime(Integer gratisTime) {
		this.gratisTime = gratisTime;
	}

	public void setGratisTimeStr(String gratisTimeStr) {
		this.gratisTimeStr = gratisTimeStr;
	}

	public void setHourPay(Integer hourPay) {
		this.hourPay = hourPay;
	}

	public void setHourPayStr(String hourPayStr) {
		this.hourPayStr = hourPayStr;
	}

	public void setHourPayTitle(String hourPayTitle) {
		this.hourPayTitle = hourPayTitle;
	}

	public void setIsPresentLine(Integer isPresentLine) {
		this.isPresentLine = isPresentLine;
	}

	public void setMaxPayTitle(String maxPayTitle) {
		this.maxPayTitle = maxPayTitle;
	}

	public void setMediumDevicePayImg(String mediumDevicePayImg) {
		this.mediumDevicePayImg = mediumDevicePayImg;
	}

	public void setMediumDevicePayImgAli(String mediumDevicePayImgAli) {
		this.mediumDevicePayImgAli = mediumDevicePayImgAli;
	}

	public void setMediumDevicePayImgAll(String mediumDevicePayImgAll) {
		this.mediumDevicePayImgAll = mediumDevicePayImgAll;
	}

	public void setPayImg(String payImg) {
		this.payImg = payImg;
	}

	public void setPayImgAli(String payImgAli) {
		this.payImgAli = payImgAli;
	}

	public void setPayImgAll(String payImgAll) {
		this.payImgAll = payImgAll;
	}

	public void setPayTime(Integer payTime) {
		this.payTime = payTime;
	}

	public void setPresentLineType(Integer presentLineType) {
		this.presentLineType = presentLineType;
	}

	public void setVipBorrowPayTime(Integer vipBorrowPayTime) {
		this.vipBorrowPayTime = vipBorrowPayTime;
	}

	public void setVipDayMaxPay(Integer vipDayMaxPay) {
		this.vipDayMaxPay = vipDayMaxPay;
	}

	public void setVipDayMaxPayStr(String vipDayMaxPayStr) {
		this.vipDayMaxPayStr = vipDayMaxPayStr;
	}

	public void setVipGratisTime(Integer vipGratisTime) {
		this.vipGratisTime = vipGratisTime;
	}

	public void setVipGratisTimeStr(String vipGratisTimeStr) {
		this.vipGratisTimeStr = vipGratisTimeStr;
	}

	/**
	 * Takes a Double, so an int argument such as 2 does not compile; pass 2.0 or Double.valueOf,
	 * because Java does not box an int to Double.
	 */
	public void setVipHourPay(Double vipHourPay) {
		this.vipHourPay = vipHourPay;
	}

	public void setVipHourPayStr(String vipHourPayStr) {
		this.vipHourPayStr = vipHourPayStr;
	}

}
