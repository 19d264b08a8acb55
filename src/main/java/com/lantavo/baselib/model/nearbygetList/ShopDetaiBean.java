/*
 * Wraps a BaseBean response whose data key holds a single nearby-list Datum, so
 * getData().getShop() resolves the shop from either slot.
 */
package com.lantavo.baselib.model.nearbygetList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

public class ShopDetaiBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private Datum data;

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }

}
