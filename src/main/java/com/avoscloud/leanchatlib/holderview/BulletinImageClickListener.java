package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.ui.activity.BaseWebViewActivity;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

/**
 * A tap on a bulletin's picture opens its page (an apk is downloaded), or else jumps to the
 * screen its tag names; a tag of 0 does nothing.
 */
class BulletinImageClickListener implements View.OnClickListener {
    final TeamMessageChatItemHolder holder;
    final BulletinModul bulletin;
    final Context context;

    BulletinImageClickListener(TeamMessageChatItemHolder teamMessageChatItemHolder, BulletinModul bulletin,
                               Context context) {
        this.holder = teamMessageChatItemHolder;
        this.bulletin = bulletin;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = bulletin.getClickImageUrl();
        if (url != null && !url.equals("")) {
            if (url.contains("apk")) {
                UTools.updateHeple.openDownLoadService(PageManager.getInstance().getApplicationContext(), url, "版本更新");
            } else {
                Intent intent = new Intent();
                intent.putExtra("web_view_url_string", url);
                intent.putExtra("web_view_tile_name", "公告");
                intent.setClass((ChatRoomActivity) context, BaseWebViewActivity.class);
                ((ChatRoomActivity) context).startActivity(intent);
            }
        } else if (bulletin.getClickImageTag() != 0) {
            UTools.ActivityNumberJump.ActivityJumpType jumpType =
                    UTools.ActivityNumberJump.ActivityJumpType.valueOf((int) bulletin.getClickImageTag());
            // Repeated taps within 800 ms only show a hint instead of jumping again
            if (holder.canJumpDetail) {
                UTools.ActivityNumberJump.jumpToDetail(jumpType, (ChatRoomActivity) context);
                holder.canJumpDetail = false;
                TeamMessageChatItemHolder.lastBulletinJumpTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if (now - TeamMessageChatItemHolder.lastBulletinJumpTime < 800) {
                    UToast.showShortToast("正在跳转中，请稍后...");
                } else {
                    UTools.ActivityNumberJump.jumpToDetail(jumpType, (ChatRoomActivity) context);
                }
                TeamMessageChatItemHolder.lastBulletinJumpTime = now;
            }
        }
    }
}
