/*
 * Parses a response whose "data" key holds like or comment entries into a list of
 * TongZansAndReplys, and also reads the response-level sortTime.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包装了一条动态下面的全部评论或者是赞的列表
 * 
 */
public class TongZansAndReplysBean extends BaseBean {
	/**
	 * 对象的列表的数据表
	 */
	private ArrayList<TongZansAndReplys> replyOrZansData;
	/**
	 * 排序时间
	 */
	private double sortTime;

	public ArrayList<TongZansAndReplys> getData() {
		return replyOrZansData;
	}

	public double getSortTime() {
		return sortTime;
	}

	/**
	 * Runs the base parse first, then replaces the list with a new one, so getData is non-null
	 * after any parse. An array gives one entry per object element and skips elements that are not
	 * objects. A single object gives a one-entry list, and anything else leaves the list empty. A
	 * missing sortTime becomes NaN.
	 */
	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		replyOrZansData = new ArrayList<TongZansAndReplys>();
		// "data" 可能是数组，也可能是单个对象

		JSONArray jarray = object.optJSONArray("data");
		if (jarray != null) {
			int dataLen = jarray.length();
			for (int i = 0; i < dataLen; i++) {
				JSONObject jobj = jarray.optJSONObject(i);
				if (jobj != null) {
					replyOrZansData.add(new TongZansAndReplys(jobj));
				}
			}
		} else {
			JSONObject jobj = object.optJSONObject("data");

			if (jobj != null) {
				replyOrZansData.add(new TongZansAndReplys(jobj));
			}
		}

		this.sortTime = object.optDouble("sortTime");

	}

	public void setData(ArrayList<TongZansAndReplys> replyOrZansData) {
		this.replyOrZansData = replyOrZansData;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

}
