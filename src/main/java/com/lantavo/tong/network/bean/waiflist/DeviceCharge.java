/*
 * Holds a device's charging rules read from one JSON object: amounts and times as doubles, vip
 * variants of most of them, display titles and an annotation. Six of the numbers have a matching
 * Str text field. The JSON constructor reads every key once, and the getters and setters only
 * expose the fields. DeviceChargeGetBean and DeviceCheckKLineAndCdbBean both nest it, and each
 * builds it only when its "deviceCharge" key holds an object.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceCharge implements Serializable {

	/**
	 * Keep this constant fixed so instances serialized earlier can still be read back.
	 */
	private static final long serialVersionUID = 5937986195037423268L;
	/**
	 * Each Str field comes from its own key and is not formatted from the matching number, so
	 * vipHourPay and vipHourPayStr can disagree if the server sends different values.
	 */
	private String vipHourPayStr;
	private String dayMaxPayStr;
	private double vipDayMaxPay;
	private double isPresentLine;
	private double dayMaxPay;// 最大收费
	private double gratisTime;
	private String gratisTimeStr;
	private double buyLinePay;
	private String annotation;
	private double borrowCDBMoney;
	private String vipGratisTimeStr;
	private double vipGratisTime;
	private String hourPayStr;
	private double hourPay;// 小时收费
	private double vipHourPay;
	/**
	 * Whole-number codes compare exactly as doubles (1.0 == 1 is true), but a missing key gives
	 * NaN, which equals nothing.
	 */
	private double chargeType;
	private String vipDayMaxPayStr;
	private String maxPayTitle;
	private String borrowPayTitle;
	private String hourPayTitle;

	public DeviceCharge() {

	}

	/**
	 * Expects a non-null object. The assignments are independent of each other, so their order
	 * does not matter.
	 */
	public DeviceCharge(JSONObject json) {
		vipHourPayStr = json.optString("vipHourPayStr", "");
		dayMaxPayStr = json.optString("dayMaxPayStr", "");
		// Missing numeric keys give NaN, and any arithmetic on them stays NaN: with "hourPay"
		// absent, hourPay * 2 is NaN, and Math.min(dayMaxPay, hourPay) is NaN as well.
		vipDayMaxPay = json.optDouble("vipDayMaxPay");
		isPresentLine = json.optDouble("isPresentLine");
		dayMaxPay = json.optDouble("dayMaxPay");
		gratisTime = json.optDouble("gratisTime");
		gratisTimeStr = json.optString("gratisTimeStr", "");
		buyLinePay = json.optDouble("buyLinePay");
		annotation = json.optString("annotation", "");
		borrowCDBMoney = json.optDouble("borrowCDBMoney");
		vipGratisTimeStr = json.optString("vipGratisTimeStr", "");
		vipGratisTime = json.optDouble("vipGratisTime");
		hourPayStr = json.optString("hourPayStr", "");
		hourPay = json.optDouble("hourPay");
		vipHourPay = json.optDouble("vipHourPay");
		chargeType = json.optDouble("chargeType");
		// The one-argument optString used for the last four keys also returns an empty string for
		// a missing key, so it behaves like the two-argument calls above.
		vipDayMaxPayStr = json.optString("vipDayMaxPayStr");
		maxPayTitle = json.optString("maxPayTitle");
		borrowPayTitle = json.optString("borrowPayTitle");
		hourPayTitle = json.optString("hourPayTitle");
	}

	public String getAnnotation() {
		return annotation;
	}

	public double getBorrowCDBMoney() {
		return borrowCDBMoney;
	}

	public String getBorrowPayTitle() {
		return borrowPayTitle;
	}

	public double getBuyLinePay() {
		return buyLinePay;
	}

	public double getChargeType() {
		return chargeType;
	}

	public double getDayMaxPay() {
		return dayMaxPay;
	}

	public String getDayMaxPayStr() {
		return dayMaxPayStr;
	}

	public double getGratisTime() {
		return gratisTime;
	}

	public String getGratisTimeStr() {
		return gratisTimeStr;
	}

	public double getHourPay() {
		return hourPay;
	}

	public String getHourPayStr() {
		return hourPayStr;
	}

	public String getHourPayTitle() {
		return hourPayTitle;
	}

	public double getIsPresentLine() {
		return isPresentLine;
	}

	public String getMaxPayTitle() {
		return maxPayTitle;
	}

	public double getVipDayMaxPay() {
		return vipDayMaxPay;
	}

	public String getVipDayMaxPayStr() {
		return vipDayMaxPayStr;
	}

	public double getVipGratisTime() {
		return vipGratisTime;
	}

	public String getVipGratisTimeStr() {
		return vipGratisTimeStr;
	}

	public double getVipHourPay() {
		return vipHourPay;
	}

	public String getVipHourPayStr() {
		return vipHourPayStr;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setBorrowCDBMoney(double borrowCDBMoney) {
		this.borrowCDBMoney = borrowCDBMoney;
	}

	public void setBorrowPayTitle(String borrowPayTitle) {
		this.borrowPayTitle = borrowPayTitle;
	}

	public void setBuyLinePay(double buyLinePay) {
		this.buyLinePay = buyLinePay;
	}

	public void setChargeType(double chargeType) {
		this.chargeType = chargeType;
	}

	public void setDayMaxPay(double dayMaxPay) {
		this.dayMaxPay = dayMaxPay;
	}

	public void setDayMaxPayStr(String dayMaxPayStr) {
		this.dayMaxPayStr = dayMaxPayStr;
	}

	public void setGratisTime(double gratisTime) {
		this.gratisTime = gratisTime;
	}

	public void setGratisTimeStr(String gratisTimeStr) {
		this.gratisTimeStr = gratisTimeStr;
	}

	public void setHourPay(double hourPay) {
		this.hourPay = hourPay;
	}

	public void setHourPayStr(String hourPayStr) {
		this.hourPayStr = hourPayStr;
	}

	public void setHourPayTitle(String hourPayTitle) {
		this.hourPayTitle = hourPayTitle;
	}

	public void setIsPresentLine(double isPresentLine) {
		this.isPresentLine = isPresentLine;
	}

	public void setMaxPayTitle(String maxPayTitle) {
		this.maxPayTitle = maxPayTitle;
	}

	public void setVipDayMaxPay(double vipDayMaxPay) {
		this.vipDayMaxPay = vipDayMaxPay;
	}

	public void setVipDayMaxPayStr(String vipDayMaxPayStr) {
		this.vipDayMaxPayStr = vipDayMaxPayStr;
	}

	public void setVipGratisTime(double vipGratisTime) {
		this.vipGratisTime = vipGratisTime;
	}

	public void setVipGratisTimeStr(String vipGratisTimeStr) {
		this.vipGratisTimeStr = vipGratisTimeStr;
	}

	public void setVipHourPay(double vipHourPay) {
		this.vipHourPay = vipHourPay;
	}

	public void setVipHourPayStr(String vipHourPayStr) {
		this.vipHourPayStr = vipHourPayStr;
	}

}
