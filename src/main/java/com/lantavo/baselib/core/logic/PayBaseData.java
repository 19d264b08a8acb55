/*
 * Serializable payment data holding a payment type, an amount, and the device data the amount came
 * from. Each constructor fills a different subset: one takes a type and a device check, one takes
 * a quantity, ticket and device check and sets type 4, and one takes a device id, serial and
 * device info and sets type 5. Fields a constructor leaves out stay null or zero.
 */
package com.lantavo.baselib.core.logic;

import com.lantavo.baselib.model.devicecheck.DeviceCheckBean;
import com.lantavo.baselib.model.ldb.deviceinfo.DeviceInfoBean;
import com.lantavo.baselib.model.webticketget.Ticket;

import java.io.Serializable;

public class PayBaseData implements Serializable {
    private int state = 0;
    private int payType = 1;

    private double amount = 0;
    private int quantity = 0;
    private Ticket ticket;

    private DeviceInfoBean deviceInfo;
    private String deviceId;
    private String deviceSn;

    private DeviceCheckBean deviceCheck;

    public PayBaseData() {

    }

    /**
     * @param payType
     * @param deviceCheck
     */
    public PayBaseData(int payType, DeviceCheckBean deviceCheck) {
        // amount and quantity stay 0 on this path, so getAmount returns 0 for data built this way.
        this.payType = payType;
        this.deviceCheck = deviceCheck;
    }

    /**
     * 支付方式为4，金额取设备的 buyLinePay
     *
     * @param quantity
     * @param ticket
     * @param deviceCheck
     */
    public PayBaseData(int quantity, Ticket ticket, DeviceCheckBean deviceCheck) {

        this.deviceCheck = deviceCheck;
        this.quantity = quantity;
        this.ticket = ticket;
        // deviceCheck and its device charge must be non-null, or this line throws a
        // NullPointerException. The amount is not multiplied by quantity: a quantity of 3 with a
        // value of 2.0 still gives an amount of 2.0.
        amount = deviceCheck.getDeviceCharge().getBuyLinePay();
        payType = 4;
    }

    /**
     * 支付方式为5，金额取设备信息中的 money
     *
     * @param deviceId
     * @param deviceSn
     * @param deviceInfo
     */
    public PayBaseData(String deviceId, String deviceSn, DeviceInfoBean deviceInfo) {

        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.deviceInfo = deviceInfo;
        // deviceInfo and its data must be non-null, or this line throws. The amount is copied from
        // the money value unchanged.
        amount = deviceInfo.getData().getMoney();
        payType = 5;
    }

    public DeviceCheckBean getDeviceCheck() {
        return deviceCheck;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDeviceCheck(DeviceCheckBean deviceCheck) {
        this.deviceCheck = deviceCheck;
    }

    public int getPayType() {
        return payType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getAmount() {
        return amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

}
