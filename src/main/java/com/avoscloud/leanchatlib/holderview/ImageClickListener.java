/*
 * On each tap, posts an ImageItemClickEvent on the default EventBus carrying the holder's
 * currently bound message; subscribers decide what happens next.
 */
package com.avoscloud.leanchatlib.holderview;

import android.view.View;

import com.avoscloud.chat.service.event.ImageItemClickEvent;

import de.greenrobot.event.EventBus;

class ImageClickListener implements View.OnClickListener {
	final ImageChatItemHolder holder;

	ImageClickListener(ImageChatItemHolder imageChatItemHolder) {
		this.holder = imageChatItemHolder;
	}

	@Override
	public void onClick(View v) {
		ImageItemClickEvent event = new ImageItemClickEvent();
		event.message = holder.message;
		EventBus.getDefault().post(event);
	}
}
