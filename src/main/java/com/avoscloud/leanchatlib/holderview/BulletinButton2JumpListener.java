package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.view.View;

import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

class BulletinButton2JumpListener implements View.OnClickListener {
    final TeamMessageChatItemHolder holder;
    final BulletinModul bulletin;
    final Context context;

    BulletinButton2JumpListener(TeamMessageChatItemHolder teamMessageChatItemHolder, BulletinModul bulletin,
                                Context context) {
        this.holder = teamMessageChatItemHolder;
        this.bulletin = bulletin;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        UTools.ActivityNumberJump.ActivityJumpType clickedItem =
                UTools.ActivityNumberJump.ActivityJumpType.valueOf((int) this.bulletin.getClickButton2Tag());
        // Repeated taps within 800 ms only show a hint instead of jumping again
        if (holder.canJumpOther) {
            UTools.ActivityNumberJump.jumpToDetail(clickedItem, (ChatRoomActivity) context);
            holder.canJumpOther = false;
            TeamMessageChatItemHolder.lastOtherJumpTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now - TeamMessageChatItemHolder.lastOtherJumpTime < 800) {
                UToast.showShortToast("正在跳转中，请稍后...");
            } else {
                UTools.ActivityNumberJump.jumpToDetail(clickedItem, (ChatRoomActivity) context);
            }
            TeamMessageChatItemHolder.lastOtherJumpTime = now;
        }
    }
}
