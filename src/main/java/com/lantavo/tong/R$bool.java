/*
 * Holds IDs of three boolean resources, valued 2131296256 to 2131296258 in listed order.
 */
package com.lantavo.tong;

public final class R$bool {
    public static final int defaultNotifyWhenNews = 2131296256;
    public static final int defaultVibrateNotify = 2131296257;
    public static final int defaultVoiceNotify = 2131296258;
}
