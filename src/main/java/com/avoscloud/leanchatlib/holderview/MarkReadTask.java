/*
 * Background task that caches the holder's sender through UserCache, so later binds can find the
 * user info. Any exception is logged instead of propagated.
 */
package com.avoscloud.leanchatlib.holderview;

import android.os.AsyncTask;

import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.utils.ChatLogger;

class MarkReadTask extends AsyncTask<Void, Void, Void> {
	final ChatItemHolder holder;

	MarkReadTask(ChatItemHolder holder) {
		this.holder = holder;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The sender id is read when the task runs, from whatever message the holder holds at
			// that moment.
			UserCache.cacheUser(holder.message.getFromPeerId());
		} catch (Exception e) {
			ChatLogger.logException(e);
		}
		return null;
	}
}
