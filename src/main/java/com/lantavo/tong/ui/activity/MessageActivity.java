package com.lantavo.tong.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.chat.model.Room;
import com.avoscloud.chat.service.ConversationManager;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.avoscloud.chat.ui.view.BaseListAdapter;
import com.avoscloud.chat.ui.view.BasePullListView;
import com.avoscloud.chat.ui.view.OnItemActionListener;
import com.avoscloud.chat.ui.view.PageLoader;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.avoscloud.leanchatlib.message.ConnectionListener;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.message.ConversationTable;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.view.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.ReturnCdbMessageBean;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.ui.fragment.CommonDialog;
import com.lantavo.tong.ui.fragment.DialogHelper;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.MemoryDataManager;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;
import com.lantavo.tong.utils.UTools.messageTeamHelp;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最近私信列表
 */
public class MessageActivity extends BaseActivity implements
        View.OnClickListener, ConnectionListener {

    private View mBackBtn;
    private TextView actionBarTitle;
    private View imClientStateView;
    BasePullListView<Room> mListView ;
    ReturnCdbMessageBean pushMessageGetBean;
    // 数据库 provider
    ChatListDao mChatMessageListProvider;
    ConversationTable mRoomsTable;

    /**
     * The order matters here: imClientStateView must exist before onConnectionChanged runs, and
     * conversationManager must be set before initChatView, whose loader calls fillMessageListData.
     * openChatClient needs a logged-in AVUser.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation);
        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);

        mListView = (BasePullListView) findViewById(R.id.message_list_view);
        // BOTH allows pulling from either end of the list to trigger a load.
        mListView.setMode(Mode.BOTH);

        imClientStateView = findViewById(R.id.state_layout);

        mChatMessageListProvider = ChatListDao.getInstance(this);
        eventBus = EventBus.getDefault();
        openChatClient();
        conversationManager=ConversationManager.getInstance();
        // The listener is registered first, then the current state is applied at once, so the
        // offline banner is right before any change is reported.
        ConnectionManager.getInstance().addConnectionListener(this);
        onConnectionChanged(ConnectionManager.getInstance().isConnected());
        initChatView();
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.title_message));
    }



    /**
     * Sets up the conversation list loader and the tap and long-press actions for each row.
     */
    private void initChatView() {

        // The loader does not use offset, limit or currentDatas; every load returns the whole list
        // built by fillMessageListData.
        mListView.init(new PageLoader<Room>() {
            @Override
            public List<Room> getDatasInBackground(int offset, int limit,
                                                                  List<Room> currentDatas) {
                return fillMessageListData();
            }
        }, new RoomListAdapter(this));
        mListView.setItemListener(new OnItemActionListener<Room>() {
            @Override
            public void onItemSelected(Room item, int pos) {
                // Row types are 1, 2 for the zan list, 3 for the reply list, and any other value
                // for a plain chat.
                int type = item.getType();
                // If every field is present, the chat opens with the stored names. If only a name
                // is missing, the next branch opens it under franchiser_name. With no current user
                // or no otherUserId, nothing happens.
                if (type == 1) {
                    if (null != AVUser.getCurrentUser()
                            && null != item.otherUserId
                            && !item.otherUserId.equals("")
                            && null != item.userName && !item.userName.equals("")
                            && null != item.nickName && !item.nickName.equals("")
                            && null != item.conversationId && !item.conversationId.equals("")) {
                        String otherUserId = item.otherUserId;
                        String myUserId = AVUser.getCurrentUser().getObjectId();
                        // Tapping a conversation with yourself shows a toast instead of opening a
                        // chat.
                        if (null != otherUserId && !otherUserId.equals(myUserId)) {
                            Intent intent = new Intent(MessageActivity.this,
                                    ChatRoomActivity.class);
                            intent.putExtra("conv_user_name",
                                    item.userName);
                            intent.putExtra("conv_nick_name",
                                    item.nickName);
                            intent.putExtra("conv_other_user_id",
                                    otherUserId);
                            intent.putExtra("message_activity_convid",
                                    item.conversationId);
                            startActivity(intent);
                        } else if (otherUserId.equals(myUserId)) {
                            UToast.showShortToast(getString(R.string.message_list_send_yourself_msg));
                        }
                    } else if (null != AVUser.getCurrentUser()
                            && null != item.otherUserId
                            && !item.otherUserId.equals("")
                            && (null == item.nickName || null == item.userName
                            || item.nickName.equals("") || item.userName
                            .equals(""))) {

                        String otherUserId = item.otherUserId;
                        String myUserId = AVUser.getCurrentUser().getObjectId();
                        // In this fallback path, your own id does nothing, with no toast. The
                        // conversation id is passed only when it is non-empty.
                        if (null != otherUserId && !otherUserId.equals(myUserId)) {
                            Intent intent = new Intent(MessageActivity.this,
                                    ChatRoomActivity.class);
                            intent.putExtra("conv_user_name", "");
                            intent.putExtra("conv_nick_name",
                                    getString(R.string.franchiser_name));
                            intent.putExtra("conv_other_user_id",
                                    otherUserId);
                            if (null != item.conversationId
                                    && !item.conversationId.equals("")) {
                                intent.putExtra("message_activity_convid",
                                        item.conversationId);
                            }
                            startActivity(intent);
                        }
                    }
                } else if (type == 2) {
                    // The bean's count, the table's unread and the DAO's unread are all reset.
                    // fillMessageListData feeds the bean's count back into the table on every load
                    // while it stays above zero. mRoomsTable is already set, because
                    // fillMessageListData has run before any row exists.
                    if (null != pushMessageGetBean) {
                        pushMessageGetBean.getData().setZanCnt(0);
                        MemoryDataManager.getInstance().setPushMessageGetBean(
                                pushMessageGetBean);
                        mRoomsTable.clearUnread(UConstants.LcConversationZan);
                        mChatMessageListProvider
                                .clearUnreadCount(UConstants.LcConversationZan);
                    }
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this,
                            BeiZanActivity.class);
                    MessageActivity.this.startActivity(intent);
                    // 被回复的列表
                } else if (type == 3) {
                    if (null != pushMessageGetBean) {
                        pushMessageGetBean.getData().setCommentCnt(0);
                        MemoryDataManager.getInstance().setPushMessageGetBean(
                                pushMessageGetBean);
                        mRoomsTable.clearUnread(UConstants.LcConversationReply);
                        mChatMessageListProvider
                                .clearUnreadCount(UConstants.LcConversationReply);
                    }
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this,
                            BeiReplyActivity.class);
                    MessageActivity.this.startActivity(intent);
                } else {
                    // Unlike type 1, only otherUserId is checked here, so the name and
                    // conversation extras may be null.
                    if (null != AVUser.getCurrentUser()) {
                        String otherUserId = item.otherUserId;
                        String myUserId = AVUser.getCurrentUser().getObjectId();
                        if (null != otherUserId && !otherUserId.equals(myUserId)) {
                            Intent intent = new Intent(MessageActivity.this,
                                    ChatRoomActivity.class);
                            intent.putExtra("conv_user_name",
                                    item.userName);
                            intent.putExtra("conv_nick_name",
                                    item.nickName);
                            intent.putExtra("conv_other_user_id",
                                    otherUserId);
                            intent.putExtra("message_activity_convid",
                                    item.conversationId);
                            startActivity(intent);
                        } else if (null != otherUserId && otherUserId.equals(myUserId)) {
                            UToast.showShortToast(getString(R.string.message_list_send_yourself_msg));
                        }
                    }
                }
            }

            @Override
            public void onItemLongPressed(Room item,
                                          final int pos) {
                showDeletedMessageList(item, pos);
            }
        });
    }

    ConversationManager conversationManager;
    /**
     * 打开AVOSCloud Chat
     */
    private void openChatClient() {
        ConnectionManager conManager = ConnectionManager.getInstance();
        conManager.login(AVUser.getCurrentUser().getObjectId());
        conManager.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (null != e) {
                    ChatLogger.logException(e);
                }
            }
        });
    }

    /**
     * Asks for confirmation, then removes or hides the conversation according to its kind and
     * reloads the list.
     */
    final void showDeletedMessageList(final Room item, int pos) {
        CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(this);
        dialog.setMessage(getString(R.string.delete_message));
        dialog.setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String convid = item.conversationId;
                        String otherId = item.otherUserId;
                        systemArgsGetBean mModel = (systemArgsGetBean) SharedPreferencesUtil
                                .getInstance().getSerializable(
                                        "keySystemArgsGetBean");
                        SharedPreferences saSharedPreferences = UTools.Storage
                                .getSharedPreferences(
                                        MessageActivity.this,
                                        "base_prefs");
                        // The empty default cannot match below, because that branch is reached
                        // only with a non-empty convid.
                        String leanCloudTeamConvid = saSharedPreferences
                                .getString("lean_cloud_team_convid",
                                        "");
                        // Fetched again here so the delete paths do not depend on a list load
                        // having set it.
                        mRoomsTable = ConnectionManager.getInstance()
                                .getConversationTable();

                        // Zan, reply and team conversations are only flagged hidden and deleted
                        // with 1, so their rows stay in both stores. Other conversations are
                        // removed from both.
                        if (null != convid && !convid.equals("")) {
                            if (convid
                                    .equals(UConstants.LcConversationReply)) {
                                // With no push bean, deleting the reply entry changes nothing.
                                if (null != pushMessageGetBean) {
                                    pushMessageGetBean.getData().setCommentCnt(0);
                                    MemoryDataManager.getInstance()
                                            .setPushMessageGetBean(
                                                    pushMessageGetBean);
                                    mRoomsTable.clearUnread(convid);
                                    mChatMessageListProvider.clearUnreadCount(convid);
                                    mRoomsTable.setHidden(convid, 1);
                                    mChatMessageListProvider.setDeleted(convid, 1);
                                }
                            } else if (convid
                                    .equals(UConstants.LcConversationZan)) {
                                if (null != pushMessageGetBean) {
                                    pushMessageGetBean.getData().setZanCnt(0);
                                    MemoryDataManager.getInstance()
                                            .setPushMessageGetBean(
                                                    pushMessageGetBean);
                                    mRoomsTable.clearUnread(convid);
                                    mChatMessageListProvider.clearUnreadCount(convid);
                                    mRoomsTable.setHidden(convid, 1);
                                    mChatMessageListProvider.setDeleted(convid, 1);
                                }
                            } else if (convid.equals(leanCloudTeamConvid)) {
                                mRoomsTable.clearUnread(convid);
                                mChatMessageListProvider.clearUnreadCount(convid);
                                mRoomsTable.setHidden(convid, 1);
                                mChatMessageListProvider.setDeleted(convid, 1);
                            } else {
                                mRoomsTable.clearUnread(convid);
                                mChatMessageListProvider.clearUnreadCount(convid);
                                mRoomsTable.deleteConversation(convid);
                                ChatListDao.getInstance(MessageActivity.this).deleteConversation(convid);

                            }
                        } else {
                            if (null != mModel
                                    && !mModel.getLaidianTeamLeancloudClientId()
                                    .equals("")) {
                                if (otherId.equals(mModel
                                        .getLaidianTeamLeancloudClientId())) {
                                    mRoomsTable.clearUnread(convid);
                                }
                                mChatMessageListProvider.clearUnreadCount(convid);
                                mRoomsTable.deleteConversation(convid);
                                ChatListDao.getInstance(MessageActivity.this).deleteByOtherUser(otherId);
                            }
                        }
                        // Reload runs after the stores change so the list reflects the deletion.
                        mListView.reload();
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            this.finish();
        }
    }

    /**
     * Runs from the page loader. It copies the zan and reply counts from the in-memory push bean
     * into the conversation table before reading conversations, so those two rows show the pushed
     * counts.
     */
    public List<Room> fillMessageListData() {

        List<Room> chatMessageLists = new ArrayList<Room>();
        pushMessageGetBean = MemoryDataManager.getInstance()
                .getPushMessageGetBean();
        mRoomsTable = ConnectionManager.getInstance().getConversationTable();
        int zanUnreadCount = 0;
        int replyUnreadCount = 0;
        if (null != pushMessageGetBean) {
            zanUnreadCount = (int) pushMessageGetBean.getData().getZanCnt();
            replyUnreadCount = (int) pushMessageGetBean.getData()
                    .getCommentCnt();
        }
        if (null != pushMessageGetBean && zanUnreadCount > 0) {
            // Counts go through addUnread on every load while the bean keeps them above zero. The
            // tap and delete paths set them to zero, which stops this.
            mRoomsTable.addUnread(UConstants.LcConversationZan, zanUnreadCount);
        }
        if (null != pushMessageGetBean && replyUnreadCount > 0) {
            mRoomsTable.addUnread(UConstants.LcConversationReply,
                    replyUnreadCount);
        }
        chatMessageLists = conversationManager.getConversations();
        return chatMessageLists;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        imClientStateView.setVisibility(connected == true ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Called by EventBus for each MessageEvent, but only while registered, between onResume and
     * onPause.
     */
    public void onEvent(MessageEvent event) {
        mListView.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        ConnectionManager.getInstance().removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh on resume picks up changes made while paused, such as reading messages in
        // the chat screen.
        mListView.refresh();
        eventBus.register(this);
    }

    private EventBus eventBus;

    /**
     * Rows are recycled, so each branch sets the visibility of every view it relies on. Chat rows
     * show name, text and time; zan, reply and no-avatar rows show only rightText.
     */
    public static class RoomListAdapter extends BaseListAdapter<Room> {

        private Context mContext;

        public RoomListAdapter(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Room room = datas.get(position);
            int type = room.getType();
            if (null == convertView) {
                convertView = inflater.inflate(
                        R.layout.chat_item_frame_rooms_single, parent, false);
            }
            ImageView avatarView = ViewHolder.findViewById(convertView,
                    R.id.avatar_view);
            TextView nameView = ViewHolder.findViewById(convertView,
                    R.id.name_tv);
            TextView textView = ViewHolder.findViewById(convertView,
                    R.id.text_tv);
            TextView timeTextView = ViewHolder.findViewById(convertView,
                    R.id.time_tv);

            TextView unreadView = ViewHolder.findViewById(convertView,
                    R.id.unread_tv);

            TextView rightText = ViewHolder.findViewById(convertView,
                    R.id.right_text);
            // A badge appears only for counts above zero and is hidden otherwise.
            int unreadSize = room.getUnreadCount();

            // A type 1 row without an avatar URL is drawn as the franchiser entry, with the app
            // logo.
            if(type==1){
                if(null!=room.getAvatarUrl() && !room.getAvatarUrl().equals("")){
                    rightText.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    timeTextView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayImageForHeadIcon(room.getAvatarUrl(),avatarView,50);
                    nameView.setText(room.getDisplayName());
                    if (unreadSize > 0) {
                        unreadView.setVisibility(View.VISIBLE);
                        unreadView.setText(unreadSize + "");
                    } else {
                        unreadView.setVisibility(View.GONE);
                    }
                    // The time is stored as a string of epoch milliseconds; parseLong throws on
                    // non-numeric text. The time and the preview text are set only when a time
                    // exists.
                    if(room.getTime() !=null){
                        Date date = new Date(Long.parseLong(room.getTime()));
                        // Shows month-day and 24-hour time, with no year.
                        timeTextView.setText(new SimpleDateFormat("MM-dd HH:mm")
                                .format(date));
                        textView.setText(messageTeamHelp.spliteTeamJson(room.getTeamJson()));
                    }
                }else{
                    avatarView.setImageResource(R.drawable.about_logo);
                    rightText.setText(mContext.getString(R.string.franchiser_name));
                    textView.setVisibility(View.GONE);
                    timeTextView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                    rightText.setVisibility(View.VISIBLE);
                    if (unreadSize > 0) {
                        unreadView.setVisibility(View.VISIBLE);
                        unreadView.setText(unreadSize + "");
                    } else {
                        unreadView.setVisibility(View.GONE);
                    }
                }
            }else if(type==2){
                avatarView.setImageResource(R.drawable.chat_conv_zan);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(mContext.getString(R.string.im_zan_information));
                textView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                if (unreadSize > 0) {
                    unreadView.setVisibility(View.VISIBLE);
                    unreadView.setText(unreadSize + "");
                } else {
                    unreadView.setVisibility(View.GONE);
                }
            }else if(type==3){
                avatarView.setImageResource(R.drawable.chat_conv_reply);
                rightText.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);
                nameView.setVisibility(View.GONE);
                rightText.setText(mContext.getString(R.string.im_reply_user_information));
                if (unreadSize > 0) {
                    unreadView.setVisibility(View.VISIBLE);
                    unreadView.setText(unreadSize + "");
                } else {
                    unreadView.setVisibility(View.GONE);
                }
            }else{
                rightText.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                timeTextView.setVisibility(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImageForHeadIcon(room.getAvatarUrl(),avatarView,50);
                nameView.setText(room.getDisplayName());
                if (unreadSize > 0) {
                    unreadView.setVisibility(View.VISIBLE);
                    unreadView.setText(unreadSize + "");
                } else {
                    unreadView.setVisibility(View.GONE);
                }
                if(room.getTime() !=null){
                    Date date = new Date(Long.parseLong(room.getTime()));
                    timeTextView.setText(new SimpleDateFormat("MM-dd HH:mm")
                            .format(date));
                    textView.setText(messageTeamHelp.spliteTeamJson(room.getTeamJson()));
                }
            }
            return convertView;
        }
    }
}
