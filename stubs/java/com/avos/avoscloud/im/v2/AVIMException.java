// Stand-in for the cloud messaging SDK's error (com.avos.avoscloud.im.v2.AVIMException).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public static final int CLIENT_NOT_OPEN = 4101;
    public static final int CONVERSATION_NOT_FOUND = 4401;
    public static final int NOT_A_MEMBER = 4402;
    public static final int FILE_NOT_READABLE = 4403;

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
