/*
 * Serializable user record, filled either by Gson through the no-argument constructor or by hand
 * from an org.json JSONObject, with plain getters.
 */
package com.lantavo.tong.model;

import com.lantavo.tong.network.bean.waiflist.WaifModelCnt;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -2172446312102883925L;

	public double id;
	/** 登录名 */
	public String userName;
	public String nickName;
	public String mobile = "";
	public String headImage;
	/** 1 男 2 女 */
	public int sex;
	/** 余额 */
	public double money;
	/** 可提现金额 */
	public double presentMoney;
	/** 押金 */
	public double preMoney;
	/** 免费次数 */
	public int freeTime;
	public String access_token;
	/** 聊天账号 */
	public String leancloudClientId;
	public String leancloudUserName;
	public String leancloudPassword;
	/** 1 已关注 */
	public double isFollow;
	/** 1 借有充电宝 */
	public double isBorrow;
	public double lat;
	public double lng;
	public String addTime;
	public String updateTime;
	/** 关注、留言、VIP 等计数 */
	public WaifModelCnt cnt;

	/**
	 * Gson builds through this constructor, so mobile keeps "" when the JSON has no mobile.
	 */
	public UserInfo() {
	}

	/**
	 * json 为 null 时得到空的用户
	 */
	public UserInfo(JSONObject json) {
		if (json == null) {
			return;
		}
		// optDouble without a default gives NaN for a missing key, so id, lat and lng become NaN,
		// not 0, when absent.
		id = json.optDouble("id");
		// optString gives "" for missing keys, so on this path absent strings become empty, never
		// null, and mobile's default is replaced the same way.
		userName = json.optString("userName");
		nickName = json.optString("nickName");
		mobile = json.optString("mobile");
		headImage = json.optString("headImage");
		sex = json.optInt("sex");
		// Money and flags pass 0 as the explicit fallback.
		money = json.optDouble("money", 0);
		presentMoney = json.optDouble("presentMoney", 0);
		preMoney = json.optDouble("preMoney", 0);
		freeTime = json.optInt("freeTime");
		access_token = json.optString("access_token");
		leancloudClientId = json.optString("leancloudClientId");
		leancloudUserName = json.optString("leancloudUserName");
		leancloudPassword = json.optString("leancloudPassword");
		isFollow = json.optDouble("isFollow", 0);
		isBorrow = json.optDouble("isBorrow", 0);
		lat = json.optDouble("lat");
		lng = json.optDouble("lng");
		addTime = json.optString("addTime");
		updateTime = json.optString("updateTime");
		// cnt stays null unless the JSON holds an object under that key.
		if (json.optJSONObject("cnt") != null) {
			cnt = new WaifModelCnt(json.optJSONObject("cnt"));
		}
	}

	public double getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getSex() {
		return sex;
	}

	public String getLeancloudClientId() {
		return leancloudClientId;
	}

	public double getIsFollow() {
		return isFollow;
	}

	/**
	 * Takes an int but stores it in the double field, so getIsFollow returns 1.0 for 1.
	 */
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public double getIsBorrow() {
		return isBorrow;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public WaifModelCnt getCnt() {
		return cnt;
	}
}
