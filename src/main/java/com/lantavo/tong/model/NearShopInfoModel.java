/*
 * Serializable map point that wraps an optional UserInfo, an optional ShopInfo and a numeric type.
 * NearShopInfoBean builds it from JSON, and a non-null userModel marks the point as a user point.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 附近网点-用户（饼吧归入用户范畴）-饼吧的位置信息
 *
 */
public class NearShopInfoModel implements Serializable {

	private static final long serialVersionUID = 3290037742797360952L;
	// 如果有这个字段（userModel）说明他是一个point 的类型
	private UserInfo userModel;
	private ShopInfo shopModel;
	// 1、饼吧 2、饼 3、饼吧点下拉后显示的充电宝
	private double type;

	/**
	 * Leaves both nested models null and type at 0.0.
	 */
	public NearShopInfoModel() {
	}
	
	public NearShopInfoModel(JSONObject dataJSON) {
		// Each nested model is built only when its key holds a JSON object; otherwise it stays
		// null, so callers must check before use.
		if(dataJSON.optJSONObject("userModel") != null){
			userModel = new UserInfo(dataJSON.optJSONObject("userModel"));
		}
		if(dataJSON.optJSONObject("shopModel") != null){
			shopModel = new ShopInfo(dataJSON.optJSONObject("shopModel"));
		}
		// NaN if type is missing, so a missing type matches none of the codes 1, 2 or 3.
		type = dataJSON.optDouble("type");
		
	}

	public ShopInfo getShopModel() {
		return shopModel;
	}

	public double getType() {
		return type;
	}

	public UserInfo getUserModel() {
		return userModel;
	}

	public void setShopModel(ShopInfo shopModel) {
		this.shopModel = shopModel;
	}

	public void setType(double type) {
		this.type = type;
	}

	public void setUserModel(UserInfo userModel) {
		this.userModel = userModel;
	}
	
	
}
