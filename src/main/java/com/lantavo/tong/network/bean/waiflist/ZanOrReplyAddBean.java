/*
 * Parses the shared result and message through BaseBean, then wraps the response's "data" object
 * in TongZansAndReplys.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import org.json.JSONObject;

/**
 * 点赞，评论，都用这个接口
 */
public class ZanOrReplyAddBean extends BaseBean {
	private TongZansAndReplys data;

	public TongZansAndReplys getData() {
		return data;
	}

	@Override
	public void parseData(JSONObject json) {
		super.parseData(json);
		// Without a "data" object the field is left as it was, which is null on a fresh bean.
		if (null != json.optJSONObject("data")) {
			data = new TongZansAndReplys(json.optJSONObject("data"));
		}

	}

	public void setData(TongZansAndReplys data) {
		this.data = data;
	}

}
