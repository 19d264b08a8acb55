/*
 * Describes one selectable failure option filled by Gson from the id, failuretitle, failureDes and
 * iconUrl keys. It also keeps a local checked flag that carries selection state set through
 * setChecked.
 */
package com.lantavo.baselib.model.ldb.failure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("failuretitle")
    private String failuretitle;
    @Expose
    @SerializedName("failureDes")
    private String failureDes;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;

    private Boolean checked=false;
    public Boolean getChecked() {
        return checked;
    }

    public String getFailureDes() {
        return failureDes;
    }

    public void setFailureDes(String failureDes) {
        this.failureDes = failureDes;
    }

    public String getFailuretitle() {
        return failuretitle;
    }

    public void setFailuretitle(String failuretitle) {
        this.failuretitle = failuretitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
