/*
 * Holds one ticket record from JSON: a numeric id, type, use flag and sortTime, plus an addTime
 * string.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 优惠券获取接口
 * 
 */
public class TickGet implements Serializable {

	private static final long serialVersionUID = 4126801370556235206L;

	private String addTime;

	private double id;

	/**
	 * isUse is a double like the others, so a missing flag reads as NaN, not 0.
	 */
	private double isUse;

	private double sortTime;

	private double ticketType;

	/**
	 * Leaves addTime null and every number 0.
	 */
	public TickGet() {
		super();
	}

	public TickGet(JSONObject object) {
		sortTime = object.optDouble("sortTime");
		id = object.optDouble("id");
		ticketType = object.optDouble("ticketType");
		addTime = object.optString("addTime");
		isUse = object.optDouble("isUse");
	}

	public String getAddTime() {
		return addTime;
	}

	public double getId() {
		return id;
	}

	public double getIsUse() {
		return isUse;
	}

	public double getSortTime() {
		return sortTime;
	}

	public double getTicketType() {
		return ticketType;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setIsUse(double isUse) {
		this.isUse = isUse;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setTicketType(double ticketType) {
		this.ticketType = ticketType;
	}
}
