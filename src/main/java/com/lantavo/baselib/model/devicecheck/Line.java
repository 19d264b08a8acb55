/*
 * Holds line data from a device check as delivered in JSON: per-type counts, several Integer-coded
 * flags and a popup title and message. Gson fills the fields, and plain getters and setters expose
 * them with no logic. Every field is boxed or a String, so missing keys read as null.
 */
package com.lantavo.baselib.model.devicecheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Line implements Serializable {

	/**
	 * 安卓数量
	 */
	@SerializedName("Android")
	@Expose
	private Integer android;
	/**
	 * 是否可售卖充电线
	 */
	@SerializedName("canSellLine")
	@Expose
	private Integer canSellLine;
	/**
	 * 是否有Type c
	 */
	@SerializedName("hasTypeC")
	@Expose
	private Integer hasTypeC;
	/**
	 * iphone4 数量
	 */
	@SerializedName("iPhone4")
	@Expose
	private Integer iPhone4;
	/**
	 * iphone5 数量
	 */
	@SerializedName("iPhone5")
	@Expose
	private Integer iPhone5;
	/**
	 * 余额是否足够
	 */
	@SerializedName("isEnough")
	@Expose
	private Integer isEnough;
	/**
	 * 是否预授权
	 */
	@SerializedName("isPrePay")
	@Expose
	private Integer isPrePay;
	/**
	 * popTitle and popMessage are stored as received; nothing here builds or checks them.
	 */
	@SerializedName("popMessage")
	@Expose
	private String popMessage;
	@SerializedName("popTitle")
	@Expose
	private String popTitle;
	/**
	 * shortMoney arrives under its own key; the class does not compute it from isEnough or any
	 * other field.
	 */
	@SerializedName("shortMoney")
	@Expose
	private Integer shortMoney;
	@SerializedName("typeC")
	@Expose
	private Integer typeC;

	public Integer getAndroid() {
		return android;
	}

	public Integer getCanSellLine() {
		return canSellLine;
	}

	/**
	 * hasTypeC and typeC come from separate keys and are not kept consistent here; a positive
	 * typeC does not set hasTypeC.
	 */
	public Integer getHasTypeC() {
		return hasTypeC;
	}

	public Integer getIPhone4() {
		return iPhone4;
	}

	public Integer getIPhone5() {
		return iPhone5;
	}

	public Integer getIsEnough() {
		return isEnough;
	}

	public Integer getIsPrePay() {
		return isPrePay;
	}

	public String getPopMessage() {
		return popMessage;
	}

	public String getPopTitle() {
		return popTitle;
	}

	public Integer getShortMoney() {
		return shortMoney;
	}

	public Integer getTypeC() {
		return typeC;
	}

	public void setAndroid(Integer android) {
		this.android = android;
	}

	public void setCanSellLine(Integer canSellLine) {
		this.canSellLine = canSellLine;
	}

	public void setHasTypeC(Integer hasTypeC) {
		this.hasTypeC = hasTypeC;
	}

	public void setIPhone4(Integer iPhone4) {
		this.iPhone4 = iPhone4;
	}

	public void setIPhone5(Integer iPhone5) {
		this.iPhone5 = iPhone5;
	}

	public void setIsEnough(Integer isEnough) {
		this.isEnough = isEnough;
	}

	public void setIsPrePay(Integer isPrePay) {
		this.isPrePay = isPrePay;
	}

	public void setPopMessage(String popMessage) {
		this.popMessage = popMessage;
	}

	public void setPopTitle(String popTitle) {
		this.popTitle = popTitle;
	}

	public void setShortMoney(Integer shortMoney) {
		this.shortMoney = shortMoney;
	}

	public void setTypeC(Integer typeC) {
		this.typeC = typeC;
	}

}
