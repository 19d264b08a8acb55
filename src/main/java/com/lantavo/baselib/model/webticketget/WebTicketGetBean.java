/*
 * The top-level response that Gson fills. It adds the ticket Data under "data", and a sortTime, to
 * the fields inherited from BaseBean.
 */
package com.lantavo.baselib.model.webticketget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

public class WebTicketGetBean extends BaseBean {
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("sortTime")
    private Long sortTime;

    public Data getData() {
        return data;
    }

public Long getSortTime() {
return sortTime;
}

    public void setData(Data data) {
        this.data = data;
    }

public void setSortTime(Long sortTime) {
this.sortTime = sortTime;
}

}
