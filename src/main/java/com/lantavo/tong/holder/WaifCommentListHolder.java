/*
 * View holder for one message row. The constructor looks up every child view once, and
 * updateItemContent rebinds them from a WhisperModul each time the row is shown. Each branch sets
 * one of two states: the user's header or a blank one, the picture or the default image, the liked
 * or the unliked icon. That way a reused row keeps nothing from its previous item.
 */
package com.lantavo.tong.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.utils.ImageLoaderManager;

/**
 * <p>功能：充电宝留言列表条目对应的Holder类，带留言人的头像和昵称<p/>
 * <p>其他：无<p/>
 */
public class WaifCommentListHolder {
    // 父容器
    public Context mContext;
    // 留言人
    public ImageView mHeadView;
    public TextView mHeadName;
    // 条目组件
    public ImageView mWaifBg;
    public TextView mCommentTx;
    public ImageView mWaifZans;
    public ImageView mWaifComment;
    public TextView mCommentCnt;
    public TextView mZansCnt;

    /**
     * 功能：构造函数，得到view组件
     *
     * @param view 条目View对象
     * @param context 父容器
     */
    public WaifCommentListHolder(View view, Context context) {
        mContext = context;
        mHeadView = (ImageView) view.findViewById(R.id.Tong_head_image);
        mHeadName = (TextView) view.findViewById(R.id.Tong_head_name);
        mWaifBg = (ImageView) view.findViewById(R.id.Tong_bg_image);
        mCommentTx = (TextView) view.findViewById(R.id.Tong_comment_info);
        mWaifZans = (ImageView) view.findViewById(R.id.Tong_ic_zan);
        mWaifComment = (ImageView) view.findViewById(R.id.Tong_ic_comment);
        mCommentCnt = (TextView) view.findViewById(R.id.Tong_comment_count);
        mZansCnt = (TextView) view.findViewById(R.id.Tong_zan_count);
    }

    /**
     * 功能：更新条目数据
     *
     * @param whisperModul 更新数据
     * @param position       条目位置
     */
    public void updateItemContent(WhisperModul whisperModul, final int position) {
        UserInfo user = whisperModul.getWaifUser();
        if (user != null) {
            ImageLoaderManager.getInstance().displayImageForHeadIcon(user.getHeadImage(), mHeadView, 40);
            mHeadName.setText(user.getNickName());
        } else {
            mHeadView.setImageDrawable(null);
            mHeadName.setText("");
        }
        // 没有图片时显示默认图
        String imgUrl = whisperModul.getPicHost() + whisperModul.getPicName();
        if (!TextUtils.isEmpty(whisperModul.getPicName())) {
            // The screen width in dp from TongApplication is passed as the target size.
            ImageLoaderManager.getInstance().displayImage(imgUrl, mWaifBg, TongApplication.mW_DP_Screen);
        } else {
            mWaifBg.setImageResource(R.drawable.tong_list_default);
        }
        mCommentTx.setText(whisperModul.getContent());
        // Counts are truncated to int before display, so 3.0 shows "3", not "3.0".
        mCommentCnt.setText((int) whisperModul.getReplyCnt() + "");
        mZansCnt.setText((int) whisperModul.getZanCnt() + "");
        // 与列表点赞后的图标一致
        if (1 == (int) whisperModul.getIsZan()) {
            mWaifZans.setImageResource(R.drawable.mm_btn_messagepage_like_press);
        } else {
            mWaifZans.setImageResource(R.drawable.mm_btn_messagepage_like_default);
        }
    }
}
