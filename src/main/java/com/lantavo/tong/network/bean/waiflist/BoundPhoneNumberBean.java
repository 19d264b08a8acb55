/*
 * Holds the access token from a phone-binding response, read from "access_token" after the
 * inherited parsing runs.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

public class BoundPhoneNumberBean extends BaseBean {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);

		// A missing key leaves an empty string, not null.
		accessToken = json.optString("access_token", "");
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}
