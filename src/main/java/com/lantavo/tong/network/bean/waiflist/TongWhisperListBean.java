/*
 * Parses a response into a list of WhisperModul items from "data", plus index and sortTime
 * numbers. parseData fills all three after the base parsing.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TongWhisperListBean extends BaseBean {
	private double index;

	private double sortTime;

	/**
	 * This list is read and written only through getData and setData.
	 */
	private ArrayList<WhisperModul> WhisperModulList;

	public ArrayList<WhisperModul> getData() {
		return WhisperModulList;
	}

	public double getIndex() {
		return index;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// A new list on every call. It is empty, not null, when "data" is missing or holds no
		// objects.
		WhisperModulList = new ArrayList<WhisperModul>();
		JSONArray jsonArray = object.optJSONArray("data");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					WhisperModulList.add(new WhisperModul(jsonObject));
				}
			}
		} else {
			// A lone object under "data" is treated as a one-item list.
			JSONObject jsonObject = object.optJSONObject("data");
			if (jsonObject != null) {
				WhisperModulList.add(new WhisperModul(jsonObject));
			}
		}

		// Both index and sortTime are NaN when missing or not numeric.
		index = object.optDouble("index");
		sortTime = object.optDouble("sortTime");
	}

	public void setData(ArrayList<WhisperModul> WhisperModulList) {
		this.WhisperModulList = WhisperModulList;
	}

	public void setIndex(double index) {
		this.index = index;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
