/*
 * Holds the result codes that response beans are compared against, and the ad service endpoints.
 * Each endpoint is built once, when the class loads, by appending a path to the base URL.
 */
package com.lantavo.baselib.config;

public class LDHttpConfig {
    public static int successCode = 1;
    public static int failCode = -1;
    public static int errorCode = -2;

    private static String getBaseUrl() {
        return "https://ad.powerbank.example/ad-api";
    }

    public static final String adGetUrl = getBaseUrl() + "/onlineAd/get";
    public static final String adShowSuccessUrl = getBaseUrl() + "/onlineAd/adFeedback/showSuccess";
    public static final String adClickUrl = getBaseUrl() + "/onlineAd/adFeedback/click";
    public static final String adCloseUrl = getBaseUrl() + "/onlineAd/adFeedback/close";

}
