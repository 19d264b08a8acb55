/*
 * Collects a WeChat user's profile together with the authorization code and tokens used to obtain
 * it. ThirdWeiXinLoginApi writes the public fields directly and sets authtype to 4, and the
 * getters only read those fields back.
 */
package com.lantavo.tong.thirdlogin.bean;

/**
 * 微信用户信息
 */
public class WeiXinUserInfo extends AuthUser {
	public String unionid;
	public String openid;
	public String nickname;
	public String headimgurl;
	/** 1 男 2 女 */
	public String sex;
	public String province;
	public String city;
	public String wxCode;
	public String accessToken;
	public String refreshToken;

	public String getUnionid() {
		return unionid;
	}

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public String getSex() {
		return sex;
	}

	public String getWxCode() {
		return wxCode;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
