/*
 * Parses a response into a list of UserInfo plus a sortTime number by overriding
 * BaseBean.parseData. The superclass parse runs first, then this class fills its own fields from
 * the same JSON object.
 */
package com.lantavo.tong.model;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近人
 *
 */
public class NearPeopleInfoBean extends BaseBean {
	private ArrayList<UserInfo> data;
	private double sortTime;
	
	public ArrayList<UserInfo> getData() {
		return data;
	}
	
	public double getSortTime() {
		return sortTime;
	}
	
	@Override
	public void parseData(JSONObject dataJSON) {
		super.parseData(dataJSON);
		// Replaced with a new list on every parse, so a response without usable data leaves an
		// empty list rather than null or older results.
		data = new ArrayList<UserInfo>();
		JSONObject obj = null;
		// optJSONArray gives null when data is missing or is not an array, which sends parsing to
		// the single-object branch; array entries that are not objects are skipped.
		JSONArray dataArray = dataJSON.optJSONArray("data");
		if(dataArray != null){//返回多条数据
			for(int i=0, dataArrayCount=dataArray.length(); i<dataArrayCount; i++){
				obj = dataArray.optJSONObject(i);
				if(obj != null){
					data.add(new UserInfo(obj));
				}
			}
		}else{//返回单条数据
			obj = dataJSON.optJSONObject("data");
			if(obj != null){
				data.add(new UserInfo(obj));
			}
		}
		// optDouble yields NaN when sortTime is missing or not numeric, so a missing value reads
		// back as NaN, not 0.
		sortTime = dataJSON.optDouble("sortTime");
	}
	
	public void setData(ArrayList<UserInfo> data) {
		this.data = data;
	}
	
	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
