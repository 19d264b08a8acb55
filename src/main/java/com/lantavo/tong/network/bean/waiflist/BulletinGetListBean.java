/*
 * Wraps a response whose "data" object becomes one BulletinModul; all other fields come from the
 * inherited parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

public class BulletinGetListBean extends BaseBean {

	private BulletinModul data;

	public BulletinModul getData() {
		return data;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// When "data" is absent or not an object, data keeps its previous value, which is null on
		// a fresh bean.
		if (json.optJSONObject("data") != null) {
			data = new BulletinModul(json.optJSONObject("data"));
		}

	}

	public void setData(BulletinModul data) {
		this.data = data;
	}

}
