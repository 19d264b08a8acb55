/*
 * Copies an instant-messaging message into a MessageRecord and writes it to the local chat
 * database when run. The common fields are copied first, then the sender's profile from the chat
 * manager adapter if known, then the payload for the reserved type. The insert goes through
 * ChatRoomDao, which first sets up the conversation's table and row when the conversation is not
 * stored yet.
 */
package com.avoscloud.leanchatlib.message;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.chat.model.ConversationRecord;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.model.UserData;
import com.lantavo.tong.utils.PageManager;

/**
 * 备份消息记录等内容
 *
 */
class MessageSaveTask implements Runnable {

		/**
		 * Kept from construction; run does not read it.
		 */
		final MessageSender owner;
		final AVIMTypedMessage message;
		final AVIMConversation conversation;
		
		MessageSaveTask(MessageSender owner,
				AVIMTypedMessage message,
				AVIMConversation conversation){
			this.owner = owner;
			this.message = message;
			this.conversation  = conversation;
		}
		
		@Override
		public void run() {
		  // The DAO is taken from the application context in PageManager rather than from the
		  // sender.
		  ChatRoomDao dao = ChatRoomDao.getInstance(PageManager.getInstance().getApplicationContext());
			MessageRecord record = new MessageRecord();
			record.conversationId = message.getConversationId();
			record.content = message.getContent();
			// 设置发送人
			record.from = message.getFrom();
			record.messageId = message.getMessageId();
			// Timestamps are saved as decimal strings and read back with Long.parseLong when
			// sorting.
			record.receiptTimestamp = Long.toString(message.getReceiptTimestamp());
			record.timestamp = Long.toString(message.getTimestamp());
			record.messageType = message.getMessageType();
			// Profile fields are filled only when the adapter knows the sender.
			UserData ud = ConnectionManager.getInstance().getChatManagerAdapter()
					.getUserInfo(message.getFrom());
			if(ud != null){
				record.avatar = ud.getAvatarUrl();
				record.nickName = ud.getDisplayName();
				record.userName = ud.getUserName();
			}
			
			// Each branch checks both the reserved type and the runtime class, so a class that
			// does not match its type is saved without a payload. Any other type keeps only
			// content.
			AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType());
			if (type == AVIMReservedMessageType.AudioMessageType) {
				if(message instanceof AVIMAudioMessage){
					record.audioUrl = ((AVIMAudioMessage)message).getFileUrl();
				}
				
			} else if (type == AVIMReservedMessageType.TextMessageType) {
				if(message instanceof AVIMTextMessage){
					record.text = ((AVIMTextMessage) message).getText();
				}
				
			} else if (type == AVIMReservedMessageType.ImageMessageType) {
				if(message instanceof AVIMImageMessage){
					record.imageUrl = ((AVIMImageMessage) message).getFileUrl();
				}
				
			} else if (type == AVIMReservedMessageType.LocationMessageType) {
				// Location text and coordinates are kept, with latitude and longitude as decimal
				// strings.
				if(message instanceof AVIMLocationMessage){
					AVIMLocationMessage temp = (AVIMLocationMessage) message;
					record.text = temp.getText();
					record.latitude = Double.toString(temp.getLocation().getLatitude());
					record.longitude = Double.toString(temp.getLocation().getLongitude());
				}
			}
			
			// Direction and status are stored as their numeric codes.
			record.ioType = message.getMessageIOType().getIOType();
			record.status = message.getMessageStatus().getStatusCode();
			
			// For an unknown conversation, the table is created before the first insert and the
			// conversation row is added after it, so the next message goes straight to the else
			// branch.
			if (dao.queryConversation(message.getConversationId()) == null) {
				dao.createConvMessageTable(message.getConversationId());
				dao.insertMessage(record);
				ConversationRecord convRecord = new ConversationRecord();
				convRecord.convId = message.getConversationId();
				convRecord.otherUserId = ConversationIdHelper.getOtherUserId(conversation);
				convRecord.userId = message.getFrom();
				dao.insertConversation(convRecord);
			} else {
				dao.insertMessage(record);
			}
		}
}
