/*
 * Sets up the app process: it publishes a static instance, starts routing and the analytics, push
 * and crash SDKs, records device details, and keeps the signed-in user in memory and in key-value
 * storage. onCreate runs ARouter.init, then initSdks, then saveDeviceInfo. In initSdks, a
 * successful save of the push installation triggers uploadPushToken with that installation id.
 * fetchUserInfo, which scheduleUserInfoFetch calls after 500 ms, posts to the user endpoint. On
 * the success code it passes the user to saveUser and posts an EventUserGet on the shared bus.
 * saveUser rewrites the stored token and uid and refreshes the crash-report user id, so storage,
 * currentUser and crash reporting stay in step.
 */
package com.lantavo.baselib;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.SaveCallback;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.model.userget.UserGetBean;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    public static BaseApplication instance;
    /**
     * In memory only: after a restart it is null until saveUser runs again, even though the token
     * and uid are still in storage.
     */
    private User currentUser;
    /**
     * Lets one user request run at a time. It is set under the lock in fetchUserInfo and cleared
     * in the callbacks without the lock, hence volatile.
     */
    private volatile boolean fetchingUser = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initSdks() {
        //友盟统计sdk
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);
        OKHttpUtil.getInstance();

        PageUtil.getInstance().setContext(getApplicationContext());
        //leancloud推送初始化
        AVOSCloud.initialize(this, "LEANCLOUD_APP_ID_PLACEHOLDER", "LEANCLOUD_APP_KEY_PLACEHOLDER");
        AVOSCloud.setDebugLogEnabled(false);
        //得到 AVInstallation 实例
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException avException) {
                LogUtil.logInfo(avException == null ? "注册推送成功" : avException.getLocalizedMessage());
                if (avException == null) {
                    // 保存成功
                    String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                    LogUtil.logInfo(installationId);
                    uploadPushToken(installationId);
                }
            }
        });

        //bugly
        CrashReport.initCrashReport(getApplicationContext());
        // Runs after CrashReport.initCrashReport so the stored uid is attached to the initialised
        // reporter.
        refreshCrashUserId();
    }

    /**
     * 刷新bugly崩溃统计的用户id
     */
    private void refreshCrashUserId() {
        // With no stored uid, the default empty string becomes the crash user id, the same value
        // that saveUser(null) leaves behind.
        CrashReport.setUserId(getStoredUserId());
    }

    private String getStoredUserId() {
        return ToolUtil.Storage.getStringOrDefault("laidian_uid", "");
    }

    public void fetchUserInfo(int retryCount) {
        LogUtil.logInfo("开始获取用户信息");
        String store_accessToken = ToolUtil.Storage.getString2("laidian_AccessToken");
        // The check and the flag set share one lock, so two callers cannot both start a request. A
        // missing or empty stored token makes the call a no-op, for example after saveUser(null).
        synchronized (this) {
            if (fetchingUser || store_accessToken == null || store_accessToken.isEmpty()) return;
            fetchingUser = true;
        }
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.powerbank.example/cdt/UserGet", null, "application", new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                // Cleared before parsing, so a parse failure below cannot leave the flag stuck at
                // true.
                fetchingUser = false;
                try {
                    UserGetBean userGetBean = new Gson().fromJson(info, UserGetBean.class);
                    // Only a result equal to successCode (1) updates the user and posts the event;
                    // any other result shows the server message and keeps the current user. A null
                    // body makes fromJson return null, and the NullPointerException lands in the
                    // catch below.
                    if (LDHttpConfig.successCode == userGetBean.getResult()) {
                        LogUtil.logInfo("成功获取用户信息");
                        saveUser(userGetBean.getUser());
                        //发布EventUserGet
                        EventUserGet eventUserGet = new EventUserGet();
                        eventUserGet.setUser(userGetBean.getUser());
                        BusProvider.getBus().post(eventUserGet);
                    } else {
                        ToastUtil.showToast(userGetBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors only clear the flag; nothing is shown and no retry is scheduled
                // here.
                fetchingUser = false;
            }
        });
    }

    /**
     * 本地存储用户数据
     *
     * @param user 用户
     */
    public void saveUser(User user) {

        // Passing null logs out locally: currentUser becomes null and both keys become empty
        // strings, which makes later fetchUserInfo calls return early. The uid is stored as the
        // string form of the numeric account.
        currentUser = user;
        ToolUtil.Storage.putString("laidian_AccessToken", (user != null) ? user.getAccessToken() : "");
        ToolUtil.Storage.putString("laidian_uid", (user != null) ? ("" + user.getNumberAccount()) : "");
        refreshCrashUserId();
    }

    /**
     * 上传推送token
     *
     * @param token token
     */
    public void uploadPushToken(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("lcInstallationId", token);
        params.put("pushDevice", "1");
        // Success and failure are only logged, so a failed upload is not retried from here.
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.powerbank.example/cdt/pushTokenAdd", params, "application2", new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String info) {
                LogUtil.logInfo("上传推送token成功：" + info);
            }

            @Override
            public void onError(String error) {
                LogUtil.logInfo("上传推送token失败：" + error);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate, so classes in secondary
        // dex files can be loaded when the SDKs start.
        MultiDex.install(this);
    }

    public User getUser() {
        return currentUser;
    }

    /**
     * 保存设备信息
     */
    public void saveDeviceInfo() {
        // Overwrites these keys on every start; the channel id is always "0" and the platform
        // always "android".
        ToolUtil.Storage.putString("laidian_uuid", ToolUtil.OS.getDeviceUuid());
        ToolUtil.Storage.putString("laidian_channelId", "0");
        ToolUtil.Storage.putString("laidian_platform", "android");
        ToolUtil.Storage.putString("laidian_version", ToolUtil.getVersionName(this));
        ToolUtil.Storage.putString("laidian_device", ToolUtil.getDeviceInfo(this));
    }

    /**
     * 开启下次用户信息拉取
     */
    public void scheduleUserInfoFetch() {
        LogUtil.logInfo("准备获取用户信息");
        // Each call makes a new Timer whose task runs once on a background thread after 500 ms and
        // cancels the timer from inside, so its thread ends. Two quick calls start two timers, but
        // the fetchingUser guard lets only one request through.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                fetchUserInfo(0);
            }
        }, 500);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the init steps below can already use getInstance.
        instance = this;

        //ARouter初始化
        ARouter.init(this);

        //sdk初始化
        initSdks();

        //保存设备信息
        saveDeviceInfo();
    }

}
