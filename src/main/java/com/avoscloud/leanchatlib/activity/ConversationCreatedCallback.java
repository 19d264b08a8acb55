/*
 * Handles the result of a conversation-creation request and sets up ChatActivity's conversation,
 * sender and message list. On failure it falls back to the conversation id passed in the intent
 * and looks for a cached conversation. On success it caches the new conversation and uses it. Each
 * working path sets the active conversation, clears its unread count, sets the detail view for the
 * conversation type, and loads messages both through loadMessagesAsync and loadMessagesTask. The
 * callback writes many activity fields directly, so those fields are state shared between the two
 * classes.
 */
package com.avoscloud.leanchatlib.activity;

import android.content.Intent;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.adapter.ChatMessageAdapter;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.message.ConversationIdHelper;
import com.avoscloud.leanchatlib.message.MessageSender;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UToast;

class ConversationCreatedCallback extends AVIMConversationCreatedCallback {
		final ChatActivity activity;
		final Intent intent;
		final ConnectionManager conversationStore;
		final String clientId;
		
		ConversationCreatedCallback(ChatActivity activity,Intent intent,ConnectionManager conversationStore,String clientId){
			this.activity = activity;
			this.intent = intent;
			this.conversationStore = conversationStore;
			this.clientId = clientId;
		}
		
		@Override
		public void done(AVIMConversation conversation, AVIMException e) {
			// Failure path: without a non-empty conversation id in the intent, only a network
			// toast is shown.
			if (e != null) {
				activity.conversationId = intent.getStringExtra("message_activity_convid");
				if(null != activity.conversationId && !activity.conversationId.equals("")){
					activity.conversation = conversationStore.getConversation(activity.conversationId);
					// No cached conversation: conversationLoaded stays false and no sender is
					// created. A fresh adapter is installed and messages are still loaded through
					// loadMessagesTask before the network toast.
					if (activity.conversation == null) {
						activity.conversationLoaded = false;
						activity.messageAdapter = new ChatMessageAdapter(activity);
		        activity.mMainListView.setAdapter(activity.messageAdapter);
		        activity.loadMessagesTask(8, activity.conversationId,true);
		        UToast.showShortToast("请检查网络连接，请退出联网后再试...");
					} else {
						activity.conversationLoaded = true;
						// The sender is built and given the activity's listener before any
						// loading, so sends from this screen go to the cached conversation.
						activity.messageSender = new MessageSender(activity.conversation);
						activity.messageSender.setListener(activity.conversationListener);
						activity.conversationStore.setActiveConversation(activity.conversation.getConversationId());
				    activity.messageStore.clearUnreadCount(activity.conversation.getConversationId());
				    activity.conversationType = ConversationIdHelper.getConversationType(activity.conversation);
				    activity.setConversationDetailView(activity.conversationType);
				    
				    activity.loadMessagesAsync();
				    activity.loadMessagesTask(8, activity.conversationId,true);
					}
				} else {
					 UToast.showShortToast("请检查网络连接，请退出联网后再试...");
				}
			} else {
				
				// Success path: the conversation is put into the ConnectionManager cache first and
				// then read back by id, so activity.conversation is the cached instance.
				conversationStore.putConversation(conversation);
		    activity.conversationId = conversation.getConversationId();
		    // The system arguments come from shared preferences and may be absent, which the null
		    // check below covers.
		    systemArgsGetBean args = (systemArgsGetBean) SharedPreferencesUtil.getInstance().
						getSerializable("keySystemArgsGetBean");
		    activity.conversation = conversationStore.getConversation(activity.conversationId);
    			// All setup below runs only when containesMember returns false for this
    			// conversation; otherwise the callback stops after setting the id and
    			// conversation.
    			if(!activity.containesMember(activity.conversation)){
		        ConnectionManager.setCurrentConversationId(activity.conversation.getConversationId());
		        activity.conversationLoaded = true;
		        // When the stored team client id is non-empty and equals this callback's client
		        // id, the message store re-links that id to the new conversation id.
		        if (args != null
								&& !args.getLaidianTeamLeancloudClientId().equals("")
								&& args.getLaidianTeamLeancloudClientId().equals(
										clientId)) {
		        	activity.messageStore.updateConvidForUser(activity.conversationId,args.getLaidianTeamLeancloudClientId());
						}
		        // AVUser.getCurrentUser() must be non-null here, or reading its object id throws
		        // NullPointerException.
		        activity.saveConversationRecord(activity.conversationId, clientId,
								AVUser.getCurrentUser().getObjectId());
		        activity.messageSender = new MessageSender(activity.conversation);
		        activity.messageSender.setListener(activity.conversationListener);
		        activity.conversationStore.setActiveConversation(activity.conversation.getConversationId());
				    activity.messageStore.clearUnreadCount(activity.conversation.getConversationId());
				    activity.conversationType = ConversationIdHelper.getConversationType(activity.conversation);
				    activity.setConversationDetailView(activity.conversationType);
				    
				    activity.loadMessagesAsync();
				    activity.loadMessagesTask(8, activity.conversationId,true);
				    
				    // Unlike the failure path, this path also starts fetching user info.
				    activity.startGetUserInfo();
				    
    			}
			}
		}
	}
