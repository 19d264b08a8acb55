// Stand-in for the cloud messaging SDK's conversation creation callback
// (com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback); the message hub calls it on the main thread.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMConversation;

public abstract class AVIMConversationCreatedCallback {
    public abstract void done(AVIMConversation conversation, AVIMException e);
}
