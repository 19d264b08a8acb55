/*
 * Holds one bulletin, read from a JSON object in a single constructor pass: numeric keys become
 * doubles and text keys become strings, and the rest of the class is plain getters and setters. It
 * is the payload of BulletinGetListBean and also the nested bulletin of ChatTeamMessageBean.
 * Because it implements Serializable, an instance can be written and read back through Java
 * serialization.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class BulletinModul implements Serializable {
	/**
	 * Keep this constant fixed, because changing it makes Java serialization reject instances
	 * written before the change.
	 */
	private static final long serialVersionUID = 3121528001777514628L;
	/**
	 * Numeric fields are doubles, so integer ids stay exact only up to 2^53 (9007199254740992).
	 */
	private double id;
	private double clickButton2Tag;
	private double isClickBgHide;
	private String button1Text;
	private double expires;
	private String imageUrl;
	private double isImportance;
	private String clickButton1Url;
	private String button2Text;
	private double sortTime;
	private double isPopup;
	private double bulletinType;
	private double clickButton1Tag;
	private String title;
	private String clickButton2Url;
	private String content;
	private double imageHeight;
	private double imageWidth;
	private String clickImageUrl;
	private double clickImageTag;

	/**
	 * This constructor leaves strings null and numbers 0.0, while the JSON constructor gives empty
	 * strings and NaN for missing keys.
	 */
	public BulletinModul() {

	}

	/**
	 * Expects a non-null object. Each key is read on its own, so a missing or mistyped key affects
	 * only its own field and throws nothing.
	 */
	public BulletinModul(JSONObject json) {
		// optDouble yields NaN for a missing or non-numeric key, and NaN fails every comparison:
		// with no "id", getId() == 0 is false and getId() != 0 is true.
		id = json.optDouble("id");
		clickButton2Tag = json.optDouble("clickButton2Tag");
		isClickBgHide = json.optDouble("isClickBgHide");
		// Text keys fall back to an empty string, so callers can test isEmpty() without a null
		// check.
		button1Text = json.optString("button1Text", "");
		expires = json.optDouble("expires");
		imageUrl = json.optString("imageUrl", "");
		isImportance = json.optDouble("isImportance");
		clickButton1Url = json.optString("clickButton1Url", "");
		button2Text = json.optString("button2Text", "");
		sortTime = json.optDouble("sortTime");
		// The same NaN rule applies to flag-like numbers: with no "isPopup", getIsPopup() == 1 and
		// getIsPopup() == 0 are both false, so a caller's check must decide which way NaN counts.
		isPopup = json.optDouble("isPopup");
		bulletinType = json.optDouble("bulletinType");
		clickButton1Tag = json.optDouble("clickButton1Tag");
		title = json.optString("title", "");
		clickButton2Url = json.optString("clickButton2Url", "");
		content = json.optString("content", "");
		// Width and height are read separately. If either is missing it is NaN, and any ratio
		// built from them is NaN too, e.g. 300 / NaN.
		imageHeight = json.optDouble("imageHeight");
		imageWidth = json.optDouble("imageWidth");
		clickImageUrl = json.optString("clickImageUrl", "");
		clickImageTag = json.optDouble("clickImageTag");
	}

	public double getBulletinType() {
		return bulletinType;
	}

	public String getButton1Text() {
		return button1Text;
	}

	public String getButton2Text() {
		return button2Text;
	}

	public double getClickButton1Tag() {
		return clickButton1Tag;
	}

	public String getClickButton1Url() {
		return clickButton1Url;
	}

	public double getClickButton2Tag() {
		return clickButton2Tag;
	}

	public String getClickButton2Url() {
		return clickButton2Url;
	}

	public double getClickImageTag() {
		return clickImageTag;
	}

	public String getClickImageUrl() {
		return clickImageUrl;
	}

	public String getContent() {
		return content;
	}

	public double getExpires() {
		return expires;
	}

	public double getId() {
		return id;
	}

	public double getImageHeight() {
		return imageHeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getImageWidth() {
		return imageWidth;
	}

	public double getIsClickBgHide() {
		return isClickBgHide;
	}

	public double getIsImportance() {
		return isImportance;
	}

	public double getIsPopup() {
		return isPopup;
	}

	public double getSortTime() {
		return sortTime;
	}

	public String getTitle() {
		return title;
	}

	public void setBulletinType(double bulletinType) {
		this.bulletinType = bulletinType;
	}

	public void setButton1Text(String button1Text) {
		this.button1Text = button1Text;
	}

	public void setButton2Text(String button2Text) {
		this.button2Text = button2Text;
	}

	public void setClickButton1Tag(double clickButton1Tag) {
		this.clickButton1Tag = clickButton1Tag;
	}

	public void setClickButton1Url(String clickButton1Url) {
		this.clickButton1Url = clickButton1Url;
	}

	public void setClickButton2Tag(double clickButton2Tag) {
		this.clickButton2Tag = clickButton2Tag;
	}

	public void setClickButton2Url(String clickButton2Url) {
		this.clickButton2Url = clickButton2Url;
	}

	public void setClickImageTag(double clickImageTag) {
		this.clickImageTag = clickImageTag;
	}

	public void setClickImageUrl(String clickImageUrl) {
		this.clickImageUrl = clickImageUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExpires(double expires) {
		this.expires = expires;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setImageHeight(double imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageWidth(double imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setIsClickBgHide(double isClickBgHide) {
		this.isClickBgHide = isClickBgHide;
	}

	public void setIsImportance(double isImportance) {
		this.isImportance = isImportance;
	}

	public void setIsPopup(double isPopup) {
		this.isPopup = isPopup;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
