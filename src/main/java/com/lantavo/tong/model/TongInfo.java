/*
 * Serializable borrow record with public fields filled from outside. Times and ids stay strings,
 * money uses double, and the lending and return shops are nested ShopInfo objects.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 借充电宝的记录
 *
 */
public class TongInfo implements Serializable {

	private static final long serialVersionUID = 6532160447356212201L;

	public String id;
	/** 充电宝编号 */
	public String cdb;
	/** 到期时间(毫秒) */
	public String expires;
	public String addTime;
	public String updateTime;
	public String returnTime;
	/** 借给的用户，"0" 表示还到网点 */
	public String toUserId;
	public String name;
	public String sourceNickName;
	public String toUserNickName;
	/** 1 借用中，-1 过期未还，其它 已还 */
	public int type;
	public int isBorrowVip;
	/** 1 可以转借 */
	public int isConversion;
	/** 超时费用 */
	public double overtimeMoney;
	public double factOvertimeMoney;
	/** 借出的网点 */
	public ShopInfo shopModel;
	/** 归还的网点 */
	public ShopInfo giveBackShopModel;

	/**
	 * The only accessor; every other field is read directly.
	 */
	public String getCdb() {
		return cdb;
	}
}
