/*
 * Parses a device check response. It reads optional shop and charging-rules objects, a terminal
 * string, three numbers keyed by platform name, the isEnough and shortMoney numbers, and a popup
 * title and message. Nested objects are built only when present, so they can stay null, while
 * plain keys fall back to NaN or to empty strings. Because the bean implements Serializable,
 * writing it succeeds only if every non-null field it holds is serializable too.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.network.parser.BaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceCheckKLineAndCdbBean extends BaseBean implements
		Serializable {

	private static final long serialVersionUID = 1062150600841705487L;
	/**
	 * The field name starts with a capital to match its JSON key. setAndroid can assign it without
	 * this because the parameter differs in case.
	 */
	private double Android;
	private DeviceCharge deviceCharge;
	private double iPhone4;
	private double iPhone5;
	private double isEnough;
	private String popMessage;
	private String popTitle;
	private ShopInfo shop;
	private double shortMoney;
	private String terminal;

	public double getAndroid() {
		return Android;
	}

	public DeviceCharge getDeviceCharge() {
		return deviceCharge;
	}

	public double getIsEnough() {
		return isEnough;
	}

	public String getPopMessage() {
		return popMessage;
	}

	public String getPopTitle() {
		return popTitle;
	}

	public ShopInfo getShop() {
		return shop;
	}

	public double getShortMoney() {
		return shortMoney;
	}

	public String getTerminal() {
		return terminal;
	}

	public double getiPhone4() {
		return iPhone4;
	}

	public double getiPhone5() {
		return iPhone5;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		if (json.optJSONObject("shop") != null) {
			shop = new ShopInfo(json.optJSONObject("shop"));
		}
		terminal = json.optString("terminal", "");
		if (json.optJSONObject("deviceCharge") != null) {
			deviceCharge = new DeviceCharge(json.optJSONObject("deviceCharge"));
		}
		// Keys are case-sensitive, so "iPhone4", "iPhone5" and "Android" must match the server's
		// spelling exactly; otherwise the field becomes NaN.
		iPhone4 = json.optDouble("iPhone4");
		iPhone5 = json.optDouble("iPhone5");
		Android = json.optDouble("Android");
		// With "isEnough" absent the value is NaN, so isEnough == 0 and isEnough == 1 are both
		// false, and a caller's check must decide which way NaN counts.
		isEnough = json.optDouble("isEnough");
		shortMoney = json.optDouble("shortMoney");
		popTitle = json.optString("popTitle");
		popMessage = json.optString("popMessage");
	}

	public void setAndroid(double android) {
		Android = android;
	}

	public void setDeviceCharge(DeviceCharge deviceCharge) {
		this.deviceCharge = deviceCharge;
	}

	public void setIsEnough(double isEnough) {
		this.isEnough = isEnough;
	}

	public void setPopMessage(String popMessage) {
		this.popMessage = popMessage;
	}

	public void setPopTitle(String popTitle) {
		this.popTitle = popTitle;
	}

	public void setShop(ShopInfo shop) {
		this.shop = shop;
	}

	public void setShortMoney(double shortMoney) {
		this.shortMoney = shortMoney;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setiPhone4(double iPhone4) {
		this.iPhone4 = iPhone4;
	}

	public void setiPhone5(double iPhone5) {
		this.iPhone5 = iPhone5;
	}
}
