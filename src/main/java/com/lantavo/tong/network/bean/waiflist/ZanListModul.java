/*
 * Holds one list entry parsed from a JSON object. The JSON constructor fills every field once, and
 * plain getters and setters expose them afterwards. The nested WhisperModul and UserInfo are built
 * from sub-objects of the same JSON, so parsing cascades into their constructors. The no-argument
 * constructor leaves all fields at Java defaults (null and 0.0) for callers that fill them through
 * setters.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class ZanListModul implements Serializable {
	private static final long serialVersionUID = -6066190486303035912L;

	private String content;

	private double id;

	private WhisperModul waifModel;

	private UserInfo zanUser;

	private String addTime;

	private double sortTime;

	private double toUserId;

	public ZanListModul() {
	}

	/**
	 * Requires a non-null json. Missing strings become "", missing numbers become NaN, a
	 * missing or non-object "waifModel" reaches its constructor as an empty object, and a
	 * missing or non-object "zanUser" reaches its constructor as null.
	 */
	public ZanListModul(JSONObject json) {
		content = json.optString("content");
		// Numbers are stored as double, and optDouble yields NaN for a missing or non-numeric
		// value. Every comparison with NaN is false, so test Double.isNaN before using id,
		// sortTime or toUserId.
		id = json.optDouble("id");
		JSONObject waifJson = json.optJSONObject("waifModel");
		waifModel = new WhisperModul(waifJson != null ? waifJson : new JSONObject());
		zanUser = new UserInfo(json.optJSONObject("zanUser"));
		addTime = json.optString("addTime");
		sortTime = json.optDouble("sortTime");
		toUserId = json.optDouble("toUserId");
	}

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public double getId() {
		return id;
	}

	public double getSortTime() {
		return sortTime;
	}

	public double getToUserId() {
		return toUserId;
	}

	public WhisperModul getWaifModel() {
		return waifModel;
	}

	public UserInfo getZanUser() {
		return zanUser;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setToUserId(double toUserId) {
		this.toUserId = toUserId;
	}

	public void setWaifModel(WhisperModul waifModel) {
		this.waifModel = waifModel;
	}

	public void setZanUser(UserInfo zanUser) {
		this.zanUser = zanUser;
	}

}
