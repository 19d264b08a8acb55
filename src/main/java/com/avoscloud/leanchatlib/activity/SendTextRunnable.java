/*
 * Sends the given text through the activity's message sender when run, so the sender must exist by
 * then or the call throws.
 */
package com.avoscloud.leanchatlib.activity;

class SendTextRunnable implements Runnable {
		final ChatActivity activity;
		final String textContent;
		
		SendTextRunnable(ChatActivity activity,String textContent){
			this.activity = activity;
			this.textContent = textContent;
		}

		@Override
		public void run() {
			activity.messageSender.sendText(textContent);
		}
	};
