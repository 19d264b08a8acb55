/*
 * Adds the QQ nickname to the authtype field that the authorized-user beans share.
 */
package com.lantavo.tong.thirdlogin.bean;

/**
 * QQ 用户信息
 */
public class QQUserInfo extends AuthUser {
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
