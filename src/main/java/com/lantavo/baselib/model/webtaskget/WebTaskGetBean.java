/*
 * Wraps a JSON response: the class extends BaseBean and adds the nested task Data and an
 * isNotHaveLine value, both of which are null when their keys are missing.
 */
package com.lantavo.baselib.model.webtaskget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

public class WebTaskGetBean extends BaseBean {
  @SerializedName("data")
  @Expose
  private Data data;
  @SerializedName("isNotHaveLine")
  @Expose
  private Integer isNotHaveLine;

  public Data getData() {
    return data;
  }

  public Integer getIsNotHaveLine() {
    return isNotHaveLine;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public void setIsNotHaveLine(Integer isNotHaveLine) {
    this.isNotHaveLine = isNotHaveLine;
  }

}
