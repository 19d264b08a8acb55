package com.lantavo.tong.thirdlogin.bean;

/**
 * 第三方授权的 token：authtype 2 微博，3 QQ，4 微信
 */
public class AuthToken {
	public int authtype;
}
