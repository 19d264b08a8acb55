// Stand-in for the cloud messaging SDK's client open/close callback
// (com.avos.avoscloud.im.v2.callback.AVIMClientCallback); the message hub calls it on the main thread.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMClient;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
