/*
 * Carries a task's status code, message and order detail from JSON, and defines the status codes
 * along with a static check for whether a code is final.
 */
package com.lantavo.baselib.model.webtaskget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
  public static final int FAIL = 0;
  public static final int SUCCESS = 1;
  public static final int NOTIFIED = 2;
  public static final int NOT_ENOUGH = -1;
  public static final int UNKNOW_ERR = -2;
  public static final int TERMINAL_ERR = -3;
  public static final int NOT_TAKE_OUT = -5;
  public static final int LOST = -6;
  public static final int IN_PROGRESS = 9;

  /**
   * Returns true for SUCCESS, FAIL and the five negative codes, and false for NOTIFIED (2),
   * IN_PROGRESS (9) and any other value such as 3 or -4.
   */
  public static boolean isTaskFinalStatus(int code) {
    boolean isFinal = code == SUCCESS || code == FAIL || code == NOT_ENOUGH || code == LOST
        || code == UNKNOW_ERR || code == TERMINAL_ERR || code == NOT_TAKE_OUT;
    return isFinal;
  }
  @SerializedName("orderDetail")
  @Expose
  private OrderDetail orderDetail;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("status")
  @Expose
  private Integer status;

  public String getMessage() {
    return message;
  }

  public OrderDetail getOrderDetail() {
    return orderDetail;
  }

  /**
   * The status may be null, and passing that to isTaskFinalStatus unboxes it and throws
   * NullPointerException.
   */
  public Integer getStatus() {
    return status;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setOrderDetail(OrderDetail orderDetail) {
    this.orderDetail = orderDetail;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

}
