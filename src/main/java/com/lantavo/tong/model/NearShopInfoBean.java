/*
 * Parses a nearby-point response into NearShopInfoModel entries and a sortTime value, after
 * BaseBean.parseData has handled the shared part of the same JSON object.
 */
package com.lantavo.tong.model;

import com.lantavo.tong.network.parser.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近网点
 *
 */
public class NearShopInfoBean extends BaseBean {
	private ArrayList<NearShopInfoModel> data;
	private double sortTime;
	
	public ArrayList<NearShopInfoModel> getData() {
		return data;
	}
	
	public double getSortTime() {
		return sortTime;
	}
	
	@Override
	public void parseData(JSONObject dataJSON) {
		super.parseData(dataJSON);
		// A new list on each call, so getData is empty, not null, after parsing a response with no
		// usable data.
		data = new ArrayList<NearShopInfoModel>();
		JSONObject obj = null;
		// data may be an array or a single object; each object becomes one NearShopInfoModel, and
		// any entry that is not an object is dropped.
		JSONArray dataArray = dataJSON.optJSONArray("data");
		if(dataArray != null){//返回多条数据
			for(int i=0, dataArrayCount=dataArray.length(); i<dataArrayCount; i++){
				obj = dataArray.optJSONObject(i);
				if(obj != null){
					data.add(new NearShopInfoModel(obj));
				}
			}
		}else{//返回单条数据
			obj = dataJSON.optJSONObject("data");
			if(obj != null){
				data.add(new NearShopInfoModel(obj));
			}
		}
		// NaN when sortTime is absent or not numeric.
		sortTime = dataJSON.optDouble("sortTime");
	}
	
	public void setData(ArrayList<NearShopInfoModel> data) {
		this.data = data;
	}
	
	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
}
