/*
 * Holds one picture entry read from a JSON object: an id, a type id, and separate host and name
 * strings.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class DefPicsModul implements Serializable {
	private static final long serialVersionUID = -87035969603098442L;
	private double id;
	private String picHost;
	private String picName;
	private double waifPicTypeId;

	public DefPicsModul() {

	}

	/**
	 * Missing text keys give empty strings and missing numeric keys give NaN. The no-argument
	 * constructor leaves nulls and 0.0 instead.
	 */
	public DefPicsModul(JSONObject json) {

		id = json.optDouble("id");
		// Host and name are stored apart, and nothing here joins them.
		picHost = json.optString("picHost", "");
		picName = json.optString("picName", "");
		waifPicTypeId = json.optDouble("waifPicTypeId");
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
