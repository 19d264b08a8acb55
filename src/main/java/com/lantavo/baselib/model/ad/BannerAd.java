/*
 * Plain data object for one banner ad: the ids of its material and release, an image URL, a click
 * URL, a resource type and a uuid. It has no Gson annotations, so JSON keys are matched to the
 * field names exactly. An absent int defaults to 0 and an absent string stays null.
 */
package com.lantavo.baselib.model.ad;

public class BannerAd {
    private int adMaterialId;
    private int adReleaseId;
    private String clickUrl;
    private String imgUrl;
    private int resourceType;
    private String uuid;

    public int getAdMaterialId() {
        return adMaterialId;
    }

    public int getAdReleaseId() {
        return adReleaseId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdMaterialId(int adMaterialId) {
        this.adMaterialId = adMaterialId;
    }

    public void setAdReleaseId(int adReleaseId) {
        this.adReleaseId = adReleaseId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
