/*
 * Carries a nearby-shops response: the list of Datum entries plus the area, city and province ids,
 * the coordinates and sortTime, filled by Gson by key. The int ids read 0 when their keys are
 * missing. lat, lng and sortTime are boxed and stay null instead, and data starts as null rather
 * than an empty list, so callers check it before iterating.
 */
package com.lantavo.baselib.model.nearbygetList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

import java.util.List;

public class NearbyGetListBean extends BaseBean {

    @Expose
    @SerializedName("areaId")
    private int areaId;
    @Expose
    @SerializedName("cityId")
    private int cityId;
    @Expose
    @SerializedName("data")
    private List<Datum> data = null;
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;
    @Expose
    @SerializedName("provinceId")
    private int provinceId;
    @Expose
    @SerializedName("sortTime")
    private Long sortTime;

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public List<Datum> getData() {
        return data;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public Long getSortTime() {
        return sortTime;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

}
