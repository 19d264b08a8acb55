/*
 * Parses a response whose "data" holds users, either as an array or as a single object, into a
 * list of UserInfo plus a numeric sortTime.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowGetListBean extends BaseBean {

	private ArrayList<UserInfo> data;
	private double sortTime;

	public ArrayList<UserInfo> getData() {
		return data;
	}

	public double getSortTime() {
		return sortTime;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// A new list is made on every call, so data is never null afterwards, and a list handed
		// out earlier no longer reflects the bean.
		data = new ArrayList<UserInfo>();

		JSONArray array = json.optJSONArray("data");
		// Array entries that are not objects are skipped, so [{...}, 5, {...}] yields two users. A
		// lone object yields a list of one, and a missing key yields an empty list.
		if (array != null) {
			final int length = array.length();
			JSONObject obj;
			for (int i = 0; i < length; i++) {
				obj = array.optJSONObject(i);
				if (obj != null) {
					data.add(new UserInfo(obj));
				}
			}
		} else {
			JSONObject obj = json.optJSONObject("data");
			if (obj != null) {
				data.add(new UserInfo(obj));
			}
		}

		sortTime = json.optDouble("sortTime");
	}

	public void setData(ArrayList<UserInfo> data) {
		this.data = data;
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

}
