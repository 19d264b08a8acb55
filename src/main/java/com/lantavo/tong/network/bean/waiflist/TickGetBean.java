/*
 * Parses a response whose "data" key holds ticket objects, as an array or a single object, into
 * TickGet items, and reads sortTime. parseData fills both fields after the base parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TickGetBean extends BaseBean {
	private double sortTime;
	private ArrayList<TickGet> data;

	public ArrayList<TickGet> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// Rebuilt on every parse, so the list is empty rather than null when "data" is missing.
		data = new ArrayList<TickGet>();
		JSONArray jsonArray = object.optJSONArray("data");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					data.add(new TickGet(jsonObject));
				}
			}
		} else {
			// A single object under "data" becomes a one-item list.
			JSONObject jsonObject = object.optJSONObject("data");
			if (jsonObject != null) {
				data.add(new TickGet(jsonObject));
			}
		}

		sortTime = object.optDouble("sortTime");
	}

	public void setData(ArrayList<TickGet> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
