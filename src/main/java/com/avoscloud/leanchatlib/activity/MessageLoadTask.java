/*
 * Loads a page of history messages for one conversation on a background thread and hands them to a
 * subclass on the UI thread. The background step reads records through the activity, downloads any
 * audio file not yet on disk, and caches profile data for the senders. onPostExecute passes the
 * list to notifyLoaded, which calls the abstract onMessagesLoaded.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.avoscloud.leanchatlib.utils.TempIdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class MessageLoadTask extends AsyncTask {
		final ChatActivity activity;
		
		private int pageSize;
		private boolean refresh;
		private String conversationId;
		
    public MessageLoadTask(ChatActivity activity, Context context, int pageSize, boolean refresh,
        String conversationId) {
      this.activity = activity;
    	this.pageSize = pageSize;
    	this.refresh = refresh;
    	this.conversationId = conversationId; 
    }
   
    abstract void onMessagesLoaded(List<MessageRecord> messages);
    
    
    protected void notifyLoaded(List<MessageRecord> messages){
    	onMessagesLoaded(messages);
    }
   
    /**
     * The empty list is replaced by the activity's result. A null or empty result skips all side
     * work and is returned as is.
     */
    protected List<MessageRecord> loadMessages(Void... params) {
      
      List<MessageRecord> recordList = new ArrayList<MessageRecord>();
      recordList = activity.loadHistoryMessages(conversationId,pageSize);
      
      
      // A set removes repeated senders, so each user id is passed to the cache once per page.
      Set<String> userIds = new HashSet<String>();
      if (null != recordList && recordList.size() > 0) {
        for (MessageRecord record : recordList) {
          AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(record.getMessageType());
          if (messageType == AVIMReservedMessageType.AudioMessageType) {
            // The local audio path is derived from the message id through ChatFileUtil. The file
            // is fetched from the record's audio URL only when it is missing, so reloading a page
            // does not download it again.
            File audioFile = new File(MessageUtils.encodeString(record.getMessageId()));
            if (!audioFile.exists()) {
              TempIdGenerator.downloadFile(record.getAudioUrl(), audioFile);
            }
          }
          userIds.add(record.getFrom());
        }
        // With no chat manager adapter the background work throws IllegalStateException; a failure
        // while caching is only logged, and the records are still returned.
        if(activity.chatManager.getChatManagerAdapter() != null){
          try {
            activity.chatManager.getChatManagerAdapter().cacheUserInfo(new ArrayList<String>(
                userIds));
          } catch (Exception e) {
            ChatLogger.logException(e);
          }
        }else{
          throw new IllegalStateException("please set ChatManagerAdapter in ChatManager to provide userInfo");
        }
        
      }
      
      return recordList;
    }
		 
		@Override
		protected Object doInBackground(Object[] params) {
			return loadMessages();
		}

		@Override
		protected void onPostExecute(Object result) {
			notifyLoaded((List<MessageRecord>)result);
		};
		
	}
