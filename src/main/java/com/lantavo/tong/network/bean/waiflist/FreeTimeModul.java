/*
 * Holds one free-time record from a JSON object: id, freeTime and type as doubles, and addTime as
 * a string.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class FreeTimeModul implements Serializable {

	private static final long serialVersionUID = 8350196150998567034L;
	private double id;
	private double freeTime;
	private double type;
	private String addTime;

	/**
	 * Leaves addTime null and the numbers at 0.0, unlike the JSON constructor.
	 */
	public FreeTimeModul() {

	}

	/**
	 * Missing numbers become NaN, and a missing addTime becomes an empty string because
	 * one-argument optString defaults to "".
	 */
	public FreeTimeModul(JSONObject json) {
		id = json.optDouble("id");
		freeTime = json.optDouble("freeTime");
		type = json.optDouble("type");
		addTime = json.optString("addTime");
	}

	public String getAddTime() {
		return addTime;
	}

	public double getFreeTime() {
		return freeTime;
	}

	public double getId() {
		return id;
	}

	public double getType() {
		return type;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setFreeTime(double freeTime) {
		this.freeTime = freeTime;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setType(double type) {
		this.type = type;
	}

}
