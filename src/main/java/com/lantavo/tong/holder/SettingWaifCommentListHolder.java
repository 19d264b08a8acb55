package com.lantavo.tong.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.utils.ImageLoaderManager;

/**
 * <p>功能：Tong列表条目对应的Holder类<p/>
 * <p>其他：无<p/>
 */
public class SettingWaifCommentListHolder {
    // 父容器
    public Context mContext;
    // 条目组件
    public ImageView mWaifBg;
    public TextView mCommentTx;
    public ImageView mWaifZans;
    public ImageView mWaifComment;
    public TextView mCommentCnt;
    public TextView mZansCnt;

    public SettingWaifCommentListHolder() {}

    /**
     * 功能：构造函数，得到view组件
     *
     * @param view 条目View对象
     * @param context 父容器
     */
    public SettingWaifCommentListHolder(View view, Context context) {
        mContext = context;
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
        // String concatenation never yields null, because a null part becomes the text "null", so
        // the picture name is tested: the default drawable is used whenever it is null or empty.
        String imgUrl = whisperModul.getPicHost() + whisperModul.getPicName();
        if (whisperModul.getPicName() != null && whisperModul.getPicName().length() > 0)
            ImageLoaderManager.getInstance().displayImageForHeadIcon(imgUrl, mWaifBg, TongApplication.mW_DP_Screen);
        else {
            mWaifBg.setImageResource(R.drawable.tong_list_default);
        }

        mCommentTx.setText(whisperModul.getContent());
        // Reply and like counts are truncated to int before being shown as text.
        mCommentCnt.setText((int) whisperModul.getReplyCnt() + "");

        mZansCnt.setText((int) whisperModul.getZanCnt() + "");

        // Only an isZan value of 1 counts as liked; every other value shows the unliked icon.
        if (1 == (int) whisperModul.getIsZan()) {
            mWaifZans.setImageResource(R.drawable.ic_zaned);
        } else {
            mWaifZans.setImageResource(R.drawable.ic_zan);
        }

    }
}
