/*
 * Orders message records newest first by their timestamps, which are stored as decimal strings.
 */
package com.avoscloud.leanchatlib.activity;

import com.avoscloud.chat.model.MessageRecord;

import java.util.Comparator;

class MessageTimeComparator implements Comparator{
		final ChatActivity activity;
		
		MessageTimeComparator(ChatActivity activity){
			this.activity = activity;
		}
		
		public int compareByTime(MessageRecord m1, MessageRecord m2) {
			int result = 0;
			// If either timestamp is null, the pair counts as equal. For example, 200 against 100
			// gives a delta of 100 and returns -1, so 200 sorts first. A non-numeric string makes
			// parseLong throw.
			if (m1.getTimestamp() != null && m2.getTimestamp() != null) {
				long deltaV = Long.parseLong(m1.getTimestamp()) - Long.parseLong(m2.getTimestamp());
				if (deltaV > 0) {
					result = -1;
				}else if (deltaV == 0) {
					result = 0;
				} else if (deltaV < 0) {
					result = 1;
				}
			}
			return result;
		}

		@Override
		public int compare(Object m1, Object m2) {
			return compareByTime((MessageRecord)m1, (MessageRecord)m2);
		}
	}
