/*
 * Forwards avatar taps to the owning holder's MessageActionListener with the captured message, and
 * does nothing when no listener is set.
 */
package com.avoscloud.leanchatlib.holderview;

import android.view.View;

import com.avoscloud.chat.model.MessageRecord;

class AvatarClickListener implements View.OnClickListener {
	final ChatItemHolder holder;
	final MessageRecord message;

	AvatarClickListener(ChatItemHolder holder, MessageRecord message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onAvatarClick(message);
		}
	}
}
