/*
 * Parses a list response whose "data" key holds message items or a single item into
 * LaiDianMessageModul objects, and also reads a sortTime value. parseData runs the base parsing
 * first and then fills both fields.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赖点消息接口
 * 
 */
public class LaidianMessageBean extends BaseBean {
	private ArrayList<LaiDianMessageModul> data;
	private double sortTime;

	public ArrayList<LaiDianMessageModul> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// A new list on every call. It stays empty, never null, when "data" is missing or is
		// neither an object nor an array.
		data = new ArrayList<LaiDianMessageModul>();
		JSONArray jsonArray = object.optJSONArray("data");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					data.add(new LaiDianMessageModul(jsonObject));
				}
			}
		} else {
			// A lone object under "data" is treated as a one-element list.
			JSONObject jsonObject = object.optJSONObject("data");
			if (jsonObject != null) {
				data.add(new LaiDianMessageModul(jsonObject));
			}
		}

		sortTime = object.optDouble("sortTime");
	}

	public void setData(ArrayList<LaiDianMessageModul> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
