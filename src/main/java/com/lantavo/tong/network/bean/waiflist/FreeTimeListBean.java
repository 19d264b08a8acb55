/*
 * Works like the user list parser but builds FreeTimeModul entries: "data" may be an array or one
 * object, and sortTime is read last.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeTimeListBean extends BaseBean {

	private ArrayList<FreeTimeModul> data;
	private double sortTime;

	public ArrayList<FreeTimeModul> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// The list is recreated on each parseData call, so getData() returns a non-null list once
		// parsing has run, even when "data" is absent.
		data = new ArrayList<FreeTimeModul>();

		JSONArray array = json.optJSONArray("data");
		// An array adds one entry per object element and skips others, e.g. [{...}, null] gives
		// one entry. A single object under "data" gives exactly one entry.
		if (array != null) {
			final int length = array.length();
			JSONObject obj;
			for (int i = 0; i < length; i++) {
				obj = array.optJSONObject(i);
				if (obj != null) {
					data.add(new FreeTimeModul(obj));
				}
			}
		} else {
			JSONObject obj = json.optJSONObject("data");
			if (obj != null) {
				data.add(new FreeTimeModul(obj));
			}
		}
		sortTime = json.optDouble("sortTime");
	}

	public void setData(ArrayList<FreeTimeModul> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

}
