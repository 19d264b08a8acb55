/*
 * Finishes a message load by placing the loaded page ahead of the messages already in the adapter,
 * refreshing the list and positioning the view.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Context;

import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.R;

import java.util.ArrayList;
import java.util.List;

class InitialLoadTask extends MessageLoadTask {

		final int count;
		final boolean scrollToBottom;
		
		InitialLoadTask(ChatActivity activity, Context context, int pageSize,
				boolean refresh, String conversationId,int count,boolean scrollToBottom) {
			super(activity, context, pageSize, refresh, conversationId);
			this.count = count;
			this.scrollToBottom = scrollToBottom;
		}
		
	 @Override
    void onMessagesLoaded(List<MessageRecord> messages){
			// count only sets the initial capacity; the loaded page is added first, so it comes
			// before the existing messages.
			List<MessageRecord> all = new ArrayList<MessageRecord>(count);
			all.addAll(messages);
			all.addAll(activity.messageAdapter.getMessages());
			activity.messageAdapter.setMessages(all);
      
      activity.messageAdapter.notifyDataSetChanged();
      // 跳转到底部
  		if(scrollToBottom){
  			activity.scrollToBottom();
      } else if (messages.size()>0) {
        activity.mMainListView.getRefreshableView().setSelection(messages.size() - 1);
      }else {
        activity.showToastResId(R.string.chat_loadingMessages);
      }
			
    };

	}
