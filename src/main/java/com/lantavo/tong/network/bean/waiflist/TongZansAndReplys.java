/*
 * Holds one like or comment entry. Its fields are filled either through setters or by the JSON
 * constructor, which copies the flat fields and builds a UserInfo for each nested user object that
 * is present. The list beans and WhisperModul in this package create these entries from the
 * elements of their JSON data. sortTime is never read from JSON and stays 0 until setSortTime is
 * called.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 单纯的封装了一条评论或者是赞的实体，其中包括了变长的参数信息： 包括评论者，被评论者，评论的内容，评论的时间等。
 * 
 */
public class TongZansAndReplys implements Serializable {

	private static final long serialVersionUID = 1292143925394827223L;
	/**
	 * 被评论的用户的ID
	 */
	private double toUserId;
	/**
	 * 编号ID
	 */
	private double id;
	/**
	 * 赞和评论的内容
	 */
	private String content;
	/**
	 * 点赞的用户
	 */
	private UserInfo zanUser;
	/**
	 * 添加时间
	 */
	private String addTime;
	/**
	 * 被评论的用户
	 */
	private UserInfo commentToUser;
	/**
	 * 评论的用户
	 */
	private UserInfo commentUser;

	/**
	 * 排序时间，不从JSON中解析
	 */
	private double sortTime;

	public double getSortTime() {
		return sortTime;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public UserInfo getCommentToUser() {
		return commentToUser;
	}

	public UserInfo getCommentUser() {
		return commentUser;
	}

	public String getContent() {
		return content;
	}

	public double getId() {
		return id;
	}

	public double getToUserId() {
		return toUserId;
	}

	public UserInfo getZanUser() {
		return zanUser;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCommentToUser(UserInfo commentToUser) {
		this.commentToUser = commentToUser;
	}

	public void setCommentUser(UserInfo commentUser) {
		this.commentUser = commentUser;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setToUserId(double toUserId) {
		this.toUserId = toUserId;
	}

	public void setZanUser(UserInfo zanUser) {
		this.zanUser = zanUser;
	}

	public TongZansAndReplys() {

	}

	/**
	 * Absent keys never throw here: optDouble gives NaN for a missing or non-numeric value and
	 * optString gives an empty string. Each of the three user fields stays null when its key is
	 * absent or is not a JSON object, so callers must check each user for null before using it.
	 */
	public TongZansAndReplys(JSONObject jobj) {
		toUserId = jobj.optDouble("toUserId");
		id = jobj.optDouble("id");
		content = jobj.optString("content");
		if (jobj.optJSONObject("zanUser") != null) {
			zanUser = new UserInfo(jobj.optJSONObject("zanUser"));
		}
		addTime = jobj.optString("addTime");
		if (jobj.optJSONObject("commentToUser") != null) {
			commentToUser = new UserInfo(
					jobj.optJSONObject("commentToUser"));
		}
		if (jobj.optJSONObject("commentUser") != null) {
			commentUser = new UserInfo(jobj.optJSONObject("commentUser"));
		}

	}

}
