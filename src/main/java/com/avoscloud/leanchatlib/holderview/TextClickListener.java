/*
 * On each tap of the text view, posts a TextItemClickEvent on the default EventBus carrying the
 * holder's currently bound message.
 */
package com.avoscloud.leanchatlib.holderview;

import android.view.View;

import com.avoscloud.chat.service.event.TextItemClickEvent;

class TextClickListener implements View.OnClickListener {
	final TextChatItemHolder holder;

	TextClickListener(TextChatItemHolder textChatItemHolder) {
		this.holder = textChatItemHolder;
	}

	@Override
	public void onClick(View v) {
		TextItemClickEvent event = new TextItemClickEvent();
		event.message = holder.message;
		de.greenrobot.event.EventBus.getDefault().post(event);
	}
}
