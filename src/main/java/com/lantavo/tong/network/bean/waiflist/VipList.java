/*
 * Holds one VIP purchase option: a type code, a name, a price and a rebate amount, each with its
 * own display strings. Values come either from setters or from the JSON constructor, and the class
 * does nothing beyond storing them.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 该类描述了VIP的一些信息，比如价格等
 * 
 * 
 */
public class VipList implements Serializable {
	private static final long serialVersionUID = 145477473909394792L;
	/**
	 * The numeric fields are doubles because the JSON constructor reads them with optDouble. They
	 * are NaN when the key is missing or is not a number.
	 */
	private double buyVipType;
	private String moneyDescribe;
	private String moneyLastName;
	private String rabateMoneyName;
	private String moneyName;
	private double rebateMoney;
	private String rebateMoneyDescribe;
	private double money;
	private String name;
	private String rabateMoneyLastName;

	public double getBuyVipType() {
		return buyVipType;
	}

	public double getMoney() {
		return money;
	}

	public String getMoneyDescribe() {
		return moneyDescribe;
	}

	public String getMoneyLastName() {
		return moneyLastName;
	}

	public String getMoneyName() {
		return moneyName;
	}

	public String getName() {
		return name;
	}

	public String getRabateMoneyLastName() {
		return rabateMoneyLastName;
	}

	public String getRabateMoneyName() {
		return rabateMoneyName;
	}

	public double getRebateMoney() {
		return rebateMoney;
	}

	public String getRebateMoneyDescribe() {
		return rebateMoneyDescribe;
	}

	public void setBuyVipType(double buyVipType) {
		this.buyVipType = buyVipType;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setMoneyDescribe(String moneyDescribe) {
		this.moneyDescribe = moneyDescribe;
	}

	public void setMoneyLastName(String moneyLastName) {
		this.moneyLastName = moneyLastName;
	}

	public void setMoneyName(String moneyName) {
		this.moneyName = moneyName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRabateMoneyLastName(String rabateMoneyLastName) {
		this.rabateMoneyLastName = rabateMoneyLastName;
	}

	public void setRabateMoneyName(String rabateMoneyName) {
		this.rabateMoneyName = rabateMoneyName;
	}

	public void setRebateMoney(double rebateMoney) {
		this.rebateMoney = rebateMoney;
	}

	public void setRebateMoneyDescribe(String rebateMoneyDescribe) {
		this.rebateMoneyDescribe = rebateMoneyDescribe;
	}

	public VipList() {
		
	}

	/**
	 * Reads each key on its own, so a partial object still builds: missing text keys become an
	 * empty string and missing numbers become NaN. The rabate-spelled keys are read under exactly
	 * those names, so renaming a field here must leave the JSON key string unchanged.
	 */
	public VipList(JSONObject jobj) {
		rabateMoneyName = jobj.optString("rabateMoneyName");
		moneyDescribe = jobj.optString("moneyDescribe");
		buyVipType = jobj.optDouble("buyVipType");
		moneyName = jobj.optString("moneyName");
		rebateMoney = jobj.optDouble("rebateMoney");
		rebateMoneyDescribe = jobj.optString("rebateMoneyDescribe");
		money = jobj.optDouble("money");
		name = jobj.optString("name");
		moneyLastName=jobj.optString("moneyLastName");
		rabateMoneyLastName=jobj.optString("rabateMoneyLastName");
	}
}
