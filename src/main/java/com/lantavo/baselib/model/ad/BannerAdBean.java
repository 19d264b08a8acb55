/*
 * Ad response wrapper that adds one BannerAd under data to the BaseBean fields; data stays null
 * when absent.
 */
package com.lantavo.baselib.model.ad;

import com.lantavo.baselib.model.BaseBean;

public class BannerAdBean extends BaseBean {
    private BannerAd data;

    public BannerAd getData() {
        return data;
    }

    public void setData(BannerAd data) {
        this.data = data;
    }
}
