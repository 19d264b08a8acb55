/*
 * Holds one message item read from JSON: the time strings, the message text, numeric id, type and
 * flag values, and an optional nested BulletinModul. The JSON constructor fills every field in a
 * single pass, and the plain getters and setters expose them.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class LaiDianMessageModul implements Serializable {

	/**
	 * A fixed serial version keeps instances already serialized readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -7092553222090836003L;

	private String addTime;

	/**
	 * Built from the nested "bulletin" object. bulletinId is read from its own key, and nothing
	 * checks that it matches bulletin.
	 */
	private BulletinModul bulletin;

	private double bulletinId;

	private double id;

	/**
	 * Stored as a double like the other numeric fields, so a missing value shows up as NaN rather
	 * than 0.
	 */
	private double isAll;

	private String message;

	private double messageType;

	private double sortTime;

	private String updateTime;

	/**
	 * This constructor leaves strings and bulletin null and numbers 0. The JSON constructor gives
	 * empty strings and NaN instead, so code that tests for "unset" must allow for both.
	 */
	public LaiDianMessageModul() {
		super();
	}

	/**
	 * Numeric fields use optDouble, so a missing or non-numeric value becomes NaN, not 0. String
	 * fields become empty, never null. bulletin stays null when "bulletin" is absent.
	 */
	public LaiDianMessageModul(JSONObject object) {
		if (object.optJSONObject("bulletin") != null) {
			bulletin = new BulletinModul(object.optJSONObject("bulletin"));
		}
		id = object.optDouble("id");
		updateTime = object.optString("updateTime");
		message = object.optString("message");
		addTime = object.optString("addTime");
		bulletinId = object.optDouble("bulletinId");
		messageType = object.optDouble("messageType");
		isAll = object.optDouble("isAll");
		sortTime = object.optDouble("sortTime");
	}

	public String getAddTime() {
		return addTime;
	}

	public BulletinModul getBulletin() {
		return bulletin;
	}

	public double getBulletinId() {
		return bulletinId;
	}

	public double getId() {
		return id;
	}

	public double getIsAll() {
		return isAll;
	}

	public String getMessage() {
		return message;
	}

	public double getMessageType() {
		return messageType;
	}

	public double getSortTime() {
		return sortTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setBulletin(BulletinModul bulletin) {
		this.bulletin = bulletin;
	}

	public void setBulletinId(double bulletinId) {
		this.bulletinId = bulletinId;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setIsAll(double isAll) {
		this.isAll = isAll;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageType(double messageType) {
		this.messageType = messageType;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
