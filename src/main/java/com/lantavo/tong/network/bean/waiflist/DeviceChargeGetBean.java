/*
 * Parses a response that carries a shop, a terminal string and an optional charging-rules object,
 * after the inherited parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

public class DeviceChargeGetBean extends BaseBean {

	private DeviceCharge deviceCharge;
	private ShopInfo shop;
	private String terminal;

	public DeviceCharge getDeviceCharge() {
		return deviceCharge;
	}

	public ShopInfo getShop() {
		return shop;
	}

	public String getTerminal() {
		return terminal;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// Unlike deviceCharge below, shop is built without a check, so ShopInfo receives null when
		// "shop" is missing or not an object.
		shop = new ShopInfo(json.optJSONObject("shop"));
		terminal = json.optString("terminal", "");
		// deviceCharge is replaced only when the key holds an object; otherwise it keeps its
		// previous value.
		if (json.optJSONObject("deviceCharge") != null) {
			deviceCharge = new DeviceCharge(json.optJSONObject("deviceCharge"));
		}
	}

	public void setDeviceCharge(DeviceCharge deviceCharge) {
		this.deviceCharge = deviceCharge;
	}

	public void setShop(ShopInfo shop) {
		this.shop = shop;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

}
