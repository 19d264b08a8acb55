/*
 * Reply whose data is a plain list of strings beside the shared result and msg; null rather than
 * empty when data is absent.
 */
package com.lantavo.baselib.model.ldb.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

import java.util.List;

/**
 * 店铺宣传图片地址
 */
public class ResultPicsBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
