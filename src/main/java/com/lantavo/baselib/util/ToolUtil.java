/*
 * Static helpers shared by the app's screens. Storage reads and writes one private preferences
 * file reached through the Context kept in PageUtil, so PageUtil.setContext must run first. OS
 * builds its persistent device id on top of Storage. The other helpers depend only on their
 * arguments or the Context they are given, and keep no state.
 */
package com.lantavo.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.lantavo.baselib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 常用工具：本地存储、设备信息、格式化、下拉刷新
 */
public class ToolUtil {

    /**
     * 本地存储（SharedPreferences）
     */
    public static class Storage {
        /**
         * Looked up on each call rather than cached, so it always uses whichever Context PageUtil
         * holds at that moment.
         */
        private static SharedPreferences prefs() {
            return PageUtil.getInstance().getContext().getSharedPreferences("laidian", Context.MODE_PRIVATE);
        }

        public static void putString(String key, String value) {
            // apply writes to disk in the background; readers in this process see the new value
            // right away.
            prefs().edit().putString(key, value).apply();
        }

        /**
         * 没有保存过时返回 null
         */
        public static String getString2(String key) {
            return prefs().getString(key, null);
        }

        public static String getStringOrDefault(String key, String def) {
            return prefs().getString(key, def);
        }

        /**
         * Also wipes the stored device id, so getDeviceUuid makes a new one afterwards.
         */
        public static void clearAll() {
            prefs().edit().clear().apply();
        }
    }

    public static class OS {
        /**
         * 设备标识：第一次生成后一直保存
         */
        public static String getDeviceUuid() {
            String uuid = Storage.getString2("device_uuid");
            // An empty stored value is treated like a missing one and replaced with a fresh random
            // id.
            if (uuid == null || uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
                Storage.putString("device_uuid", uuid);
            }
            return uuid;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null if the package can't be found.
            return "";
        }
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads;
        // Locale.CHINA fixes the month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @param minutes 分钟数
     */
    public static String formatDuration(int minutes) {
        // 45 gives 45 minutes; 90 gives 1 hour 30 minutes; 120 gives 2 hours with the minute part
        // left off.
        if (minutes < 60) return minutes + "分钟";
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }

    /**
     * 手机号中间四位用 * 隐藏
     */
    public static String getPrefix(String mobile) {
        // A null value, or one shorter than 7 characters, comes back unchanged. Otherwise the
        // first 3 and last 4 characters surround a fixed four stars, so abcdefghijk becomes
        // abc****hijk.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String getSexText(Integer sex) {
        if (sex == null) return "未设置";
        // 1 and 2 map to the male and female text; null and any other value give the not-set text.
        return sex == 1 ? "男" : sex == 2 ? "女" : "未设置";
    }

    public static void rotateView(View view) {
        // One 800 ms linear turn around the view's center; it does not repeat.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /**
     * 打开拨号页面，填入客服电话
     */
    public static void dialServiceNumber(Activity activity) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 列表快滑到底部时返回 true，用于加载下一页
     */
    public static boolean isAlmostFull(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first 10, visible 8 and total 20, 18 >= 18 holds, so the next page loads two rows
        // before the end; an empty list never triggers.
        return totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 2;
    }

    public static void setupRefreshHeader(Context context, View view) {
        // The cast throws if the view isn't a PtrClassicFrameLayout.
        PtrClassicFrameLayout ptr = (PtrClassicFrameLayout) view;
        ptr.setLastUpdateTimeRelateObject(context);
        // Stops horizontal swipes inside the layout from being taken as a pull.
        ptr.disableWhenHorizontalMove(true);
    }

    /**
     * 模拟下拉，触发一次刷新
     */
    public static void simulateDrag(Activity activity, final PtrFrameLayout ptr) {
        // Runs 300 ms later on the view's message queue, so the refresh starts after the caller
        // has returned.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(true);
            }
        }, 300);
    }
}
