/*
 * Holds one post together with its nested like list and comment list, where each entry is a
 * TongZansAndReplys. The JSON constructor reads the flat fields and builds the post's user. It
 * then parses "commentList" and "zanList" with the same rule the list beans use: an array gives
 * one entry per object element and a lone object gives one entry. Both lists are always created in
 * that constructor, so after JSON construction they are non-null, though possibly empty. The
 * no-argument constructor leaves them null until they are set.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小对话中的数据类型，包含多个{@link TongZansAndReplys}
 * 
 */
public class WhisperModul implements Serializable {
	private static final long serialVersionUID = -2026392149926341023L;

	/**
	 * ID
	 */
	private double id;
	/**
	 * 图片的路径名称
	 */
	private String picName;
	/**
	 * 赞的排序时间
	 */
	private double zanSortTime;
	/**
	 * 用户的性别
	 */
	private double sex;
	/**
	 * 是否已赞
	 */
	private double isZan;
	/**
	 * 图片的服务器的名称
	 */
	private String picHost;
	/**
	 * 该小对话所属于的用户的实体
	 */
	private UserInfo waifUser;
	/**
	 * 点赞的计数
	 */
	private double zanCnt;
	/**
	 * 评论的计数
	 */
	private double replyCnt;
	/**
	 * 这条对话的排序时间
	 */
	private double sortTime;
	/**
	 * 这条对话的添加时间
	 */
	private String addTime;
	/**
	 * 这条对话的评论列表
	 */
	private ArrayList<TongZansAndReplys> commentList;
	/**
	 * 评论的排序时间
	 */
	private double commentSortTime;

	private String cdb;

	/**
	 * Holds the likes attached to the post. The JSON constructor builds it from "zanList" in the
	 * same way as commentList.
	 */
	private ArrayList<TongZansAndReplys> zanList;

	/**
	 * 对话的内容
	 */
	private String content;

	/**
	 * No key is required and each is read on its own: missing numbers become NaN and missing
	 * strings become empty. waifUser stays null unless "waifUser" is an object.
	 */
	public WhisperModul(JSONObject jobj) {
		id = jobj.optDouble("id");
		picName = jobj.optString("picName");
		zanSortTime = jobj.optDouble("zanSortTime");
		sex = jobj.optDouble("sex");
		isZan = jobj.optDouble("isZan");
		picHost = jobj.optString("picHost");
		if (jobj.optJSONObject("waifUser") != null) {
			waifUser = new UserInfo(jobj.optJSONObject("waifUser"));
		}
		zanCnt = jobj.optDouble("zanCnt");
		replyCnt = jobj.optDouble("replyCnt");
		sortTime = jobj.optDouble("sortTime");
		addTime = jobj.optString("addTime");
		// The comment list is created before parsing so that an absent or malformed "commentList"
		// leaves an empty list rather than null.
		commentList = new ArrayList<TongZansAndReplys>();
		JSONArray jarray = jobj.optJSONArray("commentList");
		if (jarray != null) {
			int dataLen = jarray.length();
			for (int i = 0; i < dataLen; i++) {
				// Elements that are not objects, such as a null or a number in the array, are
				// skipped, so the list can be shorter than the array. For example, a three-element
				// array holding two objects and one null yields two comments.
				JSONObject jobj2 = jarray.optJSONObject(i);
				if (jobj2 != null) {
					commentList.add(new TongZansAndReplys(jobj2));
				}
			}
		} else {
			JSONObject jobj2 = jobj.optJSONObject("commentList");

			if (jobj2 != null) {
				commentList.add(new TongZansAndReplys(jobj2));
			}
		}
		// commentSortTime and zanSortTime are read from their own keys and are not derived from
		// the entries in either list.
		commentSortTime = jobj.optDouble("commentSortTime");
		cdb = jobj.optString("cdb");

		// Uses the same array-or-single-object handling as commentList. jarray2 keeps this second
		// lookup separate from jarray.
		zanList = new ArrayList<TongZansAndReplys>();
		JSONArray jarray2 = jobj.optJSONArray("zanList");
		if (jarray2 != null) {
			int dataLen = jarray2.length();
			for (int i = 0; i < dataLen; i++) {
				JSONObject jobj2 = jarray2.optJSONObject(i);
				if (jobj2 != null) {
					zanList.add(new TongZansAndReplys(jobj2));
				}
			}
		} else {
			JSONObject jobj2 = jobj.optJSONObject("zanList");

			if (jobj2 != null) {
				zanList.add(new TongZansAndReplys(jobj2));
			}
		}
		content = jobj.optString("content");
	}

	public WhisperModul() {

	}

	public String getAddTime() {
		return addTime;
	}

	public String getCdb() {
		return cdb;
	}

	public ArrayList<TongZansAndReplys> getCommentList() {
		return commentList;
	}

	public double getCommentSortTime() {
		return commentSortTime;
	}

	public String getContent() {
		return content;
	}

	public double getId() {
		return id;
	}

	public double getIsZan() {
		return isZan;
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

	public ArrayList<TongZansAndReplys> getZanList() {
		return zanList;
	}

	public double getZanSortTime() {
		return zanSortTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCdb(String cdb) {
		this.cdb = cdb;
	}

	public void setCommentList(ArrayList<TongZansAndReplys> commentList) {
		this.commentList = commentList;
	}

	public void setCommentSortTime(double commentSortTime) {
		this.commentSortTime = commentSortTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setIsZan(double isZan) {
		this.isZan = isZan;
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

	public void setZanList(ArrayList<TongZansAndReplys> zanList) {
		this.zanList = zanList;
	}

	public void setZanSortTime(double zanSortTime) {
		this.zanSortTime = zanSortTime;
	}

}
