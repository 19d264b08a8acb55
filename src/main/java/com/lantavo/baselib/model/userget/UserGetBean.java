/*
 * Reply holding the user under the key user rather than data, next to the shared result and msg;
 * null when absent.
 */
package com.lantavo.baselib.model.userget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantavo.baselib.model.BaseBean;

/**
 * 用户信息
 */
public class UserGetBean extends BaseBean {

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }
}
