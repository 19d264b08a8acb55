/*
 * Parses a comment-list response whose "data" key holds an array or a single object into
 * ReplyListModul items, and reads sortTime. parseData must run before the getters return anything.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评论列表接口
 * 
 */
public class ReplyListBean extends BaseBean {
	private ArrayList<ReplyListModul> data;
	private double sortTime;

	public ArrayList<ReplyListModul> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// Recreated on every parse, so the result is empty rather than null when "data" is
		// missing.
		data = new ArrayList<ReplyListModul>();
		JSONArray jsonArray = object.optJSONArray("data");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// Array elements that are not JSON objects are skipped, so the list can be shorter
				// than the array.
				if (jsonObject != null) {
					data.add(new ReplyListModul(jsonObject));
				}
			}
		} else {
			// A single object under "data" gives a one-element list.
			JSONObject jsonObject = object.optJSONObject("data");
			if (jsonObject != null) {
				data.add(new ReplyListModul(jsonObject));
			}
		}

		sortTime = object.optDouble("sortTime");
	}

	public void setData(ArrayList<ReplyListModul> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
