/*
 * Device stock and deposit state that Gson maps from the reply by the names in each
 * SerializedName. Counts and yes/no flags are plain ints, so a missing field reads as 0. Only
 * shortMoney is boxed, and it stays null when absent. The getters return the values as received,
 * without interpreting them.
 */
package com.lantavo.baselib.model.devicecheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备中可借充电宝的数量（按自带线类型）及押金信息
 */
public class Cdb implements Serializable {

	/**
	 * 不带线充电宝数量
	 */
	@SerializedName("cdbWithoutLineCount")
	@Expose
	private int cdbWithoutLineCount;
	/**
	 * 带安卓线充电宝数量
	 */
	@SerializedName("cdbWithAndroidLineCount")
	@Expose
	private int cdbWithAndroidLineCount;
	/**
	 * 带苹果线充电宝数量
	 */
	@SerializedName("cdbWithIPhoneLineCount")
	@Expose
	private int cdbWithIPhoneLineCount;
	/**
	 * 带Type-C线充电宝数量
	 */
	@SerializedName("cdbWithTypeCLineCount")
	@Expose
	private int cdbWithTypeCLineCount;
	/**
	 * 是否支持带线充电宝
	 */
	@SerializedName("isSupportCDBwithLine")
	@Expose
	private int isSupportCDBwithLine;
	/**
	 * 押金是否足够
	 */
	@SerializedName("isEnough")
	@Expose
	private int isEnough;
	/**
	 * 是否已借满（再借需补交押金）
	 */
	@SerializedName("isOverMax")
	@Expose
	private int isOverMax;
	/**
	 * 押金差额（分）
	 */
	@SerializedName("shortMoney")
	@Expose
	private Integer shortMoney;

	public int getCdbWithoutLineCount() {
		return cdbWithoutLineCount;
	}

	public int getCdbWithAndroidLineCount() {
		return cdbWithAndroidLineCount;
	}

	public int getCdbWithIPhoneLineCount() {
		return cdbWithIPhoneLineCount;
	}

	public int getCdbWithTypeCLineCount() {
		return cdbWithTypeCLineCount;
	}

	public int getIsSupportCDBwithLine() {
		return isSupportCDBwithLine;
	}

	public int getIsEnough() {
		return isEnough;
	}

	public int getIsOverMax() {
		return isOverMax;
	}

	/**
	 * Null means the reply had no shortMoney, which is not the same as a shortfall of 0.
	 */
	public Integer getShortMoney() {
		return shortMoney;
	}

}
