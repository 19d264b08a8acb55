/*
 * Parses a response whose "data" object describes one user into a UserInfo, after the base parse
 * has run.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

/**
 * 该类描述了一个用户的信息
 * 
 * 
 */
public class UserInfoBean extends BaseBean {
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}

	@Override
	public void parseData(JSONObject object) {
		super.parseData(object);
		
		// When "data" is absent or is not an object, jobj is null, and that null is passed to
		// UserInfo as it is.
		JSONObject jobj = object.optJSONObject("data");
		
		data = new UserInfo(jobj);
	}

	public void setData(UserInfo data) {
		this.data = data;
	}
}
