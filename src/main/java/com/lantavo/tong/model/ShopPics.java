/*
 * Serializable picture record for a shop, holding ids as doubles and the host and file name
 * strings read from a JSON object.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 饼吧-网点-内部图片
 *
 */
public class ShopPics implements Serializable {

	private double id;
	/**饼吧-网点-内部图片域名*/
	private String picHost;
	/**饼吧-网点-内部图片名字*/
	private String picName;
	private double shopId;

	/**
	 * Leaves ids at 0.0 and both strings null.
	 */
	public ShopPics() {
	}
	
	/**
	 * Missing numeric keys become NaN through optDouble, and missing text keys become non-null
	 * strings through optString, so only the no-arg constructor leaves null strings.
	 */
	public ShopPics(JSONObject dataJSON) {
		id = dataJSON.optDouble("id");
		picHost = dataJSON.optString("picHost");
		picName = dataJSON.optString("picName");
		shopId = dataJSON.optDouble("shopId");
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
	
	public double getShopId() {
		return shopId;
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
	
	public void setShopId(double shopId) {
		this.shopId = shopId;
	}
	
}
