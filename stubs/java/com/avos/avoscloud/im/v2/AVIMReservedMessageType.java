// Stand-in for the cloud messaging SDK's built-in message types
// (com.avos.avoscloud.im.v2.AVIMReservedMessageType), with the type numbers the app stores.
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    TextMessageType(-1), ImageMessageType(-2), AudioMessageType(-3), LocationMessageType(-5);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** null for a number that is no built-in type. */
    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType t : values()) {
            if (t.type == type) return t;
        }
        return null;
    }
}
