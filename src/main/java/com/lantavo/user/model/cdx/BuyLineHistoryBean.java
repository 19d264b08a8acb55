/*
 * Gson model for one page of charging-line purchase records plus the sortTime cursor; either one
 * is null when missing.
 */
package com.lantavo.user.model.cdx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

import java.util.List;

/**
 * 充电线购买记录列表，sortTime 为下一页的游标，负数表示没有更多
 */
public class BuyLineHistoryBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("sortTime")
    @Expose
    private Long sortTime;

    public List<Datum> getData() {
        return data;
    }

    public Long getSortTime() {
        return sortTime;
    }
}
