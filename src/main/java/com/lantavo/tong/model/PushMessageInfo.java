/*
 * Serializable push notification payload: title, description and badge text, plus a
 * PushMessageArgs holding the push type.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 推送传来的类
 */
public class PushMessageInfo implements Serializable{

	private static final long serialVersionUID = -5612144747081636580L;
	/**推送附带的信息*/
	public PushMessageArgs args;
	public String title;
	public String description;
	public String badge;
}
