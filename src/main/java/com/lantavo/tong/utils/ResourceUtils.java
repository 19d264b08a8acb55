/*
 * Returns the default header drawable for any icon id passed in.
 */
package com.lantavo.tong.utils;

import com.lantavo.tong.R;

public class ResourceUtils {
    public static int getIconRes(int res) {
        return R.drawable.default_header;
    }
}
