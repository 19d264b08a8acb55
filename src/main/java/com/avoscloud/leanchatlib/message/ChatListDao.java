package com.avoscloud.leanchatlib.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.AVUser;
import com.avoscloud.chat.model.RecentConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over chatMessageTable, which holds one row per recent conversation. Rows are found by
 * conversation id or by other user id. Each method closes the database before it returns.
 */
public class ChatListDao {
	private static ChatListDao instance;
	private static ChatListDbHelper dbHelper;

	/**
	 * The helper binds to the user logged in at the first call, and a current user must exist
	 * then. Call reset() after a user switch so the next call opens that user's file.
	 */
	public static final ChatListDao getInstance(Context context) {
		if (instance == null) {
			instance = new ChatListDao();
			dbHelper = new ChatListDbHelper(context, AVUser.getCurrentUser()
					.getObjectId());
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * Inserts a bare row holding only the other user and type, and only when no row has that user.
	 * Always returns 0.
	 */
	public synchronized long addChatForUser(String userId, int type) {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (userId != null && "chatOtherUserId" != null) {
			cursor = db.query("chatMessageTable", new String[] { "*" },
					"chatOtherUserId = ? ",
					new String[] { userId }, null, null, null);
			if (cursor != null && cursor.getCount() == 0) {
				db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("chatOtherUserId", userId);
				values.put("chatListType", type);
				db.insertWithOnConflict("chatMessageTable", null, values,
						SQLiteDatabase.CONFLICT_IGNORE);
				db.close();
			}
		}
		closeResources(db, cursor);
		return 0;

	}

	// 该用户还没有记录时，插入带会话 id 的记录
	public synchronized long addChatIfAbsent(String userId, int type,
			String convId) {
		// Always returns 0. The new row's last time is the current time in milliseconds, stored as
		// text.
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (userId != null && "chatOtherUserId" != null) {
			cursor = db.query("chatMessageTable", new String[] { "*" },
					"chatOtherUserId = ? ",
					new String[] { userId }, null, null, null);
			if (cursor != null && cursor.getCount() == 0) {
				db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("chatListconvid", convId);
				values.put("chatOtherUserId", userId);
				values.put("chatListType", type);
				values.put("chatLastTime",
						Long.toString(System.currentTimeMillis()));
				db.insertWithOnConflict("chatMessageTable", null, values,
						SQLiteDatabase.CONFLICT_IGNORE);
				db.close();
			}
		}
		closeResources(db, cursor);
		return 0;

	}

	/**
	 * Upserts the row matched by user.conversationId; the first argument takes no part in the
	 * match. Returns the new row id after an insert, or the count of updated rows. Returns 0 when
	 * user is null or another thread holds the lock.
	 */
	public synchronized long saveConversation(String userId,
			RecentConversation user) {
		long recordId = 0;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (user != null && "chatListconvid" != null) {
			cursor = db.query("chatMessageTable", new String[] { "*" },
					"chatListconvid = ? ",
					new String[] { user.conversationId }, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put("chatLastContent", user.lastContent);
					values.put("chatLastTime", user.lastTime);
					values.put("chatListconvid",
							user.conversationId);
					values.put("chatNickName", user.nickName);
					values.put("chatHeadUrl", user.headUrl);
					values.put("chatOtherUserId", user.otherUserId);
					values.put("chatUnreadCount", user.unreadCount);
					values.put("chatListType", user.listType);
					values.put("chatUserName", user.userName);
					values.put("chatListIsDeleted", user.isDeleted);
					// When another thread holds the lock, the write is skipped, not retried.
					if (!db.isDbLockedByOtherThreads()) {
						recordId = db.insertOrThrow("chatMessageTable", null,
								values);
					}

				} else {
					ContentValues values = new ContentValues();
					values.put("chatLastContent", user.lastContent);
					values.put("chatLastTime", user.lastTime);
					values.put("chatListconvid",
							user.conversationId);
					values.put("chatNickName", user.nickName);
					values.put("chatOtherUserId", user.otherUserId);
					values.put("chatHeadUrl", user.headUrl);
					values.put("chatUserName", user.userName);
					values.put("chatUnreadCount", user.unreadCount);
					values.put("chatListType", user.listType);
					values.put("chatListIsDeleted", user.isDeleted);
					if (!db.isDbLockedByOtherThreads()) {
						recordId = db.update("chatMessageTable", values,
								"chatListconvid = ?",
								new String[] { user.conversationId });
					}

				}
			}
			if (cursor != null)
				cursor.close();

		}
		closeResources(db, cursor);
		return recordId;

	}

	/**
	 * Returns the first row with that conversation id, or null when there is none.
	 */
	public synchronized RecentConversation getConversation(String convId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("chatMessageTable", new String[] { " * " },
				"chatListconvid = ?", new String[] { convId },
				null, null, null);
		RecentConversation conversation = null;
		if (cursor == null || cursor.getCount() == 0) {
			conversation = null;
		} else {
			cursor.moveToFirst();
			conversation = new RecentConversation();
			conversation.conversationId = cursor.getString(cursor
					.getColumnIndexOrThrow("chatListconvid"));
			conversation.headUrl = cursor.getString(cursor
					.getColumnIndexOrThrow("chatHeadUrl"));
			conversation.lastContent = cursor.getString(cursor
					.getColumnIndexOrThrow("chatLastContent"));
			conversation.lastTime = cursor.getString(cursor
					.getColumnIndexOrThrow("chatLastTime"));
			conversation.nickName = cursor.getString(cursor
					.getColumnIndexOrThrow("chatNickName"));
			conversation.otherUserId = cursor.getString(cursor
					.getColumnIndexOrThrow("chatOtherUserId"));

			conversation.userName = cursor.getString(cursor
					.getColumnIndexOrThrow("chatUserName"));

			conversation.unreadCount = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatUnreadCount"));
			conversation.isDeleted = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatListIsDeleted"));
			conversation.listType = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatListType"));
		}
		closeResources(db, cursor);
		return conversation;
	}

	/**
	 * CONFLICT_IGNORE turns a constraint clash into a no-op instead of an exception.
	 */
	public synchronized void addUserWithType(int type, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("chatListType", type);
		cValues.put("chatOtherUserId", userId);
		db.insertWithOnConflict("chatMessageTable", null, cValues,
				SQLiteDatabase.CONFLICT_IGNORE);
		db.close();
	}

	/**
	 * Both arguments may be null. After this, the next call has to reopen the database.
	 */
	public void closeResources(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null)
			cursor.close();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Sets the conversation id on every row for that other user.
	 */
	public synchronized void updateConvidForUser(String convId, String otherId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatListconvid", convId);
		db.update("chatMessageTable", values, "chatOtherUserId = ?",
				new String[] { otherId });
		db.close();
	}

	/**
	 * Flags a row as deleted or restored without removing it. Returns the count of updated rows,
	 * or 0 when the lock is held.
	 */
	public synchronized long setDeleted(String convId, int isDeleted) {
		long recordId = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatListIsDeleted", isDeleted);
		if (!db.isDbLockedByOtherThreads()) {
			recordId = db.update("chatMessageTable", values,
					"chatListconvid = ?",
					new String[] { convId });
		}
		if (db != null) {
			db.close();
		}
		return recordId;
	}

	/**
	 * Same upsert as saveConversation, but matched by user.otherUserId. This keeps one row per
	 * other user even when the conversation id changes. The first argument takes no part in the
	 * match.
	 */
	public synchronized long saveByOtherUser(String userId,
			RecentConversation user) {
		long recordId = 0;
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (user != null && "chatOtherUserId" != null) {
			cursor = db.query("chatMessageTable", new String[] { "*" },
					"chatOtherUserId = ? ",
					new String[] { user.otherUserId }, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					ContentValues values = new ContentValues();
					values.put("chatLastContent", user.lastContent);
					values.put("chatLastTime", user.lastTime);
					values.put("chatListconvid",
							user.conversationId);
					values.put("chatNickName", user.nickName);
					values.put("chatHeadUrl", user.headUrl);
					values.put("chatOtherUserId", user.otherUserId);
					values.put("chatUnreadCount", user.unreadCount);
					values.put("chatListType", user.listType);
					values.put("chatUserName", user.userName);
					values.put("chatListIsDeleted", user.isDeleted);
					if (!db.isDbLockedByOtherThreads()) {
						recordId = db.insertOrThrow("chatMessageTable", null,
								values);
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("chatLastContent", user.lastContent);
					values.put("chatLastTime", user.lastTime);
					values.put("chatListconvid",
							user.conversationId);
					values.put("chatNickName", user.nickName);
					values.put("chatOtherUserId", user.otherUserId);
					values.put("chatHeadUrl", user.headUrl);
					values.put("chatUserName", user.userName);
					values.put("chatUnreadCount", user.unreadCount);
					values.put("chatListType", user.listType);
					values.put("chatListIsDeleted", user.isDeleted);
					if (!db.isDbLockedByOtherThreads()) {
						recordId = db.update(
								"chatMessageTable",
								values,
								"chatOtherUserId = ?",
								new String[] { user.otherUserId });
					}

				}
			}
			if (cursor != null)
				cursor.close();

		}
		closeResources(db, cursor);
		return recordId;

	}

	/**
	 * In SQLite any non-null TEXT compares greater than 0, so this filter only drops rows with no
	 * conversation id. Rows marked deleted are still returned. They are ordered by conversation id
	 * text, not by time.
	 */
	public synchronized List<RecentConversation> getAllConversations() {
		List<RecentConversation> allMsgs = new ArrayList<RecentConversation>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("chatMessageTable", new String[] { " * " },
				"chatListconvid > 0", null, null, null,
				"chatListconvid DESC ");
		RecentConversation conversation = null;
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {

					conversation = new RecentConversation();
					conversation.conversationId = cursor
							.getString(cursor
									.getColumnIndexOrThrow("chatListconvid"));
					conversation.headUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("chatHeadUrl"));
					conversation.lastContent = cursor
							.getString(cursor
									.getColumnIndexOrThrow("chatLastContent"));
					conversation.lastTime = cursor.getString(cursor
							.getColumnIndexOrThrow("chatLastTime"));
					conversation.nickName = cursor.getString(cursor
							.getColumnIndexOrThrow("chatNickName"));
					conversation.userName = cursor.getString(cursor
							.getColumnIndexOrThrow("chatUserName"));
					conversation.otherUserId = cursor
							.getString(cursor
									.getColumnIndexOrThrow("chatOtherUserId"));
					conversation.isDeleted = cursor.getInt(cursor
							.getColumnIndexOrThrow("chatListIsDeleted"));
					conversation.unreadCount = cursor.getInt(cursor
							.getColumnIndexOrThrow("chatUnreadCount"));
					conversation.listType = cursor.getInt(cursor
							.getColumnIndexOrThrow("chatListType"));
					allMsgs.add(conversation);

				}
			}
		}
		closeResources(db, cursor);

		return allMsgs;
	}

	/**
	 * The convId argument is matched against chatOtherUserId here. updateUnreadAndTime matches it
	 * against chatListconvid.
	 */
	public synchronized void updateLastTimeAndUnread(String lastTime,
			int unreadCount, String convId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatLastTime", lastTime);
		values.put("chatUnreadCount", unreadCount);
		db.update("chatMessageTable", values, "chatOtherUserId = ?",
				new String[] { convId });
		db.close();
	}

	/**
	 * Returns true when at least one row was removed.
	 */
	public synchronized boolean deleteConversation(String convId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete("chatMessageTable",
				"chatListconvid = ?", new String[] { convId });
		if (db != null) {
			db.close();
		}
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sums unread counts over every row, including rows marked deleted. An empty table gives 0.
	 */
	public synchronized int getTotalUnreadCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("chatMessageTable", null, null, null, null,
				null, null);
		int total = 0;
		while (cursor.moveToNext()) {
			total += cursor.getInt(cursor
					.getColumnIndex("chatUnreadCount"));
		}
		closeResources(db, cursor);
		return total;
	}

	/**
	 * An existing row with the same conversation id (the primary key) makes this a no-op.
	 */
	public synchronized void addConversationWithType(String conversationId,
			int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cValues = new ContentValues();
		cValues.put("chatListconvid", conversationId);
		cValues.put("chatListType", type);
		db.insertWithOnConflict("chatMessageTable", null, cValues,
				SQLiteDatabase.CONFLICT_IGNORE);
		db.close();
	}

	/**
	 * Matches on conversation id. Both values are overwritten, not added to.
	 */
	public synchronized void updateUnreadAndTime(String lastTime,
			int unreadCount, String convId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatUnreadCount", unreadCount);
		values.put("chatLastTime", lastTime);
		db.update("chatMessageTable", values, "chatListconvid = ?",
				new String[] { convId });
		db.close();
	}

	/**
	 * Removes every row for that other user. Returns true when at least one row went.
	 */
	public synchronized boolean deleteByOtherUser(String otherUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete("chatMessageTable",
				"chatOtherUserId = ?",
				new String[] { otherUserId });
		if (db != null) {
			db.close();
		}
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the first row for that other user, or null when there is none.
	 */
	public synchronized RecentConversation getConversationByUser(
			String otherUserId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("chatMessageTable", new String[] { " * " },
				"chatOtherUserId = ?",
				new String[] { otherUserId }, null, null, null);
		RecentConversation conversation = null;
		if (cursor == null || cursor.getCount() == 0) {
			conversation = null;
		} else {
			cursor.moveToFirst();
			conversation = new RecentConversation();
			conversation.conversationId = cursor.getString(cursor
					.getColumnIndexOrThrow("chatListconvid"));
			conversation.headUrl = cursor.getString(cursor
					.getColumnIndexOrThrow("chatHeadUrl"));
			conversation.lastContent = cursor.getString(cursor
					.getColumnIndexOrThrow("chatLastContent"));
			conversation.lastTime = cursor.getString(cursor
					.getColumnIndexOrThrow("chatLastTime"));
			conversation.nickName = cursor.getString(cursor
					.getColumnIndexOrThrow("chatNickName"));
			conversation.otherUserId = cursor.getString(cursor
					.getColumnIndexOrThrow("chatOtherUserId"));
			conversation.userName = cursor.getString(cursor
					.getColumnIndexOrThrow("chatUserName"));
			conversation.unreadCount = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatUnreadCount"));
			conversation.isDeleted = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatListIsDeleted"));
			conversation.listType = cursor.getInt(cursor
					.getColumnIndexOrThrow("chatListType"));
		}
		closeResources(db, cursor);
		return conversation;
	}

	/**
	 * 更新消息未读数量
	 */
	public synchronized void setUnreadCount(String conversationId, int count) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatUnreadCount", count);
		// Skipped without retry when another thread holds the lock.
		if (!db.isDbLockedByOtherThreads()) {
			db.update("chatMessageTable", values,
					"chatListconvid = ?",
					new String[] { conversationId });
		}
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 清除一个会话的未读消息数量
	 */
	public synchronized void clearUnreadCount(String conversationId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chatUnreadCount", 0);
		// Skipped without retry when another thread holds the lock, leaving the old count in
		// place.
		if (!db.isDbLockedByOtherThreads()) {
			db.update("chatMessageTable", values,
					"chatListconvid = ?",
					new String[] { conversationId });
		}
		if (db != null) {
			db.close();
		}
	}

}
