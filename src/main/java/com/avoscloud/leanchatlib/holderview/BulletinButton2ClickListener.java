/*
 * Handles taps on a bulletin's second button, in the same way as the first. A URL containing "apk"
 * starts the app's download service. Otherwise the web view activity opens with the second
 * button's URL and text. showBulletin attaches this listener only when that URL is non-null and
 * non-empty, so the contains check always has a string.
 */
package com.avoscloud.leanchatlib.holderview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.ui.activity.BaseWebViewActivity;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UTools;

class BulletinButton2ClickListener implements View.OnClickListener {
    final TeamMessageChatItemHolder holder;
    final BulletinModul bulletin;
    final Context context;

    BulletinButton2ClickListener(TeamMessageChatItemHolder teamMessageChatItemHolder,  BulletinModul bulletin,
                                Context context) {
        this.holder = teamMessageChatItemHolder;
        this.bulletin = bulletin;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Substring match: any URL with "apk" in it, for example one ending in ".apk", goes to the
        // downloader instead of the web view.
        if (this.bulletin.getClickButton2Url().contains("apk")) {
            UTools.updateHeple.openDownLoadService(PageManager.getInstance().getApplicationContext(),
                    this.bulletin.getClickButton2Url(), "版本更新");
        } else {
            Intent intent = new Intent();
            intent.putExtra("web_view_url_string", this.bulletin.getClickButton2Url());
            intent.putExtra("web_view_tile_name", this.bulletin.getButton2Text());
            // The cast to ChatRoomActivity requires the holder's context to be that activity.
            intent.setClass((ChatRoomActivity) this.context, BaseWebViewActivity.class);
            ((ChatRoomActivity) this.context).startActivity(intent);
        }
    }
}
