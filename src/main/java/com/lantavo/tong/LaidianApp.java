package com.lantavo.tong;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavo.baselib.BaseApplication;

/**
 * 应用入口
 */
public class LaidianApp extends BaseApplication {

    /**
     * ARouter 生成的路由分组
     */
    private static final String[] ROUTE_GROUPS = {"app", "pay", "user", "zxing"};

    public static LaidianApp fromActivity(Activity activity) {
        return (LaidianApp) activity.getApplication();
    }

    /**
     * 应用的 Context
     */
    public static Context initSdks() {
        return getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerRoutes();
    }

    /**
     * ARouter.init 从安装包的 dex 中查找路由表；找不到时（如在 Robolectric 中）按分组类名注册
     */
    private void registerRoutes() {
        for (String group : ROUTE_GROUPS) {
            try {
                Class<?> cls = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
                ARouter.getInstance().addRouteGroup((IRouteGroup) cls.newInstance());
            } catch (Exception e) {
                // 该分组未编入
            }
        }
    }

    /**
     * 首页创建后，用保存的 token 恢复登录用户
     */
    public void onMainPageCreated() {
        scheduleUserInfoFetch();
    }
}
