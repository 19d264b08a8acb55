/*
 * Holds one order's details as strings from JSON, with every field named and exposed for Gson, and
 * implements Serializable so the whole object can go through Java serialization.
 */
package com.lantavo.baselib.model.webtaskget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable {
  /**
   * A fixed serialVersionUID keeps serialized instances readable after compatible changes, and
   * changing it makes them fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 6482772355497875245L;
  @SerializedName("borrowTime")
  @Expose
  private String borrowTime;
  @SerializedName("buyTime")
  @Expose
  private String buyTime;
  @SerializedName("cdbId")
  @Expose
  private String cdbId;
  /**
   * charge and payMoney are kept as strings, so arithmetic needs the caller to parse them, which
   * throws on null or non-numeric text.
   */
  @SerializedName("charge")
  @Expose
  private String charge;
  @SerializedName("orderId")
  @Expose
  private String orderId;
  @SerializedName("payMoney")
  @Expose
  private String payMoney;
  @SerializedName("shopName")
  @Expose
  private String shopName;

  public String getBorrowTime() {
    return borrowTime;
  }

  public String getBuyTime() {
    return buyTime;
  }

  public String getCdbId() {
    return cdbId;
  }

  public String getCharge() {
    return charge;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPayMoney() {
    return payMoney;
  }

  public String getShopName() {
    return shopName;
  }

  public void setBorrowTime(String borrowTime) {
    this.borrowTime = borrowTime;
  }

  public void setBuyTime(String buyTime) {
    this.buyTime = buyTime;
  }

  public void setCdbId(String cdbId) {
    this.cdbId = cdbId;
  }

  public void setCharge(String charge) {
    this.charge = charge;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setPayMoney(String payMoney) {
    this.payMoney = payMoney;
  }

  public void setShopName(String shopName) {
    this.shopName = shopName;
  }

}
