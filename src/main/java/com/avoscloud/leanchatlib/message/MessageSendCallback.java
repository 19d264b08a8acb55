/*
 * Callback for sending a typed message: it reports start, success, and failure with the raised
 * exception, each with the message.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public interface MessageSendCallback {
    void onStart(AVIMTypedMessage message);

    void onSuccess(AVIMTypedMessage message);

    void onFailure(AVIMTypedMessage message,  Exception e);
}
