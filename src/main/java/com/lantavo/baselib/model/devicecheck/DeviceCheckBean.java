/*
 * Models the response of a device check. Gson fills the nested Cdb, DeviceCharge, BatteryAward,
 * Line, PayType list and shop entries, and callers ask about stock through canBorrow and hasCDB.
 * Both queries call getCdb() without a null check, so call them only after the cdb entry has been
 * parsed or set. The CDBTYPE constants at the end are the type values canBorrow accepts.
 */
package com.lantavo.baselib.model.devicecheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.nearbygetList.ShopModel;

import java.io.Serializable;
import java.util.List;

public class DeviceCheckBean extends BaseBean implements Serializable {

	/**
	 * CDB数量信息
	 */
	@SerializedName("cdb")
	@Expose
	private Cdb cdb;

	/**
	 * 充电信息
	 */
	@SerializedName("deviceCharge")
	@Expose
	private DeviceCharge deviceCharge;

	/**
	 * A boxed Float, so an absent key gives null rather than 0.
	 */
	@SerializedName("firstCheckTicketDiscount")
	@Expose
	private Float firstCheckTicketDiscount;

	/**
	 * 高电量奖励信息
	 */
	@SerializedName("highBatteryCharge")
	@Expose
	private BatteryAward highBatteryCharge;

	/**
	 * 是否免押金借充电宝
	 */
	@SerializedName("isFreePreMoneyBorrow")
	@Expose
	private Integer isFreePreMoneyBorrow;

	@SerializedName("line")
	@Expose
	private Line line;

	/**
	 * Starts null and stays null when the response has no payType key, so check for null before
	 * iterating.
	 */
	@SerializedName("payType")
	@Expose
	private List<PayType> payType = null;

	/**
	 * 请求时间
	 */
	@SerializedName("requestTime")
	@Expose
	private Long requestTime;

	/**
	 * 店铺详情
	 */
	@SerializedName("shop")
	@Expose
	private ShopModel shop;
	/**
	 * 系统维护状态
	 */
	@SerializedName("systemMaintenanceStatus")
	@Expose
	private Integer systemMaintenanceStatus;

	@SerializedName("terminal")
	@Expose
	private String terminal;


	/**
	 * Maps the type to one Cdb count and reports whether that count is above zero: 0 reads the
	 * without-line count, 1 iPhone, 2 Android and 3 Type-C. For example, canBorrow(CDBTYPEANDROID)
	 * with an Android count of 3 returns true. Any other value matches no case and returns false,
	 * and a null cdb throws NullPointerException.
	 */
	public boolean canBorrow(int cdbType) {
		Cdb cdb = getCdb();
		boolean canBorrow = false;
		switch (cdbType) {
			case DeviceCheckBean.CDBTYPECLASSIC:
				canBorrow = cdb.getCdbWithoutLineCount()>0;
				break;
			case DeviceCheckBean.CDBTYPEANDROID:
				canBorrow = cdb.getCdbWithAndroidLineCount()>0;
				break;
			case DeviceCheckBean.CDBTYPEIPHONE:
				canBorrow = cdb.getCdbWithIPhoneLineCount()>0;
				break;
			case DeviceCheckBean.CDBTYPETYPEC:
				canBorrow = cdb.getCdbWithTypeCLineCount()>0;
				break;
		}
		return canBorrow;
	}

	public Cdb getCdb() {
		return cdb;
	}

	public DeviceCharge getDeviceCharge() {
		return deviceCharge;
	}

	public Float getFirstCheckTicketDiscount() {
		return firstCheckTicketDiscount;
	}

	public BatteryAward getHighBatteryCharge() {
		return highBatteryCharge;
	}

	public Integer getIsFreePreMoneyBorrow() {
		return isFreePreMoneyBorrow;
	}

	public Line getLine() {
		return line;
	}

	public List<PayType> getPayType() {
		return payType;
	}

	public Long getRequestTime() {
		return requestTime;
	}

	public ShopModel getShop() {
		return shop;
	}

	public Integer getSystemMaintenanceStatus() {
		return systemMaintenanceStatus;
	}

	public String getTerminal() {
		return terminal;
	}

	/**
	 * True when any of the four counts is positive; the || chain stops at the first positive one,
	 * checking iPhone, Android, Type-C, then without-line. Unlike canBorrow it ignores the type,
	 * but it also needs cdb set.
	 */
	public boolean hasCDB() {
		Cdb cdb = getCdb();
		return cdb.getCdbWithIPhoneLineCount()>0 || cdb.getCdbWithAndroidLineCount()>0
				|| cdb.getCdbWithTypeCLineCount()>0 || cdb.getCdbWithoutLineCount()>0;
	}

	public void setCdb(Cdb cdb) {
		this.cdb = cdb;
	}

	public void setDeviceCharge(DeviceCharge deviceCharge) {
		this.deviceCharge = deviceCharge;
	}

	public void setFirstCheckTicketDiscount(Float firstCheckTicketDiscount) {
		this.firstCheckTicketDiscount = firstCheckTicketDiscount;
	}

	public void setHighBatteryCharge(BatteryAward highBatteryCharge) {
		this.highBatteryCharge = highBatteryCharge;
	}

	public void setIsFreePreMoneyBorrow(Integer isFreePreMoneyBorrow) {
		this.isFreePreMoneyBorrow = isFreePreMoneyBorrow;
	}

	public void setLine(Line line) {
		this.line = line;
	}

	public void setPayType(List<PayType> payType) {
		this.payType = payType;
	}

	public void setRequestTime(Long requestTime) {
		this.requestTime = requestTime;
	}

	public void setShop(ShopModel shop) {
		this.shop = shop;
	}

	public void setSystemMaintenanceStatus(Integer systemMaintenanceStatus) {
		this.systemMaintenanceStatus = systemMaintenanceStatus;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	/**
	 * Each value selects one Cdb count in canBorrow; renumbering them changes which count a
	 * caller's stored type value reads.
	 */
	public static final int CDBTYPECLASSIC = 0;
	public static final int CDBTYPEIPHONE = 1;
	public static final int CDBTYPEANDROID = 2;
	public static final int CDBTYPETYPEC = 3;

}
