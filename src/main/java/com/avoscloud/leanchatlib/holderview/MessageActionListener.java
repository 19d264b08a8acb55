/*
 * Callbacks a chat row raises when its resend or avatar view is tapped, each receiving that row's
 * message.
 */
package com.avoscloud.leanchatlib.holderview;

import com.avoscloud.chat.model.MessageRecord;

public interface MessageActionListener {
	public void onResendClick(MessageRecord message);

	public void onAvatarClick(MessageRecord message);
}
