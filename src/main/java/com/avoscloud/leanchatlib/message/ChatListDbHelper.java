/*
 * Opens a per-tag SQLite database that holds one summary row per conversation for a chat list,
 * keyed by conversation id. The unread count, list type and deleted flag each default to 0.
 */
package com.avoscloud.leanchatlib.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatListDbHelper extends SQLiteOpenHelper {

	public ChatListDbHelper(Context context, String tag) {
		// The tag gives each value its own file: tag "u1" opens chatMessageList_u1.db. The schema
		// version is fixed at 1.
		super(context, "chatMessageList_" + tag + ".db", null, 1);
	}

	private String buildCreateTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append(" CREATE TABLE IF NOT EXISTS ")
				.append("chatMessageTable")
				.append("( ")
				.append("chatListconvid TEXT PRIMARY KEY, ")
				.append("chatLastTime TEXT, ")
				.append("chatLastContent TEXT, ")
				.append("chatOtherUserId TEXT, ")
				.append("chatNickName TEXT, ")
				.append("chatUserName TEXT, ")
				.append("chatUnreadCount INTEGER DEFAULT 0, ")
				.append("chatListType INTEGER DEFAULT 0, ")
				.append("chatListIsDeleted INTEGER DEFAULT 0, ")
				.append("chatHeadUrl TEXT ) ");
		return sb.toString();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(buildCreateTableSql());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change throws away every stored row and then rebuilds an empty table.
		db.execSQL("DROP TABLE IF EXISTS chatMessageTable");
		onCreate(db);
	}
}
