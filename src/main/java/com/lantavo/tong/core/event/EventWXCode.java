/*
 * Holds one WeChat authorization code as an event posted on the shared bus.
 */
package com.lantavo.tong.core.event;

public class EventWXCode {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
