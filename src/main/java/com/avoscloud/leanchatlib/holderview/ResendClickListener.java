/*
 * Forwards taps on the failed icon to the holder's MessageActionListener as a resend of the
 * captured message, and does nothing when no listener is set.
 */
package com.avoscloud.leanchatlib.holderview;

import android.view.View;

import com.avoscloud.chat.model.MessageRecord;

class ResendClickListener implements View.OnClickListener {
	final ChatItemHolder holder;
	final MessageRecord message;

	ResendClickListener(ChatItemHolder holder, MessageRecord message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onResendClick(message);
		}
	}
}
