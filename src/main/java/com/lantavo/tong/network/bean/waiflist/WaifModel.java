/*
 * Holds one post from a feed: its text, a picture location split into host and name, like and
 * reply counts, times, and the posting user. The JSON constructor fills every field in one pass.
 * The no-argument constructor and the setters let code build a post by hand.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class WaifModel implements Serializable {
	private static final long serialVersionUID = 5200581424546047587L;
	private double zanCnt;
	private String content;
	private double id;
	private String picHost;
	private String picName;
	private double replyCnt;
	private UserInfo waifUser;
	private String addTime;
	/**
	 * sortTime is read from the JSON here, unlike TongZansAndReplys, where it is only ever set by
	 * code.
	 */
	private double sortTime;
	private double sex;
	private String cdb;

	/**
	 * Counts and ids are doubles read with optDouble, so an absent count is NaN rather than 0.
	 * Check them with Double.isNaN before doing arithmetic on them. waifUser stays null when
	 * "waifUser" is missing or is not an object.
	 */
	public WaifModel(JSONObject jobj) {
		zanCnt = jobj.optDouble("zanCnt");
		content = jobj.optString("content");
		id = jobj.optDouble("id");
		picHost = jobj.optString("picHost");
		picName = jobj.optString("picName");
		replyCnt = jobj.optDouble("replyCnt");
		if (jobj.optJSONObject("waifUser") != null) {
			waifUser = new UserInfo(jobj.optJSONObject("waifUser"));
		}
		addTime = jobj.optString("addTime");
		sortTime = jobj.optDouble("sortTime");
		sex = jobj.optDouble("sex");
		cdb = jobj.optString("cdb");
	}

	public WaifModel() {
	}

	public String getAddTime() {
		return addTime;
	}

	public String getCdb() {
		return cdb;
	}

	public String getContent() {
		return content;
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

	public double getReplyCnt() {
		return replyCnt;
	}

	public double getSex() {
		return sex;
	}

	public double getSortTime() {
		return sortTime;
	}

	public UserInfo getWaifUser() {
		return waifUser;
	}

	public double getZanCnt() {
		return zanCnt;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCdb(String cdb) {
		this.cdb = cdb;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setReplyCnt(double replyCnt) {
		this.replyCnt = replyCnt;
	}

	public void setSex(double sex) {
		this.sex = sex;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setWaifUser(UserInfo waifUser) {
		this.waifUser = waifUser;
	}

	public void setZanCnt(double zanCnt) {
		this.zanCnt = zanCnt;
	}

}
