/*
 * Turns a home-page JSON response into a list of WhisperModul items, an optional UserInfo and a
 * sortTime value. parseData does all the reading, and the getters return what it stored.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页所有wifelist
 * 
 */
public class HomePageWaifListBean extends BaseBean {
	private double sortTime;

	private UserInfo userInfo;

	private ArrayList<WhisperModul> waifList;

	public double getSortTime() {
		return sortTime;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public ArrayList<WhisperModul> getWaifList() {
		return waifList;
	}

	@Override
	public void parseData(JSONObject data) {
		super.parseData(data);
		// The list is rebuilt on every parse, so entries from an earlier call never remain. It is
		// empty, not null, when "waifList" is missing.
		waifList = new ArrayList<WhisperModul>();
		JSONArray jsonArray = data.optJSONArray("waifList");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					waifList.add(new WhisperModul(jsonObject));
				}
			}
		} else {
			// A single object under "waifList" becomes a one-item list, so callers see one shape
			// either way.
			JSONObject jsonObject = data.optJSONObject("waifList");
			if (jsonObject != null) {
				waifList.add(new WhisperModul(jsonObject));
			}
		}

		// When "userInfo" is absent the field is left as it was, which is null on a fresh bean and
		// the earlier value on a reused one.
		if (data.optJSONObject("userInfo") != null) {
			userInfo = new UserInfo(data.optJSONObject("userInfo"));
		}

		// NaN when "sortTime" is missing or not numeric.
		sortTime = data.optDouble("sortTime");
	}

	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setWaifList(ArrayList<WhisperModul> waifList) {
		this.waifList = waifList;
	}
}
