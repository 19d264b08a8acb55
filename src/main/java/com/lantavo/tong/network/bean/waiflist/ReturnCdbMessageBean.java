/*
 * Reads a message summary response: a list of strings under "laidianTeamMessageList" and an
 * optional ReturnCdbModul under "data". Both are filled in parseData after the base parsing, and
 * the bean is Serializable along with its contents.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取赖点消息接口
 * 
 */
public class ReturnCdbMessageBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2957982144303604333L;

	private ReturnCdbModul data;

	private ArrayList<String> laidianTeamMessageList;

	public ReturnCdbModul getData() {
		return data;
	}

	public ArrayList<String> getLaidianTeamMessageList() {
		return laidianTeamMessageList;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		// A new list on each parse. It stays empty when the key is missing or JSON null.
		laidianTeamMessageList = new ArrayList<String>();
		JSONArray jsonArray = object.optJSONArray("laidianTeamMessageList");
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				// optString gives each element's string form, so non-string entries are added as
				// text rather than skipped.
				String jsonObject = jsonArray.optString(i);
				if (jsonObject != null) {
					laidianTeamMessageList.add(jsonObject);
				}
			}
		} else {
			// When the value is not an array it is read once. isNull is true for both a missing
			// key and JSON null, so only a real single value becomes an entry.
			String jsonObject = object.optString("laidianTeamMessageList");
			if (!object.isNull("laidianTeamMessageList")) {
				laidianTeamMessageList.add(jsonObject);
			}
		}
		// data is set only when "data" is an object. Otherwise it keeps its previous value, which
		// is null on a new bean.
		if (object.optJSONObject("data") != null) {
			data = new ReturnCdbModul(object.optJSONObject("data"));
		}
	}

	public void setData(ReturnCdbModul data) {
		this.data = data;
	}

	public void setLaidianTeamMessageList(
			ArrayList<String> laidianTeamMessageList) {
		this.laidianTeamMessageList = laidianTeamMessageList;
	}
}
