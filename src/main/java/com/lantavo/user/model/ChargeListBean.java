/*
 * Gson model for one page of charging orders plus the sortTime cursor; both are reference types,
 * so a field missing from the reply reads as null.
 */
package com.lantavo.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.ldb.charge.ChargeOrder;

import java.util.List;

/**
 * 桌面充电订单列表，sortTime 为下一页的游标，负数表示没有更多
 */
public class ChargeListBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private List<ChargeOrder> data = null;
    @SerializedName("sortTime")
    @Expose
    private Long sortTime;

    public List<ChargeOrder> getData() {
        return data;
    }

    public Long getSortTime() {
        return sortTime;
    }
}
