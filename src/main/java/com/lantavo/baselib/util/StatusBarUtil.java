/*
 * Colors the status bar on API 21 and later, and pads views that sit under it. setColor runs
 * initStatusBar first, because the window must draw system bar backgrounds and drop the
 * translucent flag before the color set by setStatusBarColor shows. Below API 21 both calls do
 * nothing.
 */
package com.lantavo.baselib.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param alpha 0-255，叠加在颜色上的黑色透明度
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(darken(color, alpha));
        }
    }

    public static void setColor(Activity activity, int color, int alpha) {
        initStatusBar(activity);
        setStatusBarColor(activity, color, alpha);
    }

    /**
     * 内容延伸到状态栏下时，给该 View 留出状态栏的高度
     */
    public static void setStatusBarForView(Activity activity, View view) {
        // Each call adds the height again on top of the current top padding, so call it once per
        // view; if the system dimension isn't found, nothing is added.
        if (view == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int darken(int color, int alpha) {
        // Scales every channel by 1 - alpha/255 and forces full opacity: alpha 0 keeps the color,
        // 255 gives black, and the input color's own alpha is dropped.
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
    }
}
