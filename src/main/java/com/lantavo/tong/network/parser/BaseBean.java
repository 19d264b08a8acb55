/*
 * Holds the result code and message that every response bean shares; subclass parseData overrides
 * call this version first.
 */
package com.lantavo.tong.network.parser;

import org.json.JSONObject;

public class BaseBean {
	private int result;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getResult() {
		return result;
	}

	public void parseData(JSONObject json) {
		// A missing result reads as 0.
		result = json.optInt("result");
		msg = json.optString("msg");
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
