/*
 * Holds one recharge amount option, a money value and a display name, set through the setters or
 * read leniently from a JSON object.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 充值金额选项
 * 
 */
public class ChargeList implements Serializable {
	private static final long serialVersionUID = -6106434926420851347L;
	private double money;
	private String name;

	public ChargeList() {
	}

	public ChargeList(JSONObject jobj) {
		// optDouble gives NaN, not 0, when "money" is missing or not numeric, and optString gives
		// an empty string for a missing "name".
		money = jobj.optDouble("money");
		name = jobj.optString("name");
	}

	public double getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}
}
