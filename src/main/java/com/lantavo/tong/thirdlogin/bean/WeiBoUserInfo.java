/*
 * Adds the Weibo user name to the inherited authtype field.
 */
package com.lantavo.tong.thirdlogin.bean;

/**
 * 微博用户信息
 */
public class WeiBoUserInfo extends AuthUser {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
