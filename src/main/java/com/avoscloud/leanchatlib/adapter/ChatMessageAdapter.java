/*
 * Draws chat messages as rows, choosing a left or right base layout by whether the message is the
 * user's own, and a holder by sender and message type. The team account's client id is read once
 * from the stored system arguments when the adapter is built; messages from it go to
 * TeamMessageChatItemHolder, and others go to image, audio or text holders by reserved type. The
 * list is held by reference and changed through setMessages, addItem and updateMessage; only the
 * last two notify the view.
 */
package com.avoscloud.leanchatlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.leanchatlib.R;
import com.avoscloud.leanchatlib.holderview.AudioChatItemHolder;
import com.avoscloud.leanchatlib.holderview.ChatItemHolder;
import com.avoscloud.leanchatlib.holderview.IMessageActionListener;
import com.avoscloud.leanchatlib.holderview.ImageChatItemHolder;
import com.avoscloud.leanchatlib.holderview.TeamMessageChatItemHolder;
import com.avoscloud.leanchatlib.holderview.TextChatItemHolder;
import com.avoscloud.leanchatlib.message.MessageUtils;
import com.avoscloud.leanchatlib.model.ConversationType;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The bubbles of a chat, oldest first: the other side's on the left, the own on the right. The
 * context is the chat screen itself, which the bubbles' buttons start screens from. Messages of
 * the team account are its notices (JSON cards) or plain texts.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private final Context context;
    private final ConversationType conversationType;
    /**
     * Starts empty, so getCount works before setMessages is called.
     */
    private List<MessageRecord> messages = new ArrayList<MessageRecord>();
    private IMessageActionListener listener;
    private final String teamClientId;

    public ChatMessageAdapter(Context context) {
        // Defaults to a one-to-one chat, which hides sender names.
        this(context, ConversationType.Single);
    }

    public ChatMessageAdapter(Context context, ConversationType conversationType) {
        this.context = context;
        this.conversationType = conversationType;
        systemArgsGetBean args = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");
        // With no stored arguments teamClientId is null, and no message is treated as a team
        // message.
        teamClientId = args == null ? null : args.getLaidianTeamLeancloudClientId();
    }

    public void setMessageActionListener(IMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * getItems and getMessages return the same live list.
     */
    public List<MessageRecord> getItems() {
        return messages;
    }

    public List<MessageRecord> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageRecord> messages) {
        // This does not notify the view; the new list shows on the next notifyDataSetChanged.
        this.messages = messages;
    }

    public void addItem(MessageRecord message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    public void updateMessage(MessageRecord message, int position) {
        // The position must lie inside the list; ChatSendCallback calls this only when
        // updateMessageStatus returned a position other than -1.
        messages.set(position, message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageRecord getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // Each row is made anew: the holders add their content views to the row they are given.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageRecord message = messages.get(position);
        boolean isLeft = !MessageUtils.isMine(message);
        // convertView is ignored: each call inflates a fresh base row, with parent given for
        // layout parameters but not attached.
        View view = LayoutInflater.from(context).inflate(
                isLeft ? R.layout.chat_item_base_left : R.layout.chat_item_base_right, parent, false);
        if (teamClientId != null && teamClientId.equals(message.getFrom())) {
            // A team message whose trimmed text starts with "{" is taken as a notice card in JSON;
            // any other text, e.g. "hello", is shown as plain text.
            boolean isBulletin = message.getText() != null && message.getText().trim().startsWith("{");
            new TeamMessageChatItemHolder(context, message, position, view, isLeft, isBulletin)
                    .setMessageListener(listener);
            return view;
        }
        ChatItemHolder holder;
        // Any type other than image or audio, including unknown ones, falls back to the text
        // holder.
        AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType());
        if (type == AVIMReservedMessageType.ImageMessageType) {
            holder = new ImageChatItemHolder(context, view, isLeft);
        } else if (type == AVIMReservedMessageType.AudioMessageType) {
            holder = new AudioChatItemHolder(context, view, isLeft);
        } else {
            holder = new TextChatItemHolder(context, view, isLeft);
        }
        // The listener is set before bindMessage, so the bound row already has it when it is
        // drawn.
        holder.setMessageListener(listener);
        holder.bindMessage(message, position, context);
        // a one-to-one chat needs no sender names
        holder.nameView.setVisibility(conversationType == ConversationType.Group ? View.VISIBLE : View.GONE);
        return view;
    }
}
