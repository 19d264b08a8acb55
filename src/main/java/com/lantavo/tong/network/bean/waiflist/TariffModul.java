/*
 * Holds one price record read from JSON: two numeric amounts and six text values for hourly pay,
 * free time and daily maximum, each given in a plain and a vip version.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class TariffModul implements Serializable {

	private static final long serialVersionUID = -1346985845585847666L;

	/**
	 * Only buyLineMoney and buyMoney are numeric, and they are NaN when missing. The pay and
	 * free-time values are kept as the server's strings, empty when missing, so any arithmetic on
	 * them needs parsing first.
	 */
	private double buyLineMoney;

	private double buyMoney;

	private String dayMaxPay;

	private String freeTime;

	private String hourPay;

	private String vipDayMaxPay;

	/**
	 * Each vip field is read from its own key. Nothing here falls back to the plain value when a
	 * vip key is absent.
	 */
	private String vipFreeTime;

	private String vipHourPay;

	/**
	 * Leaves the six strings null and both amounts 0.
	 */
	public TariffModul() {
		super();
	}

	public TariffModul(JSONObject object) {
		hourPay = object.optString("hourPay");
		buyLineMoney = object.optDouble("buyLineMoney");
		freeTime = object.optString("freeTime");
		vipFreeTime = object.optString("vipFreeTime");
		buyMoney = object.optDouble("buyMoney");
		vipDayMaxPay = object.optString("vipDayMaxPay");
		vipHourPay = object.optString("vipHourPay");
		dayMaxPay = object.optString("dayMaxPay");
	}

	public double getBuyLineMoney() {
		return buyLineMoney;
	}

	public double getBuyMoney() {
		return buyMoney;
	}

	public String getDayMaxPay() {
		return dayMaxPay;
	}

	public String getFreeTime() {
		return freeTime;
	}

	public String getHourPay() {
		return hourPay;
	}

	public String getVipDayMaxPay() {
		return vipDayMaxPay;
	}

	public String getVipFreeTime() {
		return vipFreeTime;
	}

	public String getVipHourPay() {
		return vipHourPay;
	}

	public void setBuyLineMoney(double buyLineMoney) {
		this.buyLineMoney = buyLineMoney;
	}

	public void setBuyMoney(double buyMoney) {
		this.buyMoney = buyMoney;
	}

	public void setDayMaxPay(String dayMaxPay) {
		this.dayMaxPay = dayMaxPay;
	}

	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}

	public void setHourPay(String hourPay) {
		this.hourPay = hourPay;
	}

	public void setVipDayMaxPay(String vipDayMaxPay) {
		this.vipDayMaxPay = vipDayMaxPay;
	}

	public void setVipFreeTime(String vipFreeTime) {
		this.vipFreeTime = vipFreeTime;
	}

	public void setVipHourPay(String vipHourPay) {
		this.vipHourPay = vipHourPay;
	}
}
