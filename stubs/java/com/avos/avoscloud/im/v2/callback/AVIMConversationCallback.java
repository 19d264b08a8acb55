// Stand-in for the cloud messaging SDK's conversation action (send) callback
// (com.avos.avoscloud.im.v2.callback.AVIMConversationCallback); the message hub calls it on the main thread.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
