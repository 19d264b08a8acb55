// Stand-in for the cloud messaging SDK's conversation query callback
// (com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback); the message hub calls it on the main thread.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.List;

public abstract class AVIMConversationQueryCallback {
    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
