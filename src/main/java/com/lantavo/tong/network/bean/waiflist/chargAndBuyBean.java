/*
 * Parses a response holding an image URL and two lists, vipList and chargeList, after BaseBean
 * reads the result and message. Both lists are read the same way and are never null after
 * parseData, though either can be empty.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class chargAndBuyBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 296810442961765021L;

	private ArrayList<VipList> vipList;

	private String chargeImgUrl;

	private ArrayList<ChargeList> chargeList;

	public String getChargeImgUrl() {
		return chargeImgUrl;
	}

	public ArrayList<ChargeList> getChargeList() {
		return chargeList;
	}

	public ArrayList<VipList> getVipList() {
		return vipList;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);
		// A new list on every call keeps a second parseData from appending to the first result.
		vipList = new ArrayList<VipList>();
		JSONArray array = json.optJSONArray("vipList");
		if (null != array) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				// Non-object elements are skipped, so [{...}, 5, {...}] yields two entries and
				// list positions may not match JSON positions.
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					vipList.add(new VipList(object));
				}
			}
		} else {
			// A single object instead of an array becomes a one-element list, while a missing or
			// other-typed value leaves the list empty.
			JSONObject object = json.optJSONObject("vipList");
			if (object != null) {
				vipList.add(new VipList(object));
			}
		}
		chargeImgUrl = json.optString("chargeImgUrl");
		chargeList = new ArrayList<ChargeList>();
		JSONArray array1 = json.optJSONArray("chargeList");
		if (null != array1) {
			int len = array1.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = array1.optJSONObject(i);
				if (object != null) {
					chargeList.add(new ChargeList(object));
				}
			}
		} else {
			JSONObject object = json.optJSONObject("chargeList");
			if (object != null) {
				chargeList.add(new ChargeList(object));
			}
		}
	}

	public void setChargeImgUrl(String chargeImgUrl) {
		this.chargeImgUrl = chargeImgUrl;
	}

	public void setChargeList(ArrayList<ChargeList> chargeList) {
		this.chargeList = chargeList;
	}

	public void setVipList(ArrayList<VipList> vipList) {
		this.vipList = vipList;
	}

}
