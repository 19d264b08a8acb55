/*
 * Deal reply that adds one data object to the shared result and msg; getData returns null if the
 * reply omits it.
 */
package com.lantavo.baselib.model.deal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

/**
 * 交易详情
 */
public class DealDetailBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
