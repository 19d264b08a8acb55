/*
 * Parses the "pics" field of a response into DefPicsModul entries after BaseBean reads the result
 * and message.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class defaultPicTextBean extends BaseBean {
	private ArrayList<DefPicsModul> pics;

	public ArrayList<DefPicsModul> getPics() {
		return pics;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);
		pics = new ArrayList<DefPicsModul>();
		JSONArray array = json.optJSONArray("pics");
		if (null != array) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					pics.add(new DefPicsModul(object));
				}
			}
		} else {
			// Accepts one bare object as a one-element list; with neither an array nor an object,
			// pics stays an empty, non-null list.
			JSONObject object = json.optJSONObject("pics");
			if (object != null) {
				pics.add(new DefPicsModul(object));
			}
		}
	}

	public void setPics(ArrayList<DefPicsModul> pics) {
		this.pics = pics;
	}

}
