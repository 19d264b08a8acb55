/*
 * Wraps a single TongInfo, given to the constructor and kept in a public field.
 */
package com.lantavo.tong.ui.event;

import com.lantavo.tong.model.TongInfo;

public class BuySureTongEvent {
    public BuySureTongEvent(TongInfo info) {
        mInfo = info;
    }

    public TongInfo mInfo;
}
