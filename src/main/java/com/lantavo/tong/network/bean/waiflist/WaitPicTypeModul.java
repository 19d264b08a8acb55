/*
 * Holds one picture type: an id, a display name and a sort value, filled from JSON or through
 * setters.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class WaitPicTypeModul implements Serializable {
	private static final long serialVersionUID = 6503890932266440499L;

	/**
	 * ID
	 */
	private double id;

	/**
	 * 图片类型的名称
	 */
	private String picTypeName;

	/**
	 * 用来做排序的
	 */
	private double sort;

	/**
	 * A missing sort key yields NaN. NaN makes any comparator built on < or > inconsistent, so
	 * sorting by this value must handle it.
	 */
	public WaitPicTypeModul(JSONObject jobj) {
		id = jobj.optDouble("id");
		picTypeName = jobj.optString("picTypeName");
		sort = jobj.optDouble("sort");
	}

	public WaitPicTypeModul() {

	}

	public double getId() {
		return id;
	}

	public String getPicTypeName() {
		return picTypeName;
	}

	public double getSort() {
		return sort;
	}

	public void setId(double id) {
		this.id = id;
	}

	public void setPicTypeName(String picTypeName) {
		this.picTypeName = picTypeName;
	}

	public void setSort(double sort) {
		this.sort = sort;
	}

}
