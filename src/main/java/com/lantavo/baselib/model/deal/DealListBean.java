/*
 * Paged list response: the BaseBean fields plus the entries, a sortTime and a totalCount. data
 * starts null and stays null if the key is absent, so check it before iterating. totalCount
 * arrives as a string and must be parsed before any numeric use, and sortTime is a boxed Long.
 */
package com.lantavo.baselib.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

import java.util.List;

public class DealListBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("sortTime")
    @Expose
    private Long sortTime;
    @SerializedName("totalCount")
    @Expose
    private String totalCount;


    public List<Datum> getData() {
        return data;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
