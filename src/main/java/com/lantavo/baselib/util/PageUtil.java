/*
 * Holds the application-wide Context for helpers such as ToastUtil and ToolUtil.Storage, and
 * starts activities, passing url and title extras for web pages. setContext must run before those
 * helpers are used, since getContext returns null until then.
 */
package com.lantavo.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转，并保存应用的 Context
 */
public class PageUtil {

    private static final PageUtil instance = new PageUtil();
    private Context context;

    private PageUtil() {
    }

    public static PageUtil getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void startPage(Activity activity, Class<?> page) {
        activity.startActivity(new Intent(activity, page));
    }

    public void startWebPage(Activity activity, Class<?> page, String url) {
        startWebPageWithTitle(activity, page, null, url);
    }

    /**
     * title may be null; both extras are always put, so the target page can read the keys url and
     * title.
     */
    public void startWebPageWithTitle(Activity activity, Class<?> page, String title, String url) {
        Intent intent = new Intent(activity, page);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
