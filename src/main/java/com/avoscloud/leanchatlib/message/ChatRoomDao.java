/*
 * Stores chat conversations and their messages in a SQLite database that belongs to one user. The
 * first getInstance call creates the singleton and a static ChatRoomDbHelper whose file name
 * carries the current user's id; later calls return that same pair. Conversations go to
 * chatRoomConvTable, one row per conversation id. Messages live in tables named "convId_" plus an
 * id, and createConvMessageTable must create such a table before insertMessage or queryMessages
 * use it. Each synchronized method opens the helper's database, runs one statement or query and
 * closes it again, so no handle outlives a call.
 */
package com.avoscloud.leanchatlib.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.AVUser;
import com.avoscloud.chat.model.ConversationRecord;
import com.avoscloud.chat.model.MessageRecord;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomDao {
    /**
     * getInstance sets this field and dbHelper only once, so later calls keep reaching the
     * database file of the user who was current on the first call.
     */
    public static ChatRoomDao instance;
    public static ChatRoomDbHelper dbHelper;

    /**
     * The context and the current user are read only on the first call. The user's object id picks
     * the database file: id "u1" gives chatRoomList_u1.db.
     */
    public static final ChatRoomDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomDao();
            dbHelper = new ChatRoomDbHelper(context, AVUser.getCurrentUser().getObjectId());

            return instance;
        } else {
            return instance;
        }

    }

    /**
     * Adds a conversation row keyed by record.convId; with CONFLICT_IGNORE, a row that already
     * holds that id is kept as it was. When record is null or another thread holds the database
     * lock, nothing is written and 0 is returned.
     */
    public synchronized long insertConversation(ConversationRecord record) {
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (record != null && "chatRoomconvid" != null) {
            ContentValues cv = new ContentValues();
            cv.put("chatRoomconvid", record.convId);
            cv.put("chatRoomOtherUserId", record.otherUserId);
            cv.put("chatRoomUserId", record.userId);
            if (!db.isDbLockedByOtherThreads()) {
                id = db.insertWithOnConflict("chatRoomConvTable", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        db.close();
        return id;
    }

    /**
     * The target table is "convId_" + msg.conversationId, so it must already exist (see
     * createConvMessageTable). insertOrThrow throws if the table is missing or if
     * chatRoomMessageId repeats an existing primary key.
     */
    public synchronized long insertMessage(MessageRecord msg) {
        // Returned unchanged when msg is null or another thread holds the database lock; otherwise
        // insertOrThrow's row id replaces it.
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (msg != null && "chatRoomconvid" != null) {
            ContentValues cv = new ContentValues();
            cv.put("chatRoomContent", msg.content);
            cv.put("chatRoomTimestamp", msg.timestamp);
            cv.put("chatRoomReceiptTimestamp", msg.receiptTimestamp);
            cv.put("chatRoomFrom", msg.from);
            cv.put("chatRoomMessageId", msg.messageId);
            cv.put("chatRoomIoType", msg.ioType);
            cv.put("chatRoomMessageType", msg.messageType);
            cv.put("chatRoomStatus", msg.status);
            // conversationId both names the target table and fills this column, so rows written
            // here carry their own table's suffix.
            cv.put("chatRoomconvid", msg.conversationId);
            cv.put("chatRoomAudioUrl", msg.audioUrl);
            cv.put("chatRoomImageUrl", msg.imageUrl);
            cv.put("chatRoomText", msg.text);
            cv.put("chatRoomLocationLatitude", msg.latitude);
            cv.put("chatRoomLocationlongitude", msg.longitude);
            cv.put("chatRoomMessagAvatar", msg.avatar);
            cv.put("chatRoomMessageNickName", msg.nickName);
            cv.put("chatRoomMessageUserName", msg.userName);
            if (!db.isDbLockedByOtherThreads()) {
                id = db.insertOrThrow("convId_" + msg.conversationId, null, cv);
            }
        }
        db.close();
        return id;
    }


    /**
     * Reads every row of table "convId_" + userId whose chatRoomconvid equals convId and turns
     * each into a MessageRecord. For example, userId "abc" and convId "c1" read table convId_abc,
     * rows with chatRoomconvid "c1".
     */
    public synchronized List<MessageRecord> queryMessages(String convId, String userId) {
        List<MessageRecord> messageList = new ArrayList<MessageRecord>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("convId_" + userId, new String[] {"*"},
            "chatRoomconvid= ?", new String[] {convId}, null, null, "chatRoomconvid DESC ");
        // With no rows, the cursor and database are released and an empty list is returned rather
        // than null.
        if (cursor == null || cursor.getCount() == 0) {
            closeResources(db, cursor);
            return messageList;
        }
        while (cursor.moveToNext()) {
            MessageRecord msg = new MessageRecord();
            msg.conversationId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomconvid"));
            msg.content = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomContent"));
            msg.from = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomFrom"));
            msg.messageId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomMessageId"));
            msg.receiptTimestamp = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomReceiptTimestamp"));
            msg.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomTimestamp"));
            // Status, direction and type are INTEGER columns with default 0 and come back as ints;
            // every other field is read as a string.
            msg.ioType = cursor.getInt(cursor.getColumnIndexOrThrow("chatRoomIoType"));
            msg.status = cursor.getInt(cursor.getColumnIndexOrThrow("chatRoomStatus"));
            msg.messageType = cursor.getInt(cursor.getColumnIndexOrThrow("chatRoomMessageType"));
            msg.audioUrl = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomAudioUrl"));
            msg.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomImageUrl"));
            msg.text = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomText"));
            msg.latitude = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomLocationLatitude"));
            msg.longitude = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomLocationlongitude"));
            msg.avatar = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomMessagAvatar"));
            msg.nickName = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomMessageNickName"));
            msg.userName = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomMessageUserName"));
            messageList.add(msg);
        }
        closeResources(db, cursor);
        return messageList;
    }

    /**
     * Either argument may be null; the cursor is closed before the database it came from.
     */
    public void closeResources(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * IF NOT EXISTS in the statement makes repeated calls for the same id harmless, so this can
     * run before the first insert into a conversation. For userId "abc" the table is convId_abc.
     */
    public synchronized void createConvMessageTable(String userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String msgSql = buildConvMessageTableSql(userId);
        db.execSQL(msgSql);
        db.close();
    }

    /**
     * Uses the same columns and types as the helper's chatRoomTable. chatRoomMessageId is the
     * primary key, so a message id can appear only once per table.
     */
    public String buildConvMessageTableSql(String userId) {
        StringBuffer msgSql = new StringBuffer();
        msgSql.append(" CREATE TABLE IF NOT EXISTS  ").append("convId_" + userId).append("( ")
                .append("chatRoomMessageId").append(" TEXT PRIMARY KEY, ")
                .append("chatRoomContent").append(" TEXT, ").append("chatRoomFrom").append(" TEXT, ")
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

    /**
     * Stores a receipt: the message's new status and receipt time. A conversation without a
     * message table here is left alone.
     */
    public synchronized void updateMessageStatus(String convId, String messageId, int status, String receiptTimestamp) {
        // queryConversation opens and closes the database itself, so the check is done before this
        // method opens its own handle. If chatRoomConvTable has no row for convId, the call ends
        // without writing.
        if (queryConversation(convId) == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("chatRoomStatus", status);
        cv.put("chatRoomReceiptTimestamp", receiptTimestamp);
        // Only the row with a matching message id changes; an unknown id updates nothing and
        // raises no error.
        db.update("convId_" + convId, cv, "chatRoomMessageId = ?", new String[] {messageId});
        db.close();
    }

    /**
     * chatRoomconvid is the primary key, so at most one row matches, and only the first row is
     * read. Returns null when no row is found.
     */
    public synchronized ConversationRecord queryConversation(
        String conversationId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("chatRoomConvTable", new String[] {" * "},
            "chatRoomconvid = ?", new String[] {conversationId}, null, null,
            null);
        if (cursor == null || cursor.getCount() == 0) {
            closeResources(db, cursor);
            return null;
        }
        cursor.moveToFirst();
        ConversationRecord record = new ConversationRecord();
        record.convId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomconvid"));
        record.otherUserId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomOtherUserId"));
        record.userId = cursor.getString(cursor.getColumnIndexOrThrow("chatRoomUserId"));
        closeResources(db, cursor);
        return record;
    }
}
