/*
 * Parses a response whose "pics" key holds picture records into a list of WaifNetPicModul.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 该类用来定义了图片请求的返回的JSON的对象
 * 
 * 
 */
public class WaifNetPicBean extends BaseBean {
	/**
	 * 展示图片的数据的列表
	 */
	private ArrayList<WaifNetPicModul> data;

	public ArrayList<WaifNetPicModul> getData() {
		return data;
	}

	/**
	 * The key read here is "pics", not "data" as in the other beans. The list is recreated on
	 * every call, so it is empty rather than null when "pics" is absent. An array gives one item
	 * per object element, and a lone object gives one item.
	 */
	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// "pics" 可能是数组，也可能是单个对象

		data = new ArrayList<WaifNetPicModul>();
		JSONArray jarray = object.optJSONArray("pics");

		if (jarray != null) {
			int dataLen = jarray.length();
			for (int i = 0; i < dataLen; i++) {
				JSONObject jobj = jarray.optJSONObject(i);
				if (jobj != null) {
					data.add(new WaifNetPicModul(jobj));
				}
			}
		} else {
			JSONObject jobj = object.optJSONObject("pics");

			if (jobj != null) {
				data.add(new WaifNetPicModul(jobj));
			}
		}

	}

	public void setData(ArrayList<WaifNetPicModul> data) {
		this.data = data;
	}
}
