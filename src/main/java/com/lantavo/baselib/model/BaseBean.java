/*
 * Common reply envelope that Gson fills by the names in SerializedName; each subclass adds its own
 * payload field.
 */
package com.lantavo.baselib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回基本信息：result 为 LDHttpConfig 中的结果码，msg 为服务器的提示
 */
public class BaseBean implements Serializable {

    @SerializedName("result")
    @Expose
    private Integer result;

    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * Boxed, so it is null when the reply lacks result, where an int would read 0.
     */
    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
