/*
 * Parses a response whose "data" key holds like records into a list of ZanListModul, and also
 * reads the response-level sortTime.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZanListBean extends BaseBean {

	/**
	 * 点赞列表的数据
	 * 
	 */
	private ArrayList<ZanListModul> data;

	/**
	 * 更多数据的信息
	 */
	private double sortTime;

	public ArrayList<ZanListModul> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	/**
	 * Runs the base parse, then recreates the list, so it is empty rather than null when "data" is
	 * absent. An array gives one ZanListModul per object element and a single object gives one.
	 * sortTime is NaN when its key is missing.
	 */
	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		data = new ArrayList<ZanListModul>();
		JSONArray jarray = object.optJSONArray("data");
		if (jarray != null) {
			int len = jarray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jobj = jarray.optJSONObject(i);
				if (jobj != null) {
					data.add(new ZanListModul(jobj));
				}
			}
		} else {
			JSONObject jobj = object.optJSONObject("data");

			if (jobj != null) {
				data.add(new ZanListModul(jobj));
			}
		}

		this.sortTime = object.optDouble("sortTime");

	}

	public void setData(ArrayList<ZanListModul> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
