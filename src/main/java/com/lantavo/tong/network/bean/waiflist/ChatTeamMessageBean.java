/*
 * Parses one team chat message response. After the inherited parsing it reads the message fields
 * and, when present, a nested bulletin object built as a BulletinModul. Numeric keys become
 * doubles (NaN when absent) and text keys become strings (empty when absent). A bean reused for a
 * second response keeps its old bulletin if the new JSON lacks one, because only that field is
 * assigned conditionally.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

public class ChatTeamMessageBean extends BaseBean {

	private String addTime;
	private BulletinModul bulletin;
	private double bulletinId;
	private double id;
	private double isAll;
	private double isJSON;
	private String message;
	private double messageType;
	private double sortTime;
	private String updateTime;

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

	public double getIsJSON() {
		return isJSON;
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

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// Checking optJSONObject first keeps a missing or non-object "bulletin" away from the
		// BulletinModul constructor; bulletin then stays null on a fresh bean.
		if (json.optJSONObject("bulletin") != null) {
			bulletin = new BulletinModul(json.optJSONObject("bulletin"));
		}
		// isJSON is only recorded; nothing in parseData treats message differently because of it.
		isJSON = json.optDouble("isJSON");
		id = json.optDouble("id");
		// Both time keys are kept as raw strings, and no date parsing happens here.
		updateTime = json.optString("updateTime", "");
		message = json.optString("message", "");
		addTime = json.optString("addTime", "");
		bulletinId = json.optDouble("bulletinId");
		messageType = json.optDouble("messageType");
		isAll = json.optDouble("isAll");
		sortTime = json.optDouble("sortTime");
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

	public void setIsJSON(double isJSON) {
		this.isJSON = isJSON;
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
