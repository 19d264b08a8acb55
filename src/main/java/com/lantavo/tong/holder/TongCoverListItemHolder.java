/*
 * Binds one like or reply entry: the commenter's avatar and nickname, an optional reply-to part
 * showing the addressee's nickname, the text, and a top marker shown only for the row at position
 * 1. The constructor looks up the views once, and updateItemContent fills them on each bind.
 */
package com.lantavo.tong.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplys;
import com.lantavo.tong.utils.ImageLoaderManager;

/**
 * <p>功能：点赞、回复列表条目对应的Holder类<p/>
 * <p>其他：无<p/>
 */
public class TongCoverListItemHolder {

    // 条目组件
    public ImageButton headImgBtn;
    public Button userName1Btn;
    public TextView middleTipTV;
    public Button userName2Btn;
    public TextView timeTV;
    public TextView contentTV;
    public ImageView tongTopReply;

    public TongCoverListItemHolder() {}

    /**
     * 功能：构造函数，得到view组件
     *
     * @param view 条目View对象
     */
    public TongCoverListItemHolder(View view) {
        headImgBtn = (ImageButton) view.findViewById(R.id.Tongzans_headimg);
        userName1Btn = (Button) view.findViewById(R.id.Tongzans_username1);
        middleTipTV = (TextView) view.findViewById(R.id.Tongzans_mid_tip_tv);
        userName2Btn = (Button) view.findViewById(R.id.Tongzans_username2);
        timeTV = (TextView) view.findViewById(R.id.Tongzans_cretime);
        contentTV = (TextView) view.findViewById(R.id.Tongzans_content);
        tongTopReply = (ImageView) view.findViewById(R.id.Tong_top_reply);
    }

    /**
     * 功能：更新条目数据
     *
     * @param item     更新数据
     * @param position 条目位置
     */
    public void updateItemContent(TongZansAndReplys item, final int position) {

        String imgUrl = item.getCommentUser().getHeadImage();
        // A null or empty head-image URL shows the default user icon instead of calling the
        // loader.
        if (imgUrl != null && imgUrl.length() > 0)
            ImageLoaderManager.getInstance().displayImageForHeadIcon(imgUrl, headImgBtn, 80);
        else {
            headImgBtn.setImageResource(R.drawable.user_icon_default_main);
        }

        userName1Btn.setText(item.getCommentUser().getNickName());

        //被回复者为空、昵称为空或与评论者昵称相同时不显示回复
        if (item.getCommentToUser() != null && !item.getCommentToUser().getNickName().equals("") && !item.getCommentUser().getNickName().equals(item.getCommentToUser().getNickName())) {
            middleTipTV.setVisibility(View.VISIBLE);
            userName2Btn.setVisibility(View.VISIBLE);
            userName2Btn.setText(item.getCommentToUser().getNickName());
        } else {
            middleTipTV.setVisibility(View.GONE);
            userName2Btn.setVisibility(View.GONE);
        }
        contentTV.setText(item.getContent());
        // Only position 1 shows the marker. Other rows, including position 0, use INVISIBLE rather
        // than GONE, so the marker's space stays reserved and the rows line up.
        if (position == 1) {
            tongTopReply.setVisibility(View.VISIBLE);
        } else {
            tongTopReply.setVisibility(View.INVISIBLE);
        }
    }
}
