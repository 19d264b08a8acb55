/*
 * Application subclass that adds route registration on top of TongApplication's startup and hands
 * itself to activities. onCreate runs the parent setup first, then registers the generated route
 * groups and points ARouter's internal context at this instance. onMainPageCreated is the hook the
 * main page calls once it exists.
 */
package com.lantavo.tong;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$pay;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user;
import com.alibaba.android.arouter.routes.ARouter$$Group$$zxing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用入口
 */
public class LaidianApp extends TongApplication {

    /**
     * Casts the activity's Application, so it throws ClassCastException when that application is
     * not a LaidianApp.
     */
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
     * ARouter.init 从安装包的 dex 中查找路由表，找不到时（如在 Robolectric 中）没有路由，所以这里注册生成的分组，
     * 再让 ARouter 用本应用启动页面并取得拦截器服务（它只初始化一次，之后创建的应用也要换上）
     */
    private void registerRoutes() {
        // "arouter" 为 ARouter 自带的拦截器服务
        IRouteGroup[] groups = {new ARouter$$Group$$arouter(), new ARouter$$Group$$app(), new ARouter$$Group$$pay(),
                new ARouter$$Group$$user(), new ARouter$$Group$$zxing()};
        // Each group is added in array order, and the built-in interceptor group comes first.
        for (IRouteGroup group : groups) {
            ARouter.getInstance().addRouteGroup(group);
        }
        try {
            // _ARouter's static mContext and afterInit are private, hence the reflection. The
            // context is set before afterInit is invoked, so the service it fetches starts from
            // this instance.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            // 保持 ARouter.init 的结果
        }
    }

    /**
     * 首页创建后，用保存的 token 恢复登录用户
     */
    public void onMainPageCreated() {
        scheduleUserInfoFetch();
    }
}
