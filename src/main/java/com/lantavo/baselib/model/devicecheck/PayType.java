/*
 * Describes one payment option delivered in the payType list of DeviceCheckBean. Gson fills it
 * from JSON, and Parcelable lets Android pass it between components. writeToParcel writes the six
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.lantavo.baselib.model.devicecheck;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayType implements Parcelable,Serializable {

	/**
	 * 添加时间
	 */
	@SerializedName("addTime")
	@Expose
	private String addTime;
	/**
	 * id
	 */
	@SerializedName("id")
	@Expose
	private Integer id;
	/**
	 * 是否可用
	 */
	@SerializedName("isAvailable")
	@Expose
	private Integer isAvailable;
	/**
	 * 支付类型名称
	 */
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * 支付类型 1：微信 2：支付宝
	 */
	@SerializedName("payType")
	@Expose
	private Integer payType;
	/**
	 * 最新修改时间
	 */
	@SerializedName("updateTime")
	@Expose
	private String updateTime;

	public PayType() {
	}

	/**
	 * Reads must follow writeToParcel exactly: addTime, id, isAvailable, name, payType,
	 * updateTime. readValue restores a null Integer as null, which readInt could not do.
	 */
	protected PayType(Parcel in) {
		addTime = in.readString();
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		isAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
		payType = (Integer) in.readValue(Integer.class.getClassLoader());
		updateTime = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild single instances and arrays, so it
	 * must stay public, static and named CREATOR.
	 */
	public static final Creator<PayType> CREATOR = new Creator<PayType>() {
		@Override
		public PayType createFromParcel(Parcel in) {
			return new PayType(in);
		}

		@Override
		public PayType[] newArray(int size) {
			return new PayType[size];
		}
	};

	public String getAddTime() {
		return addTime;
	}

	public Integer getId() {
		return id;
	}

	public Integer getIsAvailable() {
		return isAvailable;
	}

	public String getName() {
		return name;
	}

	public Integer getPayType() {
		return payType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsAvailable(Integer isAvailable) {
		this.isAvailable = isAvailable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Changing this order or adding a field needs the same change in the Parcel constructor,
		// or values are read into the wrong fields.
		dest.writeString(addTime);
		dest.writeValue(id);
		dest.writeValue(isAvailable);
		dest.writeString(name);
		dest.writeValue(payType);
		dest.writeString(updateTime);
	}

	/**
	 * Compare these with getPayType() using equals or after a null check, since the field is a
	 * boxed Integer and may be null.
	 */
	public static final int PAYTYPEWECHAT = 1;
	public static final int PAYTYPEALIPAY = 2;

}
