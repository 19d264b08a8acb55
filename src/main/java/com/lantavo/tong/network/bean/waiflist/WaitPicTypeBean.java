/*
 * Parses a response whose "data" key holds picture types into a list of WaitPicTypeModul.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 该类用来定义了图片类型请求的返回的JSON的对象
 * 
 * 
 */
public class WaitPicTypeBean extends BaseBean {
	/**
	 * 该请求成功的返回的集合
	 */
	private ArrayList<WaitPicTypeModul> data;
	/**
	 * 返回的消息
	 */
	private String msg;
	/**
	 * 返回的状态
	 */
	private double result;

	public ArrayList<WaitPicTypeModul> getData() {
		return data;
	}

	/**
	 * The list is rebuilt on each call, so parsing a second response drops the earlier types. An
	 * array gives one type per object element and a single object gives one type. A missing
	 * "data", or one of any other type, gives an empty list.
	 */
	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		data = new ArrayList<WaitPicTypeModul>();
		JSONArray jarray = object.optJSONArray("data");

		if (jarray != null) {
			int len = jarray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jobj = jarray.optJSONObject(i);
				if (jobj != null) {
					data.add(new WaitPicTypeModul(jobj));
				}
			}
		} else {
			JSONObject jobj = object.optJSONObject("data");

			if (jobj != null) {
				data.add(new WaitPicTypeModul(jobj));
			}
		}
	}

	public void setData(ArrayList<WaitPicTypeModul> data) {
		this.data = data;
	}
}
