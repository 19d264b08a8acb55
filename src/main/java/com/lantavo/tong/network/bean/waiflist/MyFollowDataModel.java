/*
 * Pairs a UserInfo with an integer follow flag, both read from one JSON object.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.model.UserInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class MyFollowDataModel implements Serializable
{

	private static final long serialVersionUID = 1463660086435686317L;
	private UserInfo user;
	private int isFollow;

	public MyFollowDataModel()
	{
		super();
	}

	public MyFollowDataModel(JSONObject jsonObject)
	{
		// There is no presence check here, so UserInfo is given null when "user" is absent.
		this.user = new UserInfo(jsonObject.optJSONObject("user"));
		// optInt yields 0 when "isFollow" is missing or not numeric. The double fields in this
		// package yield NaN in that case.
		this.isFollow = jsonObject.optInt("isFollow");
	}

	public int getIsFollow()
	{
		return isFollow;
	}

	public UserInfo getUser()
	{
		return user;
	}

	public void setIsFollow(int isFollow)
	{
		this.isFollow = isFollow;
	}

	public void setUser(UserInfo user)
	{
		this.user = user;
	}

}
