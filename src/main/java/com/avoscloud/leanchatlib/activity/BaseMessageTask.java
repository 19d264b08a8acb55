/*
 * Runs before messages are shown: collects the distinct senders, asks the chat manager's adapter
 * to cache their user info on a background thread, then hands the same list to onMessagesLoaded on
 * the main thread, so subclasses can draw names and avatars from the cache.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.utils.ChatLogger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches the senders of some messages into the user cache in the background, then hands the
 * messages to onMessagesLoaded on the main thread.
 */
abstract class BaseMessageTask extends AsyncTask<Void, Void, List<AVIMTypedMessage>> {
    final ChatActivity activity;
    final Context context;
    final List<AVIMTypedMessage> messages;

    BaseMessageTask(ChatActivity activity, Context context, List<AVIMTypedMessage> messages) {
        this.activity = activity;
        this.context = context;
        this.messages = messages;
    }

    @Override
    protected List<AVIMTypedMessage> doInBackground(Void... params) {
        // The LinkedHashSet drops duplicate senders while keeping first-seen order, so each user
        // is requested once.
        Set<String> senders = new LinkedHashSet<String>();
        for (AVIMTypedMessage message : messages) {
            senders.add(message.getFrom());
        }
        try {
            activity.chatManager.getChatManagerAdapter().cacheUserInfo(new ArrayList<String>(senders));
        } catch (Exception e) {
            ChatLogger.logException(e);
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List<AVIMTypedMessage> result) {
        onMessagesLoaded(result);
    }

    abstract void onMessagesLoaded(List<AVIMTypedMessage> messages);
}
