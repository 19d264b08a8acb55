/*
 * Runs a message task and, when it finishes, passes its single stored message to the activity's
 * onMessageReceived; the list handed to onMessagesLoaded is not read.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

class ResendMessageTask extends BaseMessageTask {
	final ChatActivity activity;
	final AVIMTypedMessage message;
	
	ResendMessageTask(ChatActivity activity,Context context,
			List<AVIMTypedMessage> messages,AVIMTypedMessage message){
		super(activity,context,messages);
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	void onMessagesLoaded(List<AVIMTypedMessage> messages) {
		activity.onMessageReceived(message);
	}
}
