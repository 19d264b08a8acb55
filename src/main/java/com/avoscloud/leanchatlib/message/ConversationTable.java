package com.avoscloud.leanchatlib.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The signed-in user's conversation rows: unread count and hidden flag per conversation id
 * (chats, and the likes, replies and team rows), in file "chatRooms_" + user id + ".db".
 */
public class ConversationTable {
    private static final String TABLE = "rooms";
    private final SQLiteOpenHelper helper;

    public ConversationTable(Context context, String userId) {
        helper = new SQLiteOpenHelper(context, "chatRooms_" + userId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (convid TEXT PRIMARY KEY, unreadCount INTEGER DEFAULT 0, hidden INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private void ensureRow(SQLiteDatabase db, String convid) {
        ContentValues values = new ContentValues();
        values.put("convid", convid);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private synchronized void update(String convid, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureRow(db, convid);
        db.update(TABLE, values, "convid = ?", new String[]{convid});
    }

    /**
     * Sets the conversation's unread count; a count above zero shows a hidden row again.
     */
    public void addUnread(String convid, int count) {
        ContentValues values = new ContentValues();
        values.put("unreadCount", count);
        if (count > 0) {
            values.put("hidden", 0);
        }
        update(convid, values);
    }

    public void clearUnread(String convid) {
        ContentValues values = new ContentValues();
        values.put("unreadCount", 0);
        update(convid, values);
    }

    public void setHidden(String convid, int hidden) {
        ContentValues values = new ContentValues();
        values.put("hidden", hidden);
        update(convid, values);
    }

    public synchronized void deleteConversation(String convid) {
        helper.getWritableDatabase().delete(TABLE, "convid = ?", new String[]{convid});
    }

    /** Done with this user's table (another user signs in). */
    public synchronized void close() {
        helper.close();
    }

    public int getUnreadCount(String convid) {
        return read(convid, "unreadCount");
    }

    public boolean isHidden(String convid) {
        return read(convid, "hidden") == 1;
    }

    private synchronized int read(String convid, String column) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{column}, "convid = ?",
                new String[]{convid}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
