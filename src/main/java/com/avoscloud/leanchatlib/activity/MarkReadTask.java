package com.avoscloud.leanchatlib.activity;

import com.avos.avoscloud.AVException;
import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.message.ConversationIdHelper;

import java.util.ArrayList;
import java.util.List;

class MarkReadTask implements Runnable {
    final ChatActivity activity;
    
    MarkReadTask(ChatActivity activity){
      this.activity = activity;
    }
    
    @Override
    public void run() {
      // The value is the other party's id from getOtherUserId, and it is the only user cached. Cache
      // failures are only printed.
      String conversationId = ConversationIdHelper.getOtherUserId(activity.conversation);
      List<String> conversationIds = new ArrayList<String>();
      conversationIds.add(conversationId);
      try {
        UserCache.cacheUsers(new ArrayList<String>(conversationIds));
      } catch (AVException e) {
        e.printStackTrace();
      }
    }
  }
