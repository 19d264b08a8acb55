package com.lantavo.tong.utils;

public class ResourceUtils {
    public static int getIconRes(int res) {
        // The argument is ignored; every call returns the same resource id.
        return 2130837615;
    }
}
