/*
 * Parses a shop list response into ShopInfo entries and a sortTime value, running
 * BaseBean.parseData first on the same JSON object.
 */
package com.lantavo.tong.model;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 饼吧附近网点
 *
 */
public class ShopInfoBean extends BaseBean {
	private ArrayList<ShopInfo> data;
	private double sortTime;
	
	public ArrayList<ShopInfo> getData() {
		return data;
	}
	
	public double getSortTime() {
		return sortTime;
	}
	
	@Override
	public void parseData(JSONObject dataJSON) {
		super.parseData(dataJSON);
		// A fresh list every parse, so results never pile up across calls and an empty response
		// yields an empty list.
		data = new ArrayList<ShopInfo>();
		JSONObject obj = null;
		// An array gives one ShopInfo per object entry; if data is a lone object it gives a
		// one-item list; any other form leaves the list empty.
		JSONArray dataArray = dataJSON.optJSONArray("data");
		if(dataArray != null){//返回多条数据
			for(int i=0, dataArrayCount=dataArray.length(); i<dataArrayCount; i++){
				obj = dataArray.optJSONObject(i);
				if(obj != null){
					data.add(new ShopInfo(obj));
				}
			}
		}else{//返回单条数据
			obj = dataJSON.optJSONObject("data");
			if(obj != null){
				data.add(new ShopInfo(obj));
			}
		}
		// NaN if sortTime is missing or not a number.
		sortTime = dataJSON.optDouble("sortTime");
	}
	
	public void setData(ArrayList<ShopInfo> data) {
		this.data = data;
	}
	
	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
