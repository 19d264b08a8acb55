/*
 * Sends each finished voice recording as an audio message by its file path when ChatActivity has a
 * message sender; the start of a recording does nothing.
 */
package com.avoscloud.leanchatlib.activity;

import com.avoscloud.leanchatlib.view.RecordEventListener;

class InputListener implements RecordEventListener {
		final ChatActivity activity;
		
		InputListener(ChatActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onRecordStart() {
			
		}

		@Override
		public void onRecordFinished(String path, int duration) {
		
			if (activity.messageSender != null) {
				activity.messageSender.sendAudio(path);
			}
		}
	}
