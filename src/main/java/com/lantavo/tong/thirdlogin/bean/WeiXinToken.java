package com.lantavo.tong.thirdlogin.bean;

/**
 * 微信 code 换得的 token
 */
public class WeiXinToken extends AuthToken {
	public String openid;
	public String access_token;
	public String refresh_token;
	/** 秒 */
	public long expires_in;
	public String unionid;
}
