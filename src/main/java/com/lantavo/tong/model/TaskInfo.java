/*
 * Serializable task or message record with string ids, terminal and timestamps, integer status and
 * type codes, and popup text; the meaning of popType depends on type.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 消息的的model
 *
 */
public class TaskInfo implements Serializable{

	public String id;

	public String cdb;

	public int status;

	public String addTime;
	public String updateTime;

	public String userId;

	/**
	 * Category code checked together with popType, as noted below.
	 */
	public int type;

	/**
	 * type==1 && popType ==1 1请求成功-有借出 2请求成功-无借出 3请求成功-有电 1001技术错误 1002GPRS无效
	 **/
	public int popType;

	public int lineType;
	
	public String deviceTerminal;

	public String popMessage;
}
