/*
 * Wraps a client callback so that any error is logged and shown as a short toast. The wrapped
 * callback, if not null, then gets the same client and error unchanged.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.lantavo.tong.utils.UToast;

class ToastingClientCallback extends AVIMClientCallback {

    final ConnectionManager owner;
    final AVIMClientCallback callback;

    ToastingClientCallback(ConnectionManager owner, AVIMClientCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void done(AVIMClient client, AVIMException e) {
        if (e != null) {
            ChatLogger.logException(e);
            UToast.showShortToast(e.getMessage());
        }
        // A null inner callback is allowed, and the error handling above still runs.
        if (callback != null) {
            callback.done(client, e);
        }
    }
}
