/*
 * Moves the chat list selection to the end as a Runnable, and does nothing while the list has no
 * adapter or no items.
 */
package com.avoscloud.leanchatlib.activity;

class ScrollToBottomTask implements Runnable {
		final ChatActivity activity;
		
		ScrollToBottomTask(ChatActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void run() {
			if (activity.mMainListView.getRefreshableView().getAdapter() != null) {
				// The item count is passed as the position, one past the last index; for example,
				// 10 items select position 10.
				if (activity.mMainListView.getRefreshableView().getAdapter().getCount() > 0)
					activity.mMainListView.getRefreshableView().setSelection(activity.mMainListView.getRefreshableView().getAdapter()
							.getCount());
			}
		}
	}
