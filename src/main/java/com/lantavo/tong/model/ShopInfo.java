/*
 * Serializable shop record built from a JSON object. Numeric fields are read as doubles, text
 * fields as strings, and shopPics as a list of ShopPics that accepts either an array or one
 * object. NearShopInfoModel and ShopInfoBean build it from nested JSON, and BuyListModel holds
 * one. The no-arg constructor leaves every field at its Java default, which differs from what the
 * JSON constructor produces for missing keys.
 */
package com.lantavo.tong.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网点信息
 *
 */
public class ShopInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it stops older serialized shops from being read back.
	 */
	private static final long serialVersionUID = -3013960557967963984L;
	/** 饼吧-网点-地址 */
	private String address;
	/** 饼吧-网点-0：不可点击，1：可点击 */
	private double canBorrowCnt;
	/** 饼吧-网点-饼吧可还有的仓位 */
	private double canReturnCnt;
	/** 饼吧-网点-所在城市 */
	private double cityId;
	/** 饼吧-网点-联系人 */
	private String contact;
	/**
	 * Shop identifier held as a double like every numeric field here; whole numbers stay exact up
	 * to 2^53.
	 */
	private double id;
	/** 饼吧-网点-纬度 */
	private double lat;
	/** 饼吧-网点-经度 */
	private double lng;
	/** 饼吧-网点-图标 */
	private String logo;
	/** 饼吧-网点-名称 */
	private String name;
	/** 饼吧-网点-地址 */
	private String navAddress;
	/** 饼吧-网点-0：未营业，1：正常营业 */
	private double opStatus;
	/** 饼吧-网点-内部图片地址 */
	private ArrayList<ShopPics> shopPics;
	/** 饼吧-网点-到现在所过的秒数 */
	private double sortTime;
	/** 饼吧-网点-电话 */
	private String tel;
	/** 饼吧-网点-1：饼吧网点 */
	private double type;

	/**
	 * Fields stay at Java defaults: doubles 0.0, strings null and shopPics null, unlike the JSON
	 * constructor, which gives NaN, non-null strings and a non-null list.
	 */
	public ShopInfo() {
	}
	
	/**
	 * Reads each key on its own, so field order does not matter and a missing key never throws.
	 */
	public ShopInfo(JSONObject dataJSON) {
		// optDouble gives NaN for a missing or non-numeric key; for example, with no id key getId
		// returns NaN, and NaN compares unequal to everything, itself included.
		id = dataJSON.optDouble("id");
		canBorrowCnt = dataJSON.optDouble("canBorrowCnt");
		// optString does not return null, so every text field set by this constructor is non-null.
		name = dataJSON.optString("name");
		contact = dataJSON.optString("contact");
		type = dataJSON.optDouble("type");
		lat = dataJSON.optDouble("lat");
		address = dataJSON.optString("address");
		opStatus = dataJSON.optDouble("opStatus");
		canReturnCnt = dataJSON.optDouble("canReturnCnt");
		navAddress = dataJSON.optString("navAddress");
		tel = dataJSON.optString("tel");
		lng = dataJSON.optDouble("lng");
		logo = dataJSON.optString("logo");
		sortTime = dataJSON.optDouble("sortTime");
		// Always a new list, empty when no picture data is present, so getShopPics is never null
		// after this constructor.
		shopPics = new ArrayList<ShopPics>();
		JSONObject obj = null;
		// shopPics may be an array or a single object; each object becomes a ShopPics, and entries
		// that are not objects are skipped.
		JSONArray dataArray = dataJSON.optJSONArray("shopPics");
		if(dataArray != null){//返回多条数据
			for(int i=0, dataArrayCount=dataArray.length(); i<dataArrayCount; i++){
				obj = dataArray.optJSONObject(i);
				if(obj != null){
					shopPics.add(new ShopPics(obj));
				}
			}
		}else{//返回单条数据
			obj = dataJSON.optJSONObject("shopPics");
			if(obj != null){
				shopPics.add(new ShopPics(obj));
			}
		}
		// NaN when cityId is missing, as for the other numeric fields.
		cityId = dataJSON.optDouble("cityId");
	}
	
	public String getAddress() {
		return address;
	}
	
	public double getCanBorrowCnt() {
		return canBorrowCnt;
	}
	
	public double getCanReturnCnt() {
		return canReturnCnt;
	}
	
	public double getCityId() {
		return cityId;
	}
	
	public String getContact() {
		return contact;
	}
	
	public double getId() {
		return id;
	}
	
	public double getLat() {
		return lat;
	}
	
	public double getLng() {
		return lng;
	}
	
	public String getLogo() {
		return logo;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNavAddress() {
		return navAddress;
	}
	
	public double getOpStatus() {
		return opStatus;
	}
	
	public ArrayList<ShopPics> getShopPics() {
		return shopPics;
	}
	
	public double getSortTime() {
		return sortTime;
	}
	
	public String getTel() {
		return tel;
	}
	
	public double getType() {
		return type;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setCanBorrowCnt(double canBorrowCnt) {
		this.canBorrowCnt = canBorrowCnt;
	}
	
	public void setCanReturnCnt(double canReturnCnt) {
		this.canReturnCnt = canReturnCnt;
	}
	
	public void setCityId(double cityId) {
		this.cityId = cityId;
	}
	
	public void setContact(String contact) {
		this.contact = contact;
	}
	
	public void setId(double id) {
		this.id = id;
	}
	
	public void setLat(double lat) {
		this.lat = lat;
	}
	
	public void setLng(double lng) {
		this.lng = lng;
	}
	
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNavAddress(String navAddress) {
		this.navAddress = navAddress;
	}
	
	public void setOpStatus(double opStatus) {
		this.opStatus = opStatus;
	}
	
	public void setShopPics(ArrayList<ShopPics> shopPics) {
		this.shopPics = shopPics;
	}
	
	public void setSortTime(double sortTime) {
		this.sortTime = sortTime;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public void setType(double type) {
		this.type = type;
	}
}
