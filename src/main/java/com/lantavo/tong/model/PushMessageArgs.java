package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 推送传来的类
 *
 */
public class PushMessageArgs implements Serializable{

	/**
	 * PUBLIC, // 公共类型 PRIVATE, // 私有类型 AUTH, // 认证=登录， MESSAGE; // 消息类型
	 */
	public String pushType;

	/**
	 * pushType is free text; nothing here restricts it to the listed names.
	 */
	public PushMessageArgs() {
	}

}
