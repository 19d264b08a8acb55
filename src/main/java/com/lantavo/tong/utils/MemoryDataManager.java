/*
 * Caches the push-message settings bean in memory, backed by a serialized copy in shared
 * preferences, and posts two requests through one HHttpDataLoader. getPushMessageGetBean reloads
 * the stored copy whenever the in-memory field is null. setPushMessageGetBean writes to both
 * places, while a successful getPushMessageInfo response updates only the in-memory field.
 * PageManager must already hold the application context when this object is first built, because
 * the field initializer reads it.
 */
package com.lantavo.tong.utils;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.network.bean.waiflist.ReturnCdbMessageBean;
import com.lantavo.tong.network.parser.BaseParser;

import java.util.HashMap;

public class MemoryDataManager {
    private static MemoryDataManager instance;
    /**
     * Read once at construction; a context set on PageManager later is not picked up by this
     * instance.
     */
    Context mContext = PageManager.getInstance().getApplicationContext();
    public ReturnCdbMessageBean mPushMessageGetBean;
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();

    public MemoryDataManager() {
    }

    public static MemoryDataManager getInstance() {
        if (instance == null) {
            synchronized (MemoryDataManager.class) {
                if (instance == null) {
                    instance = new MemoryDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops only the in-memory copy; if the stored key still exists, the next
     * getPushMessageGetBean call reloads it.
     */
    public void clearData() {
        this.mPushMessageGetBean = null;
    }

    public ReturnCdbMessageBean getPushMessageGetBean() {
        // The lazy reload reads the same key that setPushMessageGetBean writes through
        // saveUserBean; a failed deserialization leaves the field null.
        if (this.mPushMessageGetBean == null && SharedPreferencesUtil.getInstance().isContainKey("keyBdPushSettingBean")) {
            this.mPushMessageGetBean = (ReturnCdbMessageBean) SharedPreferencesUtil.getInstance().getSerializable("keyBdPushSettingBean");
        }
        return this.mPushMessageGetBean;
    }

    public void getPushMessageInfo() {
        HashMap<String, String> params = new HashMap<>();
        this.mDataLoader.postData("https://api.vendor.example:8088/cdt/pushMessageGet", params, this.mContext, new HHttpDataLoader.HDataListener() {
            public void onConnectTimeoutException(String content) {
                UToast.showConnectTimeoutToast();
            }

            public void onSocketTimeoutException(String content) {
            }

            public void onFail(String content) {
            }

            public void onFinish(String content) {
                try {
                    ReturnCdbMessageBean mMessageBean = BaseParser.getInstance().parser(content, ReturnCdbMessageBean.class);
                    // Only a result equal to UConstants.SUCCESS replaces the cached bean, and that
                    // bean is not persisted; any other result shows the server's message. A body
                    // that throws JsonSyntaxException is caught below and leaves the cache
                    // unchanged.
                    if (UConstants.SUCCESS == mMessageBean.getResult()) {
                        MemoryDataManager.this.mPushMessageGetBean = mMessageBean;
                    } else {
                        UToast.showShortToast(mMessageBean.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void picTypeGetList() {
        this.mDataLoader.postData("https://api.vendor.example:8088/cdt/waifPicTypeGetList", new HashMap<String, String>(), this.mContext, new HHttpDataLoader.HDataListener() {
            public void onConnectTimeoutException(String content) {
                UToast.showConnectTimeoutToast();
            }

            public void onSocketTimeoutException(String content) {
                UToast.showSocketTimeoutToast();
            }

            public void onFail(String content) {
                UToast.showOnFail();
            }

            public void onFinish(String content) {
            }
        });
    }

    public void setPushMessageGetBean(ReturnCdbMessageBean mPushMessageGetBean) {
        // A null argument clears memory but leaves the stored copy, so a later get restores it.
        if (mPushMessageGetBean != null) {
            SharedPreferencesUtil.getInstance().saveUserBean(mPushMessageGetBean);
        }
        this.mPushMessageGetBean = mPushMessageGetBean;
    }
}
