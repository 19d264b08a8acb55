/*
 * Reads two numeric settings, isOpenNearby and isPush, from a response after the base-class
 * parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

/**
 * 推送接收
 * 
 */
public class PushReciverBean extends BaseBean {

	private double isOpenNearby;

	private double isPush;

	public double getIsOpenNearby() {
		return isOpenNearby;
	}

	public double getIsPush() {
		return isPush;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// Both values are reassigned on every parse, and each becomes NaN when its key is missing
		// or not numeric.
		isOpenNearby = object.optDouble("isOpenNearby");
		isPush = object.optDouble("isPush");
	}

	public void setIsOpenNearby(double isOpenNearby) {
		this.isOpenNearby = isOpenNearby;
	}

	public void setIsPush(double isPush) {
		this.isPush = isPush;
	}
}
