/*
 * Holds one comment entry: its text, its time strings and numeric values, the commenting UserInfo,
 * and optional nested WhisperModul and TongZansAndReplys objects. Everything is filled in the JSON
 * constructor, and the getters and setters give plain access to the fields.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class ReplyListModul implements Serializable {
	private static final long serialVersionUID = -7288434152751924548L;

	/**
	 * addTime is kept as the server's string, with no parsing to a date.
	 */
	private String addTime;

	private TongZansAndReplys comment;

	private double commentType;

	private UserInfo commentUser;

	private String content;

	private double id;

	private double sortTime;

	/**
	 * A numeric id stored as a double, so large id values lose precision beyond 2^53.
	 */
	private double toUserId;

	private WhisperModul waif;

	/**
	 * Leaves every reference null and every number 0, including commentUser, which the JSON
	 * constructor always sets.
	 */
	public ReplyListModul() {
		super();
	}

	/**
	 * waif and comment (there is none for a reply to the post itself) are left null when their
	 * keys are missing; commentUser is always constructed. Numeric fields are NaN and strings are
	 * empty when their keys are missing.
	 */
	public ReplyListModul(JSONObject object) {
		content = object.optString("content");
		// The presence check keeps waif null rather than wrapping an empty object.
		if (object.optJSONObject("waif") != null) {
			waif = new WhisperModul(object.optJSONObject("waif"));
		}
		id = object.optDouble("id");
		addTime = object.optString("addTime");
		sortTime = object.optDouble("sortTime");
		if (object.optJSONObject("comment") != null) {
			comment = new TongZansAndReplys(object.optJSONObject("comment"));
		}
		toUserId = object.optDouble("toUserId");
		// Unlike waif and comment, there is no presence check here, so UserInfo is given null when
		// "commentUser" is absent.
		commentUser = new UserInfo(object.optJSONObject("commentUser"));
		commentType = object.optDouble("commentType");
	}

	public String getAddTime() {
		return addTime;
	}

	public TongZansAndReplys getComment() {
		return comment;
	}

	public double getCommentType() {
		return commentType;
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

	public double getSortTime() {
		return sortTime;
	}

	public double getToUserId() {
		return toUserId;
	}

	public WhisperModul getWaif() {
		return waif;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setComment(TongZansAndReplys comment) {
		this.comment = comment;
	}

	public void setCommentType(double commentType) {
		this.commentType = commentType;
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

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setToUserId(double toUserId) {
		this.toUserId = toUserId;
	}

	public void setWaif(WhisperModul waif) {
		this.waif = waif;
	}
}
