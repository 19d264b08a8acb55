/*
 * Holds one battery-level award as parsed from JSON by Gson, with plain getters and setters and no
 * logic of its own; DeviceCheckBean carries one as its high-battery entry.
 */
package com.lantavo.baselib.model.devicecheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are primitives, so a key absent from the JSON leaves 0, never null.
 */
public class BatteryAward implements Serializable {

	/**
	 * 电池电量奖励金额
	 */
	@SerializedName("coupon")
	@Expose
	private float coupon;
	/**
	 * 电量
	 */
	@SerializedName("batteryLevel")
	@Expose
	private int batteryLevel;
	/**
	 * 时间
	 */
	@SerializedName("time")
	@Expose
	private long time;

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public float getCoupon() {
		return coupon;
	}

	public long getTime() {
		return time;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setCoupon(float coupon) {
		this.coupon = coupon;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
