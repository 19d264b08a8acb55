/*
 * Wraps a BaseBean response whose data key holds a Data object and whose payType key holds a list
 * of PayType entries. The accessors only read and replace those references.
 */
package com.lantavo.baselib.model.ldb.deviceinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.model.devicecheck.PayType;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoBean extends BaseBean implements Serializable {
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("payType")
    private List<PayType> payType;

    public Data getData() {
        return data;
    }

    /**
     * No default list is assigned, so this is null when the JSON omits payType.
     */
    public List<PayType> getPayType() {
        return payType;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setPayType(List<PayType> payType) {
        this.payType = payType;
    }
}
