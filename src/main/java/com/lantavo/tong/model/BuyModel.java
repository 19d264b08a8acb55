/*
 * Serializable purchase record whose addTime and updateTime are structured TimeModel objects
 * rather than strings, with the type codes documented below.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class BuyModel implements Serializable {
	public String id;

	public String checkHistoryId;

	public int shopId;

	public String terminal;

	public double cost;

	/** 0[继续充电] 1[退款并上报给系统] 2[退款] */
	public int type;

	public int lineType;

	public int status;

	public String userId;

	public String sortTime;

	public TimeModel addTime;

	public TimeModel updateTime;
}
