/*
 * Converts dp to pixels using the screen density, and reads the current screen width in pixels.
 */
package com.lantavo.baselib.util;

import android.app.Activity;
import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
