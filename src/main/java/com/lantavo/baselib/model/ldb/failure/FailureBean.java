/*
 * Reply carrying a list under data beside the shared result and msg; the list is null, not empty,
 * when data is absent.
 */
package com.lantavo.baselib.model.ldb.failure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

import java.util.List;

/**
 * 充电失败原因列表
 */
public class FailureBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
