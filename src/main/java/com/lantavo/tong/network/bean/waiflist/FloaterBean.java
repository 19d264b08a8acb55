/*
 * Parses a response holding an optional WhisperModul under "data" and a numeric waifType, after
 * the inherited parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

public class FloaterBean extends BaseBean {

	private WhisperModul data;
	private double waifType;

	public WhisperModul getData() {
		return data;
	}

	public double getWaifType() {
		return waifType;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// A missing or non-object "data" leaves data unchanged (null on a fresh bean), while
		// waifType still becomes NaN when its key is absent.
		if (json.optJSONObject("data") != null) {
			data = new WhisperModul(json.optJSONObject("data"));
		}
		waifType = json.optDouble("waifType");
	}

	public void setData(WhisperModul data) {
		this.data = data;
	}

	public void setWaifType(double waifType) {
		this.waifType = waifType;
	}

}
