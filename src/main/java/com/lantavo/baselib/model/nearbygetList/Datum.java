/*
 * Holds one nearby-list entry with a type code and two ShopModel slots filled from the shop and
 * shopModel keys. Each getter returns a shop if either key was present, and null only when both
 * are missing.
 */
package com.lantavo.baselib.model.nearbygetList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * shop 与 shopModel 互为备用，其中一个为空时返回另一个
 */
public class Datum {

    @Expose
    @SerializedName("shop")
    private ShopModel shop;
    @Expose
    @SerializedName("shopModel")
    private ShopModel shopModel;
    @Expose
    @SerializedName("type")
    private Integer type;

    public ShopModel getShop() {
        if (shop==null)
            return shopModel;
        return shop;
    }

    public ShopModel getShopModel() {
        if (shopModel==null)
            return shop;
        return shopModel;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Each setter touches only its own slot, so clearing one leaves both getters returning the
     * other shop.
     */
    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public void setShopModel(ShopModel shopModel) {
        this.shopModel = shopModel;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
