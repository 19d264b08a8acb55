/*
 * Carries a payment result: an array of result codes, a code string and the device bean it
 * concerns.
 */
package com.lantavo.tong.ui.event;

import com.lantavo.tong.network.bean.waiflist.DeviceCheckKLineAndCdbBean;

public class BorrowCostPayEvent {
	public String[] resultCode;
	public String tCode;
	public DeviceCheckKLineAndCdbBean mDeviceBean;

	public BorrowCostPayEvent(String[] resultCode, String tCode, DeviceCheckKLineAndCdbBean mDeviceBean) {
		super();
		this.resultCode = resultCode;
		this.tCode = tCode;
		this.mDeviceBean = mDeviceBean;
	}

}
