package com.lantavo.tong.thirdlogin.bean;

/**
 * 第三方授权的用户信息：authtype 与 AuthToken 相同
 */
public class AuthUser {
	public int authtype;
}
