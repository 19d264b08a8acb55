/*
 * Opens one SQLite file per user, named "chatRoomList_" plus the user id plus ".db", at schema
 * version 1; user "u1" gets chatRoomList_u1.db. When the file is first created, onCreate adds the
 * shared message table chatRoomTable and the conversation table chatRoomConvTable. A version
 * change drops both tables and builds them again, which discards their rows. The message tables
 * named "convId_" plus an id, which ChatRoomDao creates, are not part of that drop.
 */
package com.avoscloud.leanchatlib.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatRoomDbHelper extends SQLiteOpenHelper {

    public ChatRoomDbHelper(Context context, String userId) {
        super(context, "chatRoomList_" + userId + ".db", null, 1);
    }

    private String buildConvTableSql() {
        StringBuffer roomSql = new StringBuffer();
        roomSql.append(" CREATE TABLE IF NOT EXISTS  ").append("chatRoomConvTable").append("( ")
                .append("chatRoomconvid").append(" TEXT PRIMARY KEY, ")
                .append("chatRoomOtherUserId").append(" TEXT, ")
                .append("chatRoomUserId").append(" TEXT  )");
        return roomSql.toString();
    }

    private String buildMessageTableSql() {
        StringBuffer msgSql = new StringBuffer();
        // Has the same columns as ChatRoomDao.buildConvMessageTableSql, but one table holds
        // messages from every conversation, keyed by message id.
        msgSql.append("  CREATE TABLE IF NOT EXISTS  ").append("chatRoomTable").append("( ")
                .append("chatRoomMessageId").append(" TEXT PRIMARY KEY, ")
                .append("chatRoomContent").append(" TEXT, ")
                .append("chatRoomFrom").append(" TEXT, ")
                .append("chatRoomconvid").append(" TEXT, ")
                .append("chatRoomTimestamp").append(" TEXT, ")
                .append("chatRoomReceiptTimestamp").append(" TEXT, ")
                .append("chatRoomAudioUrl").append(" TEXT, ")
                .append("chatRoomImageUrl").append(" TEXT, ")
                .append("chatRoomText").append(" TEXT, ")
                .append("chatRoomLocationLatitude").append(" TEXT, ")
                .append("chatRoomLocationlongitude").append(" TEXT, ")
                .append("chatRoomMessagAvatar").append(" TEXT, ")
                .append("chatRoomMessageNickName").append(" TEXT, ")
                .append("chatRoomMessageUserName").append(" TEXT, ")
                .append("chatRoomStatus").append(" INTEGER DEFAULT 0, ")
                .append("chatRoomIoType").append(" INTEGER DEFAULT 0, ")
                .append("chatRoomMessageType").append(" INTEGER DEFAULT 0 ) ");

        return msgSql.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both statements use IF NOT EXISTS and neither table refers to the other, so their order
        // does not matter.
        sqLiteDatabase.execSQL(buildMessageTableSql());
        sqLiteDatabase.execSQL(buildConvTableSql());

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS chatRoomTable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS chatRoomConvTable");
        onCreate(sqLiteDatabase);
    }


}
