/*
 * Chat row holder for image messages. findViews adds an image view to the content area, sets a
 * bubble background for the side, and attaches a tap handler that posts the bound message on the
 * event bus. For image-typed records only, bindMessage passes the view, the encoded local file
 * name and the remote image URL to ChatFileCopier for display.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.utils.ChatFileCopier;
import com.lantavo.tong.R;

public class ImageChatItemHolder extends ChatItemHolder {
	protected ImageView imageView;

	public ImageChatItemHolder(Context context, View itemView, boolean isLeft) {
		super(context, itemView, isLeft);
		findViews(context, itemView, isLeft);
	}

	@Override
	public void findViews(Context context, View itemView, boolean isLeft) {
		super.findViews(context, itemView, isLeft);
		// Both branches inflate the same layout and look up the same ID; only the background
		// drawable differs.
		if (isLeft) {
			contentLayout.addView(View.inflate(context, R.layout.chat_item_image_holder, null));
			imageView = (ImageView) itemView.findViewById(R.id.image);
			imageView.setBackgroundResource(R.drawable.chat_left_bg_selector);
		} else {
			contentLayout.addView(View.inflate(context, R.layout.chat_item_image_holder, null));
			imageView = (ImageView) itemView.findViewById(R.id.image);
			imageView.setBackgroundResource(R.drawable.chat_right_bg_selector);
		}
		// Attached once per holder; the listener reads holder.message at tap time, so later binds
		// need no new listener.
		imageView.setOnClickListener(new ImageClickListener(this));
	}

	@Override
	public void bindMessage(MessageRecord message, int position, Context context) {
		super.bindMessage(message, position, context);
		if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType()) == AVIMReservedMessageType.ImageMessageType) {
			// The local name is encoded the same way the audio holder encodes its file names.
			ChatFileCopier.displayImage(imageView, MessageUtils.encodeString(message.getFileName()), message.getImageUrl());
		}
	}
}
