/*
 * Event carrying a coupon-use result. status starts as the success code, so an event posted
 * without setStatus reports success.
 */
package com.lantavo.baselib.core.event;

import com.lantavo.baselib.config.LDHttpConfig;

/**
 * 优惠券使用结果
 */

public class EventCouponUse {
    private int status = LDHttpConfig.successCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
