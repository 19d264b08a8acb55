/*
 * Drives a single chat screen: it resolves the conversation named by the launching intent, shows
 * its stored history in a pull-to-refresh list and sends text, voice, image and photo messages
 * through a MessageSender. onCreate wires things up in a fixed order: views first, then the intent
 * is processed, which sets the title, userName, the sender and the adapter, and only then is the
 * profile request issued with that userName. Incoming messages and delivery receipts arrive
 * through EventBus in onEvent. Sent messages are matched back to list rows by the
 * "MessageUniqueToken" attribute. toChatItem and toAVIMMessage convert between SDK messages and
 * stored MessageRecord rows. Most methods read messageAdapter, which does not exist until a
 * conversation has been found.
 */
package com.avoscloud.leanchatlib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage.AVIMMessageIOType;
import com.avos.avoscloud.im.v2.AVIMMessage.AVIMMessageStatus;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.chat.model.RecentConversation;
import com.avoscloud.chat.model.ConversationRecord;
import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.adapter.ChatEmotionPagerAdapter;
import com.avoscloud.leanchatlib.adapter.ChatMessageAdapter;
import com.avoscloud.leanchatlib.adapter.EmotionGridAdapter;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.avoscloud.leanchatlib.utils.UriUtil;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.avoscloud.leanchatlib.message.ChatRoomDao;
import com.avoscloud.leanchatlib.message.ChatSessionManager;
import com.avoscloud.leanchatlib.message.ConnectionListener;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.message.ConversationIdHelper;
import com.avoscloud.leanchatlib.message.ConversationStore;
import com.avoscloud.leanchatlib.message.EmotionSource;
import com.avoscloud.leanchatlib.message.MessageSendCallback;
import com.avoscloud.leanchatlib.message.MessageSender;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.model.ChatUserRecord;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.MessageEvent.Type;
import com.avoscloud.leanchatlib.view.EmotionEditText;
import com.avoscloud.leanchatlib.view.RecordButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.ChatBaseListActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.utils.PageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends ChatBaseListActivity implements View.OnClickListener, ConnectionListener {
	protected RecordButton recordButton;
	protected ConversationType conversationType;
	protected AVIMConversation conversation;
	/**
	 * Points at the most recently created screen; set in initFields and cleared in onDestroy.
	 */
	private static volatile ChatActivity instance;
	protected View voiceLayout;
	protected EmotionEditText inputEditText;
	protected View emotionButton;
	protected View emotionLayout;
	protected View pickImageButton;
	protected View takePhotoButton;
	protected ViewPager emotionPager;
	private View connectionView;
	protected View backButton;
	protected View keyboardButton;
	protected TextView titleView;
	protected LinearLayout userInfoLayout;
	protected View titleRightView;
	protected View textModeView;
	protected View voiceModeView;
	protected String conversationId;
	protected String selfUserName;
	protected String userName;
	protected UserInfo userInfo;
	protected View moreLayout;
	protected View moreButton;
	protected ConnectionManager chatManager = ConnectionManager.getInstance();
	protected ChatMessageAdapter messageAdapter;
	protected ConversationStore conversationStore;
	protected MessageSender messageSender;
	/**
	 * Fixed when the activity is constructed; every takePhoto call writes the camera output to
	 * this same path, and request code 2 sends it.
	 */
	protected String photoPath = ChatFileUtil.getImagePath();
	/**
	 * Set to true only when loadConversation resolves a "convid" extra.
	 */
	protected boolean conversationLoaded = false;
	protected de.greenrobot.event.EventBus eventBus;
	protected ChatListDao messageStore;
	/**
	 * The whole stored history of the conversation, sorted once by loadHistoryMessages on its
	 * first page; later pages index into this list rather than querying again.
	 */
	public List<MessageRecord> messages = new ArrayList<MessageRecord>();
	/**
	 * Receives the send results of each MessageSender that loadConversation creates.
	 */
	protected MessageSendCallback conversationListener = new ChatSendCallback(this);
	private HHttpDataLoader httpLoader = new HHttpDataLoader();
	protected String conversationNickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_chat);
		// initFields and initViews must run before initListView, because processIntent writes
		// titleView and sets the list adapter; loadResourcePage comes last because it posts the
		// userName that processIntent fills in.
		initFields();
		initViews();
		initEmotions();
		initRecordButton();
		initInputWatcher();
		initListView();
		loadResourcePage(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because conversation is non-null here, checkConversationValid returns false and never
		// finishes the screen, so this just marks the conversation as current again after onPause
		// cleared it.
		if (conversation != null && !checkConversationValid(conversation)) {
			ConnectionManager.setCurrentConversationId(conversation.getConversationId());
		}
	}

	@Override
	public void updateDataRefresh() {
		// Overrides the base class's refresh hook; it reloads 8 messages with deuce false, and
		// does nothing until a conversation id is known.
		if (conversationId != null)
			loadMessagesTask(8, conversationId, false);
	}

	private void initListView() {
		mMainListView.setMode(Mode.PULL_FROM_START);
		addPullEvents();
		processIntent(getIntent());
		// The two true flags pause image loading both while scrolling and while flinging.
		mMainListView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
				com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true));
	}

	/**
	 * Every call installs a fresh, empty adapter, so any rows already shown are dropped.
	 */
	private void setupMessageAdapter(ConversationType conversationType) {
		messageAdapter = new ChatMessageAdapter(this, conversationType);
		messageAdapter.setMessageActionListener(new MessageActionListener(this));
		mMainListView.setAdapter(messageAdapter);
	}

	/**
	 * Shows a conversation that has just been found: its bubbles, and the first message the
	 * caller asked to send.
	 */
	void setConversationDetailView(ConversationType conversationType) {
		setupMessageAdapter(conversationType);
		sendIntentContent();
	}

	/**
	 * True when there is no conversation to show (missing, or without members), like
	 * checkConversationValid but without leaving the screen.
	 */
	boolean containesMember(AVIMConversation conversation) {
		return conversation == null || conversation.getMembers().isEmpty();
	}

	/**
	 * Asks for the other user's profile again when the first request has not brought it.
	 */
	void startGetUserInfo() {
		if (userInfo == null) {
			loadResourcePage(false);
		}
	}

	void initFields() {
		instance = this;
		conversationStore = ConnectionManager.getInstance().getConversationStore();
		messageStore = ChatListDao.getInstance(this);
		eventBus = de.greenrobot.event.EventBus.getDefault();
		// Registration is what routes MessageEvent posts to onEvent; onDestroy undoes it.
		eventBus.register(this);
	}

	private void initViews() {
		mMainListView = (PullToRefreshListView) findViewById(R.id.pull_list_view);
		pickImageButton = findViewById(R.id.activity_chat_btn_pick_image);
		backButton = findViewById(R.id.backButton);
		userInfoLayout = (LinearLayout) findViewById(R.id.conversation_layout);
		titleView = (TextView) findViewById(R.id.titleView);
		titleRightView = findViewById(R.id.titleRightView);
		voiceModeView = findViewById(R.id.activity_chat_voice_mode);
		textModeView = findViewById(R.id.activity_chat_text_mode);
		emotionLayout = findViewById(R.id.activity_chat_layout_emotion);
		moreLayout = findViewById(R.id.activity_chat_layout_more);
		emotionButton = findViewById(R.id.activity_chat_btn_emtion);
		keyboardButton = findViewById(R.id.activity_chat_btn_keyboard);
		voiceLayout = findViewById(R.id.activity_chat_layout_voice);
		moreButton = findViewById(R.id.activity_chat_btn_more);
		inputEditText = (EmotionEditText) findViewById(R.id.activity_chat_et_content);
		recordButton = (RecordButton) findViewById(R.id.activity_chat_btn_record_voice);
		emotionPager = (ViewPager) findViewById(R.id.activity_chat_pager_emotion);
		takePhotoButton = findViewById(R.id.activity_chat_btn_take_photo);
		backButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		pickImageButton.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		voiceModeView.setOnClickListener(this);
		textModeView.setOnClickListener(this);
		emotionButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		connectionView = findViewById(R.id.connect_status_view);
		ConnectionManager.getInstance().addConnectionListener(this);
		// Calling the listener once by hand sets the offline banner for the current state before
		// any change is reported.
		onConnectionChanged(ConnectionManager.getInstance().isConnected());
		inputEditText.setOnFocusChangeListener(new FocusScrollListener(this));
	}

	private void initEmotions() {
		List<View> emotionViewList = new ArrayList<View>();
		// Builds one grid page per emotion group, so the pager has as many pages as
		// EmotionSource.groups has entries.
		for (int i = 0; i < EmotionSource.groups.size(); i++) {
			emotionViewList.add(createEmotionGridView(i));
		}
		ChatEmotionPagerAdapter adapter = new ChatEmotionPagerAdapter(emotionViewList);
		// Keeps up to three pages on either side of the current one alive instead of rebuilding
		// them.
		emotionPager.setOffscreenPageLimit(3);
		emotionPager.setAdapter(adapter);
	}

	private View createEmotionGridView(int idx) {
		final View contentView = LayoutInflater.from(this).inflate(R.layout.chat_emotion_gridview, null,
				false);
		GridView gridView = (GridView) contentView.findViewById(R.id.emotion_grid);
		EmotionGridAdapter adapter = new EmotionGridAdapter(this);
		adapter.setEmotions(EmotionSource.groups.get(idx));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MentionClickListener(this));
		// Returns the grid itself rather than the inflated container.
		return gridView;
	}

	/**
	 * keyboardButton sends text in onClick, so this hides the send action and shows the emotion
	 * button; showEmotionButton below does the reverse.
	 */
	final void showKeyboardButton() {
		keyboardButton.setVisibility(View.GONE);
		emotionButton.setVisibility(View.VISIBLE);
	}

	final void showEmotionButton() {
		keyboardButton.setVisibility(View.VISIBLE);
		emotionButton.setVisibility(View.GONE);
	}

	private void onEditTextClicked() {
		hideInputPanels();
		scrollToBottom();
	}

	/**
	 * Toggles moreLayout, which the more button reaches through onClick. Opening it closes the
	 * emotion panel, switches to voice mode and hides the soft keyboard.
	 */
	private void toggleEmotionLayout() {
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
		} else {
			moreLayout.setVisibility(View.VISIBLE);
			hideEmotionLayout();
			showVoiceMode();
			hideSoftKeyboard();
		}
	}

	/**
	 * Toggles the emotion panel, which the emotion button reaches through onClick; opening it
	 * closes moreLayout and the soft keyboard first.
	 */
	private void toggleMoreLayout() {
		if (emotionLayout.getVisibility() == View.VISIBLE) {
			hideEmotionLayout();
		} else {
			moreLayout.setVisibility(View.GONE);
			hideSoftKeyboard();
			showEmotionLayout();
		}
	}

	private void hideEmotionLayout() {
		emotionLayout.setVisibility(View.GONE);
	}

	private void showEmotionLayout() {
		emotionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * voiceModeView and textModeView swap with each other. Clicking one calls the mode method that
	 * shows the other.
	 */
	private void showVoiceMode() {
		voiceLayout.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.GONE);
		voiceModeView.setVisibility(View.VISIBLE);
		textModeView.setVisibility(View.GONE);
	}

	private void showTextMode() {
		voiceLayout.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		voiceModeView.setVisibility(View.GONE);
		textModeView.setVisibility(View.VISIBLE);
		hideSoftKeyboard();
	}

	/**
	 * Empty input is ignored. Non-empty input is cleared even when no sender exists yet, and in
	 * that case the text is dropped.
	 */
	private void sendTextMessage() {
		String content = inputEditText.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			if (messageSender != null) {
				messageSender.sendText(content);
			}
			inputEditText.setText("");
		}
	}

	/**
	 * Returns the list position of the row whose unique token matches the message's
	 * "MessageUniqueToken" attribute, after copying the message's status code onto that row;
	 * returns -1 when no row matches.
	 */
	final int updateMessageStatus(AVIMTypedMessage message) {
		for (int pos = 0; pos < messageAdapter.getCount(); pos++) {
			MessageRecord item = messageAdapter.getItems().get(pos);
			// The token is recomputed for every row, but it depends only on the message. A message
			// of another type, or one without the attribute, yields "" and so matches only a row
			// whose token is "".
			String strMessageUniqueToken = "";
			AVIMReservedMessageType reservedMessageType = AVIMReservedMessageType
					.getAVIMReservedMessageType(message.getMessageType());
			if (AVIMReservedMessageType.AudioMessageType == reservedMessageType) {
				if (message instanceof AVIMAudioMessage) {
					AVIMAudioMessage msg = (AVIMAudioMessage) message;
					Map<String, Object> metaData = msg.getAttrs();
					strMessageUniqueToken = metaData != null && metaData.get("MessageUniqueToken") != null ? (String) metaData
							.get("MessageUniqueToken") : "";
				}
			} else if (AVIMReservedMessageType.TextMessageType == reservedMessageType) {
				if (message instanceof AVIMTextMessage) {
					AVIMTextMessage msg = (AVIMTextMessage) message;
					Map<String, Object> metaData = msg.getAttrs();
					strMessageUniqueToken = metaData != null && metaData.get("MessageUniqueToken") != null ? (String) metaData
							.get("MessageUniqueToken") : "";
				}
			} else if (AVIMReservedMessageType.ImageMessageType == reservedMessageType) {
				if (message instanceof AVIMImageMessage) {
					AVIMImageMessage msg = (AVIMImageMessage) message;
					Map<String, Object> metaData = msg.getAttrs();
					strMessageUniqueToken = metaData != null && metaData.get("MessageUniqueToken") != null ? (String) metaData
							.get("MessageUniqueToken") : "";
				}
			} else {
				if (AVIMReservedMessageType.LocationMessageType == reservedMessageType) {
					if (message instanceof AVIMLocationMessage) {
						AVIMLocationMessage msg = (AVIMLocationMessage) message;
						Map<String, Object> metaData = msg.getAttrs();
						strMessageUniqueToken = metaData != null && metaData.get("MessageUniqueToken") != null ? (String) metaData
								.get("MessageUniqueToken") : "";
					}
				}
			}
			if (item.getUniqueToken().equals(strMessageUniqueToken)) {
				messageAdapter.getItems().get(pos).setStatus(message.getMessageStatus().getStatusCode());
				return pos;
			}
		}
		return -1;
	}

	/**
	 * Linear scan; rows without an id are skipped, and a null messageId matches nothing, so the
	 * result is null.
	 */
	private MessageRecord findMessageById(String messageId) {
		for (MessageRecord item : messageAdapter.getItems()) {
			if (item.getMessageId() != null && item.getMessageId().equals(messageId)) {
				return item;
			}
		}
		return null;
	}

	protected void hideInputPanels() {
		hideEmotionLayout();
		moreLayout.setVisibility(View.GONE);
	}

	protected void hideSoftKeyboard() {
		// Compares the whole softInputMode value for equality, so any extra flags in it make this
		// check pass. Hiding needs a focused view, because its window token identifies the window.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = getCurrentFocus();
			if (null != currentFocus) {
				manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@SuppressLint("InlinedApi")
	public void pickImage() {
		// Below API 19 a chooser over ACTION_GET_CONTENT returns with request code 0. From API 19
		// on, ACTION_OPEN_DOCUMENT returns with code 3, and onActivityResult then takes a
		// persistable permission for the returned Uri.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.chat_activity_setImageLabel)),
					0);
		} else {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, 3);
		}
	}

	public void takePhoto() {
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(photoPath));
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Launches only if some app can handle the capture intent; otherwise the click does
		// nothing.
		if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePhotoIntent, 2);
		}
	}


	public void scrollToBottom() {
		// The 300 ms delay gives the list time to lay out a row that was just added before
		// ScrollToBottomTask scrolls.
		mMainListView.postDelayed(new ScrollToBottomTask(this), 300);
	}

	/**
	 * Rebuilds an SDK message from a stored row for the audio, image, text and location types, and
	 * returns null for any other type. Stored timestamps must parse as longs, and stored
	 * coordinates as doubles, or a NumberFormatException escapes.
	 */
	public AVIMTypedMessage toAVIMMessage(MessageRecord item) {
		AVIMTypedMessage msg = null;
		AVIMReservedMessageType reservedMessageType = AVIMReservedMessageType
				.getAVIMReservedMessageType(item.getMessageType());
		if (AVIMReservedMessageType.AudioMessageType == reservedMessageType) {
			try {
				// The audio and image constructors read the local file; if that throws
				// IOException, it is logged and null is returned.
				AVIMAudioMessage audioMessage = new AVIMAudioMessage(item.getFilePath());
				msg = audioMessage;
				audioMessage.setText(item.getText());
				msg.setConversationId(item.getConversationId());
				msg.setFrom(item.getFrom());
				msg.setMessageId(item.getMessageId());
				msg.setMessageIOType(AVIMMessageIOType.getMessageIOType(item.getIoType()));
				msg.setMessageStatus(AVIMMessageStatus.getMessageStatus(item.getStatus()));
				msg.setReceiptTimestamp(Long.parseLong(item.getReceiptTimestamp()));
				msg.setTimestamp(Long.parseLong(item.getTimestamp()));
				msg.setContent(item.getText());
				return msg;
			} catch (IOException e) {
				ChatLogger.log(e);
			}
		} else if (AVIMReservedMessageType.ImageMessageType == reservedMessageType) {
			try {
				AVIMImageMessage imageMessage = new AVIMImageMessage(item.getFilePath());
				msg = imageMessage;
				imageMessage.setText(item.getText());
				msg.setConversationId(item.getConversationId());
				msg.setFrom(item.getFrom());
				msg.setMessageId(item.getMessageId());
				msg.setMessageIOType(AVIMMessageIOType.getMessageIOType(item.getIoType()));
				msg.setMessageStatus(AVIMMessageStatus.getMessageStatus(item.getStatus()));
				msg.setReceiptTimestamp(Long.parseLong(item.getReceiptTimestamp()));
				msg.setTimestamp(Long.parseLong(item.getTimestamp()));
				msg.setContent(item.getText());
				return msg;
			} catch (IOException e) {
				ChatLogger.log(e);
			}
		} else if (AVIMReservedMessageType.TextMessageType == reservedMessageType) {
			AVIMTextMessage textMessage = new AVIMTextMessage();
			msg = textMessage;
			textMessage.setText(item.getText());
			// The text branch is the only one that puts the unique token back into the attributes,
			// so only rebuilt text messages can be matched again by updateMessageStatus.
			textMessage.setAttrs(Collections.<String, Object>singletonMap("MessageUniqueToken", item.getUniqueToken()));
			msg.setConversationId(item.getConversationId());
			msg.setFrom(item.getFrom());
			msg.setMessageId(item.getMessageId());
			msg.setMessageIOType(AVIMMessageIOType.getMessageIOType(item.getIoType()));
			msg.setMessageStatus(AVIMMessageStatus.getMessageStatus(item.getStatus()));
			msg.setReceiptTimestamp(Long.parseLong(item.getReceiptTimestamp()));
			msg.setTimestamp(Long.parseLong(item.getTimestamp()));
			msg.setContent(item.getText());
			return msg;
		} else if (AVIMReservedMessageType.LocationMessageType == reservedMessageType) {
			AVIMLocationMessage locationMessage = new AVIMLocationMessage();
			msg = locationMessage;
			AVGeoPoint location = new AVGeoPoint(Double.parseDouble(item.getLatitude()), Double.parseDouble(item
					.getLongitude()));
			locationMessage.setLocation(location);
			locationMessage.setText(item.getText());
			locationMessage.setText(item.getText());
			msg.setConversationId(item.getConversationId());
			msg.setFrom(item.getFrom());
			msg.setMessageId(item.getMessageId());
			msg.setMessageIOType(AVIMMessageIOType.getMessageIOType(item.getIoType()));
			msg.setMessageStatus(AVIMMessageStatus.getMessageStatus(item.getStatus()));
			msg.setReceiptTimestamp(Long.parseLong(item.getReceiptTimestamp()));
			msg.setTimestamp(Long.parseLong(item.getTimestamp()));
			msg.setContent(item.getText());
			return msg;
		}
		return msg;
	}

	/**
	 * The inverse of toAVIMMessage. Timestamps become decimal strings, so 1500000000000L is stored
	 * as "1500000000000". Type-specific fields and the "MessageUniqueToken" and "MessageFileUrl"
	 * attributes are copied when present.
	 */
	public MessageRecord toChatItem(AVIMTypedMessage msg) {
		MessageRecord item = new MessageRecord();
		item.conversationId = msg.getConversationId();
		item.content = msg.getContent();
		item.from = msg.getFrom();
		item.messageId = msg.getMessageId();
		item.receiptTimestamp = Long.toString(msg.getReceiptTimestamp());
		item.timestamp = Long.toString(msg.getTimestamp());
		item.messageType = msg.getMessageType();

		// Sender details are filled only when the user store already holds this sender; otherwise
		// nickName, avatar and userId keep their defaults.
		ChatUserRecord user = ConnectionManager.getInstance().getUserStore().getUser(msg.getFrom());
		if (user != null) {
			item.nickName = user.getNickName();
			item.avatar = user.getAvatarUrl();
			item.userId = user.getUserId();
		}

		AVIMReservedMessageType reservedMessageType = AVIMReservedMessageType.getAVIMReservedMessageType(msg
				.getMessageType());
		if (AVIMReservedMessageType.AudioMessageType == reservedMessageType) {
			if (msg instanceof AVIMAudioMessage) {
				AVIMAudioMessage wrapper = (AVIMAudioMessage) msg;
				item.audioUrl = wrapper.getFileUrl();
				Map<String, Object> metaData = wrapper.getAttrs();
				if (wrapper != null && metaData != null && metaData.get("MessageUniqueToken") != null)
					item.uniqueToken = (String) metaData.get("MessageUniqueToken");
				if (wrapper != null && metaData != null && metaData.get("MessageFileUrl") != null)
					item.fileUrl = (String) metaData.get("MessageFileUrl");
			}
		} else if (AVIMReservedMessageType.TextMessageType == reservedMessageType) {
			if (msg instanceof AVIMTextMessage) {
				AVIMTextMessage wrapper = (AVIMTextMessage) msg;
				item.text = wrapper.getText();
				Map<String, Object> metaData = wrapper.getAttrs();
				if (wrapper != null && metaData != null && metaData.get("MessageUniqueToken") != null)
					item.uniqueToken = (String) metaData.get("MessageUniqueToken");
			}
		} else if (AVIMReservedMessageType.ImageMessageType == reservedMessageType) {
			if (msg instanceof AVIMImageMessage) {
				AVIMImageMessage wrapper = (AVIMImageMessage) msg;
				item.imageUrl = wrapper.getFileUrl();
				Map<String, Object> metaData = wrapper.getAttrs();
				if (wrapper != null && metaData != null && metaData.get("MessageUniqueToken") != null)
					item.uniqueToken = (String) metaData.get("MessageUniqueToken");
				if (wrapper != null && metaData != null && metaData.get("MessageFileUrl") != null)
					item.fileUrl = (String) metaData.get("MessageFileUrl");
			}
		} else {
			if (AVIMReservedMessageType.LocationMessageType == reservedMessageType) {
				if (msg instanceof AVIMLocationMessage) {
					AVIMLocationMessage wrapper = (AVIMLocationMessage) msg;
					item.text = wrapper.getText();
					item.latitude = Double.toString(wrapper.getLocation().getLatitude());
					item.longitude = Double.toString(wrapper.getLocation().getLongitude());
					Map<String, Object> metaData = wrapper.getAttrs();
					if (wrapper != null && metaData != null && metaData.get("MessageUniqueToken") != null)
						item.uniqueToken = (String) metaData.get("MessageUniqueToken");
				}
			}
		}
		// IO type and status are stored as their numeric codes, which toAVIMMessage maps back.
		item.ioType = msg.getMessageIOType().getIOType();
		item.status = msg.getMessageStatus().getStatusCode();
		return item;
	}

	public void persistMessageAsync(final AVIMTypedMessage msg, final AVIMConversation conversation) {
		// Each call starts a new thread, so concurrent saves are not ordered against each other.
		new Thread(new ChatMessageSaveTask(this, msg, conversation)).start();
	}

	public void loadMessagesAsync() {
		// Runs MarkReadTask on a new thread.
		new Thread(new MarkReadTask(this) ).start();
	}

	private void processIntent(Intent intent) {
		loadConversation(intent);
	}

	/**
	 * With a "convid" extra, the conversation is looked up in ConnectionManager and the screen is
	 * set up fully. Without one, only the title and userName come from the extras, and the other
	 * user is fetched so ConversationCreatedCallback can continue.
	 */
	public void loadConversation(Intent intent) {
		conversationId = intent.getStringExtra("convid");
		if (conversationId != null) {
			conversation = chatManager.getConversation(conversationId);
			// A null lookup shows a toast, finishes the activity and stops here.
			if (checkConversationValid(conversation))
				return;
			ConnectionManager.setCurrentConversationId(conversation.getConversationId());
			conversationLoaded = true;

			String title = ConversationIdHelper.getTitle(conversation);
			String userTitle = ConversationIdHelper.getUserTitle(conversation);
			// When getTitle returns this literal, the "conv_nick_name" extra is shown instead if
			// present; userTitle below follows the same rule with "conv_user_name".
			if (title.equals("对话")) {
				conversationNickName = intent.getStringExtra("conv_nick_name");
				if (conversationNickName != null) {

					titleView.setText(conversationNickName);
				} else {
					titleView.setText(title);
				}
			} else {
				titleView.setText(title);
			}
			if (userTitle.equals("对话")) {
				if (intent.getStringExtra("conv_user_name") != null) {
					userName = intent.getStringExtra("conv_user_name");
					userName = userName.replace("leancloud", "");
				} else {
					userName = userTitle;
				}
			} else {
				// Removes every occurrence of "leancloud" from the name; this name is what
				// loadResourcePage posts.
				userName = userTitle.replace("leancloud", "");
			}

			messageSender = new MessageSender(conversation);
			messageSender.setListener(conversationListener);
			conversationStore.setActiveConversation(conversation.getConversationId());
			messageStore.clearUnreadCount(conversation.getConversationId());
			conversationType = ConversationIdHelper.getConversationType(conversation);
			// The adapter must exist before loadMessagesTask, because loadHistoryMessages reads
			// its items.
			setupMessageAdapter(conversationType);
			loadMessagesTask(8, conversationId, true);
			sendIntentContent();
		} else {
			conversationNickName = intent.getStringExtra("conv_nick_name");
			titleView.setText(conversationNickName);
			userName = intent.getStringExtra("conv_user_name");
			// This branch needs "conv_user_name"; if it is missing, replace throws
			// NullPointerException.
			userName = userName.replace("leancloud", "");
			// getIntent() is the latest intent: onNewIntent sets it before this runs.
			String otherUserId = getIntent().getStringExtra("conv_other_user_id");
			if (otherUserId != null) {
				final ConnectionManager manager = ConnectionManager.getInstance();
				manager.fetchUser(otherUserId, new ConversationCreatedCallback(this, intent, manager, otherUserId));
			}
		}
	}

	/**
	 * Returns true when there is no conversation, after showing a toast and finishing the
	 * activity; returns false otherwise.
	 */
	private boolean checkConversationValid(AVIMConversation conversation) {
		if (conversation == null) {
			showToastText("未找到对话，请退出联网重试。");
			finish();
			return true;
		}
		return false;
	}

	private void sendIntentContent() {
		// Reads from getIntent(), the latest intent, which onNewIntent sets.
		String content = getIntent().getStringExtra("conv_user_send_content");
		if (content != null && !TextUtils.isEmpty(content)) {

			Handler handler = new Handler();
			// The Handler is bound to the calling thread's looper, and the text is sent after 300
			// ms, once the adapter is in place.
			handler.postDelayed(new SendTextRunnable(this, content), 300);
		}
	}

	public void loadMessagesTask(int count, String conversationId, boolean deuce) {
		// Runs InitialLoadTask for count messages of the given conversation; deuce is passed
		// through unchanged.
		new InitialLoadTask(this, this, count, deuce, conversationId, count, deuce).execute();
	}

	/**
	 * With an empty list, the first page is indices 0 to min(itemCount, size)-1 in reverse; with
	 * 20 stored and itemCount 8, that is 7 down to 0. Later pages anchor on the top row's index:
	 * with index 7, the loop adds 14 down to 8 (seven rows); with index 15, subCount is 20-15=5
	 * and 19 down to 16 are added.
	 */
	public List<MessageRecord> loadHistoryMessages(String conversationId, int itemCount) {
		List<MessageRecord> historyMessages = new ArrayList<MessageRecord>();
		if (messageAdapter.getItems().size() == 0) {
			// The same conversation id fills both query arguments.
			messages = ChatRoomDao.getInstance(this).queryMessages(conversationId, conversationId);
			Collections.sort(messages, new MessageTimeComparator(this));
			int subCount = itemCount > messages.size() ? messages.size() : itemCount;
			for (int i = subCount - 1; i >= 0; i--) {
				historyMessages.add(messages.get(i));
			}
		} else {
			MessageRecord currentMsg = messageAdapter.getItems().get(0);
			int index = indexOfMessage(currentMsg.getMessageId(), currentMsg.getTimestamp());
			// If the top row is not found in messages, an empty page is returned.
			if (index != -1) {
				int subCount = messages.size() < index + itemCount + 1 ? messages.size() - index : itemCount;
				for (int i = index + subCount- 1; i > index; i--) {
					historyMessages.add(messages.get(i));
				}
			}
		}
		return historyMessages;
	}

	/**
	 * A row matches only if its id and timestamp are both non-empty and both equal the arguments;
	 * the first match wins.
	 */
	public int indexOfMessage(String messageId, String messageTs) {
		int ret = -1;
		for (int i = 0; i < messages.size(); i++) {
			MessageRecord msg = messages.get(i);
			if (msg.getMessageId() != null && !msg.getMessageId().equals("")
					&& msg.getTimestamp() != null && !msg.getTimestamp().equals("")
					&& msg.getMessageId().equals(messageId) && msg.getTimestamp().equals(messageTs))
				return i;
		}
		return ret;
	}

	public void initInputWatcher() {
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
	}

	public void initRecordButton() {
		// Recordings are saved under the chat audio directory, and InputListener receives the
		// record events.
		recordButton.setSavePath(ChatFileUtil.getAudioSavePath());
		recordButton.setRecordEventListener(new InputListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_chat_btn_keyboard) {
			sendTextMessage();
		} else if (v.getId() == R.id.activity_chat_btn_pick_image) {
			pickImage();
		} else if (v.getId() == R.id.activity_chat_voice_mode) {
			showTextMode();
		} else if (v.getId() == R.id.activity_chat_text_mode) {
			showVoiceMode();
		} else if (v.getId() == R.id.activity_chat_btn_emtion) {
			toggleMoreLayout();
		} else if (v.getId() == R.id.activity_chat_btn_more) {
			toggleEmotionLayout();
		} else if (v.getId() == R.id.activity_chat_et_content) {
			onEditTextClicked();
		} else if (v.getId() == R.id.activity_chat_btn_take_photo) {
			takePhoto();
		} else if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.conversation_layout) {
			// The profile screen opens only after loadResourcePage's listener has filled userInfo;
			// until then the click does nothing.
			if (userInfo != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_setting_info", userInfo);
				intent.putExtras(bundle);
				intent.setClass(this, MeSettingActivity.class);
				startActivity(intent);
			}
		}
	}

	public void onAddLocationButtonClicked(View v) {

	}

	// Adds the message to the list unless an item with the same id is already shown.
	public void onMessageReceived(AVIMTypedMessage msg) {
		if (null == findMessageById(msg.getMessageId())) {
			MessageRecord item = toChatItem(msg);
			messageAdapter.addItem(item);
			scrollToBottom();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results are ignored. Codes 0 and 3 come from pickImage, and code 2 comes from
		// takePhoto.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3:
				case 0:
					if (intent != null) {
						Uri uri = null;
						if (requestCode == 0) {
							uri = intent.getData();
						} else {
							uri = intent.getData();
							// Keeps only the read and write grants that the returned intent
							// carries, then persists them for the document Uri.
							int takeFlag = intent.getFlags()
									& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							getContentResolver().takePersistableUriPermission(uri, takeFlag);

						}
						// UriUtil turns the content Uri into a file path, because MessageSender
						// sends images by path.
						String path = UriUtil.getPathFromUri(this, uri);
						if (messageSender != null) {
							messageSender.sendImage(path);
						}
						hideInputPanels();
					} else {
						showToastText("return intent is null");
					}
					break;
				case 2:
					if (messageSender != null) {
						messageSender.sendImage(photoPath);
					}
					hideInputPanels();
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the conversation active and clears its unread count on leaving, then clears the
		// current id, which onResume sets again.
		if (conversation != null) {
			conversationStore.setActiveConversation(conversation.getConversationId());
			messageStore.clearUnreadCount(conversation.getConversationId());
			ConnectionManager.setCurrentConversationId(null);
		}
	}

	/**
	 * EventBus handler; conversation must already be set, because its id is read for every event.
	 * Events for other conversations are ignored.
	 */
	public void onEvent(MessageEvent event) {
		final AVIMTypedMessage message = event.getMessage();
		if (message.getConversationId().equals(conversation.getConversationId())) {
			if (event.getType() == Type.Come) {
				// A new message goes to ResendMessageTask as a one-item list.
				new ResendMessageTask(this, this, Arrays.asList(message) , message).execute();
			} else if (event.getType() == Type.Receipt) {
				// A receipt updates the status and receipt time of the matching row, then redraws
				// the list; receipts for rows not shown are dropped.
				MessageRecord item = findMessageById(message.getMessageId());
				if (item != null) {
					item.setStatus(message.getMessageStatus().getStatusCode());
					item.setReceiptTimestamp(Long.toString(message.getReceiptTimestamp()));
					messageAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// processIntent reruns loadConversation, which with a "convid" extra replaces the sender
		// and the adapter for the new conversation.
		setIntent(intent);
		processIntent(intent);
	}

	@Override
	public void onConnectionChanged(boolean connect) {
		// The offline banner is shown whenever the connection is down.
		connectionView.setVisibility(connect ? View.GONE : View.VISIBLE);
		if (connect && !conversationLoaded) {
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes initFields (the static instance and the EventBus registration) and the connection
		// listener that initViews added.
		instance = null;
		eventBus.unregister(this);
		ConnectionManager.getInstance().removeConnectionListener(this);
		// Also stops the chat session manager if it is still running.
		if (ChatSessionManager.getInstance().isRunning()) {
			ChatSessionManager.getInstance().stop();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			// The action bar's home item behaves like the back key.
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	protected void showToastText(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	protected void showToastResId(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the recent-conversation row for the conversation list. The other party's head image,
	 * nickname and username come from UserCache, and the summary of the message becomes the last
	 * content. The caller supplies the unread count, both type fields are 0, and the row is saved
	 * under the message's conversation id.
	 */
	public void saveMessageRecord(AVIMTypedMessage message, AVIMConversation conversation, int unreadCount) {
		ChatListDao dao = ChatListDao.getInstance(PageManager.getInstance().getApplicationContext());
		RecentConversation recentConversation = new RecentConversation();
		String conversationId = message.getConversationId();
		String to = ConversationIdHelper.getOtherUserId(conversation);
		recentConversation.conversationId = message.getConversationId();
		AVUser user = UserCache.getUser(to);
		// UserCache.getUser(to) must return a cached user. Its fields are read directly.
		recentConversation.headUrl = (String) user.get("headImage");
		recentConversation.nickName = (String) user.get("nickName");
		recentConversation.userName = user.getUsername();
		recentConversation.lastContent = MessageUtils.getSummary(message).toString();
		recentConversation.otherUserId = to;
		recentConversation.unreadCount = unreadCount;
		recentConversation.messageType = 0;
		recentConversation.msgType = 0;
		recentConversation.lastTime = Long.toString(message.getTimestamp());
		dao.saveConversation(conversationId, recentConversation);
	}

	/**
	 * Creates the per-conversation message table and its row only when none exists yet, so
	 * repeated calls leave an existing row untouched. otherUserId is taken from the activity's
	 * conversation field, not from the arguments.
	 */
	public void saveConversationRecord(String convId, String to, String userId) {
		ChatRoomDao dao = ChatRoomDao.getInstance(PageManager.getInstance().getApplicationContext());
		if (null == dao.queryConversation(convId)) {
			dao.createConvMessageTable(convId);
			ConversationRecord mConversation = new ConversationRecord();
			mConversation.convId = convId;
			mConversation.otherUserId = ConversationIdHelper.getOtherUserId(conversation);
			mConversation.userId = userId;
			dao.insertConversation(mConversation);
		}
	}

	/**
	 * Posts the user name to the resource endpoint, using selfUserName when isOther is true and
	 * userName otherwise; UserInfoListener handles the reply.
	 */
	public void loadResourcePage(boolean isOther) {
		Map<String, String> param = new HashMap<String, String>();
		if (isOther) {
			param.put("userName", selfUserName);
		} else {
			param.put("userName", userName);
		}
		// An mSortTime of 0.0 sends an empty string; otherwise the value is truncated to a long,
		// so 1.5E12 is sent as "1500000000000".
		param.put("sortTime", 0.0 == mSortTime? "" : Long.toString((long)mSortTime));
		httpLoader
				.postData("https://mobile-api.app.example:8088/cdt/homePageGetResource", param, this,
						new UserInfoListener(this, isOther));
	}

	/**
	 * Returns true when there is no exception; otherwise it logs the exception, shows its message
	 * in a toast and returns false.
	 */
	protected boolean handleException(Exception e) {
		if (e != null) {
			ChatLogger.log(e);
			showToastText(e.getMessage());
			return false;
		}
		return true;
	}
}
