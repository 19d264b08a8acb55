/*
 * Serializable record with public fields; timestamps and expiry stay strings and type is an int,
 * with no parsing here.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 转借后的借用记录
 *
 */
public class HistoryModel implements Serializable {

	private static final long serialVersionUID = -1950043462137845813L;

	public String id;
	public String cdb;
	public int type;
	public String userId;
	public String toUserId;
	public String expires;
	public String addTime;
	public String updateTime;
}
