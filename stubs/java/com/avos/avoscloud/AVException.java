// Stand-in for the cloud backend SDK's checked error (com.avos.avoscloud.AVException).
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int OTHER_CAUSE = -1;
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(String message, Throwable cause) {
        super(message, cause);
        this.code = OTHER_CAUSE;
    }

    public int getCode() {
        return code;
    }
}
