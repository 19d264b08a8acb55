/*
 * Holds a user's counters and flags: follow and followed-by counts, post count, VIP state and
 * expiry, and several other numeric values. Some fields are public and others private, but each
 * also has a getter and a setter. Both access paths reach the same storage.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class WaifModelCnt implements Serializable {
	private static final long serialVersionUID = -2747540533386371388L;
	/**
	 * 关注数
	 */
	private double followCnt;
	private double id;
	/**
	 * 被关注数
	 */
	private double followByCnt;
	private double waifCnt;
	/**
	 * 是否为VIP用户
	 */
	public double isVip;
	public double isLoginApp;
	/**
	 * Vip的过期时间
	 */
	public String vipOverdueTime;
	public double firstBorrowId;
	public double presentLineBuyCnt;

	public WaifModelCnt() {

	}

	/**
	 * Each key is read on its own, and nothing throws. A missing key gives NaN for a number and an
	 * empty string for vipOverdueTime. Flags such as isVip are doubles, so any check on them must
	 * allow for NaN, which compares unequal to every value, itself included.
	 */
	public WaifModelCnt(JSONObject jobj) {
		followCnt = jobj.optDouble("followCnt");
		id = jobj.optDouble("id");
		followByCnt = jobj.optDouble("followByCnt");
		waifCnt = jobj.optDouble("waifCnt");

		isVip = jobj.optDouble("isVip");

		isLoginApp = jobj.optDouble("isLoginApp");
		vipOverdueTime = jobj.optString("vipOverdueTime");
		firstBorrowId = jobj.optDouble("firstBorrowId");
		presentLineBuyCnt = jobj.optDouble("presentLineBuyCnt");
	}

	public double getFirstBorrowId() {
		return firstBorrowId;
	}

	public double getFollowByCnt() {
		return followByCnt;
	}

	public double getFollowCnt() {
		return followCnt;
	}

	public double getId() {
		return id;
	}

	public double getIsLoginApp() {
		return isLoginApp;
	}

	public double getIsVip() {
		return isVip;
	}

	public double getPresentLineBuyCnt() {
		return presentLineBuyCnt;
	}

	public String getVipOverdueTime() {
		return vipOverdueTime;
	}

	public double getWaifCnt() {
		return waifCnt;
	}

	public void setFirstBorrowId(double firstBorrowId) {
		this.firstBorrowId = firstBorrowId;
	}

	public void setFollowByCnt(double followByCnt) {
		this.followByCnt = followByCnt;
	}

	public void setFollowCnt(double followCnt) {
		this.followCnt = followCnt;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setIsLoginApp(double isLoginApp) {
		this.isLoginApp = isLoginApp;
	}

	public void setIsVip(double isVip) {
		this.isVip = isVip;
	}

	public void setPresentLineBuyCnt(double presentLineBuyCnt) {
		this.presentLineBuyCnt = presentLineBuyCnt;
	}

	public void setVipOverdueTime(String vipOverdueTime) {
		this.vipOverdueTime = vipOverdueTime;
	}

	public void setWaifCnt(double waifCnt) {
		this.waifCnt = waifCnt;
	}
}
