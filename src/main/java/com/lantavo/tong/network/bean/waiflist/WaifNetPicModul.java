/*
 * Holds one picture record: its id, a picture-type id, the time it was added, and the host and
 * file name that locate it. It is filled from JSON or through setters.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用来展示这个详情的图片的列表的实体
 * 
 */
public class WaifNetPicModul implements Serializable {
	private static final long serialVersionUID = 9039582774669279768L;

	private String addTime;

	private double id;

	private double waifPicTypeId;

	private String picHost;

	private String picName;

	/**
	 * Missing keys leave strings empty and numbers NaN. A record that lacks waifPicTypeId
	 * therefore compares unequal to every id, including another NaN.
	 */
	public WaifNetPicModul(JSONObject jobj) {
		addTime = jobj.optString("addTime");
		id = jobj.optDouble("id");
		waifPicTypeId = jobj.optDouble("waifPicTypeId");
		picHost = jobj.optString("picHost");
		picName = jobj.optString("picName");
	}

	public WaifNetPicModul() {

	}

	public String getAddTime() {
		return addTime;
	}

	public double getId() {
		return id;
	}

	public String getPicHost() {
		return picHost;
	}

	public String getPicName() {
		return picName;
	}

	public double getWaifPicTypeId() {
		return waifPicTypeId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setPicHost(String picHost) {
		this.picHost = picHost;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setWaifPicTypeId(double waifPicTypeId) {
		this.waifPicTypeId = waifPicTypeId;
	}
}
