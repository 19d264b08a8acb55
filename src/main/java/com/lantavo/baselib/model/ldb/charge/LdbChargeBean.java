/*
 * Charge reply whose payload sits under data beside the shared result and msg; getData is null
 * when the reply lacks it.
 */
package com.lantavo.baselib.model.ldb.charge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

/**
 * 桌面宝充电：终端密码和充电订单
 */
public class LdbChargeBean extends BaseBean {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
