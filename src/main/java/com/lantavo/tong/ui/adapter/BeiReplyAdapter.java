/*
 * Binds a list of ReplyListModul items to rows of adapter_layout2 and handles taps on each row.
 * getView reuses the ViewHodler stored as the row's tag and fills it by comment type: type 1 shows
 * the post's text and picture, and type 2 shows the replied-to comment's text and a fixed icon. It
 * then calls addEvents to attach click handlers. Tapping the reply area asks the hosting
 * BeiReplyActivity to show its input box, passing an ItemOnClickListener whose send tap calls
 * sendContent, which posts the reply and reports the outcome with toasts. The click handlers cast
 * context to BeiReplyActivity or Activity, so the adapter must be built with that activity.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.network.bean.waiflist.ReplyListModul;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplysBean;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.BeiReplyActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeiReplyAdapter extends BaseAdapter {
    /**
     * If a list is passed to the constructor, that same object is kept, so refreshData and addData
     * change the caller's list as well.
     */
    private List<ReplyListModul> mList;
    private LayoutInflater layoutInflater;

    /**
     * One loader is shared by every reply this adapter sends.
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    /**
     * The click handlers cast this to BeiReplyActivity, and opening ViewPageActivity casts it to
     * Activity, so it must be that activity.
     */
    Context context;

    /**
     * Leaves mList, layoutInflater and context null. getCount and getItem cope with a null list,
     * but getView, refreshData and addData need one of the other constructors.
     */
    public BeiReplyAdapter() {

    }

    public BeiReplyAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list is replaced by an empty ArrayList, so clear and addAll in refreshData and
     * addData always have a list to act on.
     */
    public BeiReplyAdapter(Context context, List<ReplyListModul> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        if (list == null) {
            this.mList = new ArrayList<ReplyListModul>();
        } else {
            this.mList = list;
        }
    }

    /**
     * Replaces the contents in place. Passing mList itself leaves it empty, because clear runs
     * before addAll.
     */
    public void refreshData(List<ReplyListModul> newList) {
        mList.clear();
        mList.addAll(newList);
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end, for example for the next page, and keeps the rows already shown.
     */
    public void addData(List<ReplyListModul> newList) {
        mList.addAll(newList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty list.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty; otherwise List.get throws for a position
        // outside the list.
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            // Runs only when there is no row to recycle; the holder created here is stored as the
            // tag so later binds skip the findViewById calls.
            convertView = layoutInflater.inflate(R.layout.adapter_layout2, null);
            viewHodler = new ViewHodler();
            viewHodler.userImg = (ImageView) convertView.findViewById(R.id.userHeadImg);
            viewHodler.userName = (TextView) convertView.findViewById(R.id.userTitle);
            viewHodler.userLeibie = (TextView) convertView.findViewById(R.id.pinglunText);
            viewHodler.userSexIc = (ImageView) convertView.findViewById(R.id.userSexImg);
            viewHodler.userRepMsg = (TextView) convertView.findViewById(R.id.msgText);
            viewHodler.userzanTime = (TextView) convertView.findViewById(R.id.conterTime);
            viewHodler.floaterTex1 = (TextView) convertView.findViewById(R.id.imgFrom1);
            viewHodler.floaterTex2 = (TextView) convertView.findViewById(R.id.imgFrom2);
            viewHodler.floaterImg = (ImageView) convertView.findViewById(R.id.floaterImg);

            viewHodler.mReplyBtn = (RelativeLayout) convertView.findViewById(R.id.ReplyBtn);
            convertView.setTag(viewHodler);
        } else {
            // A recycled row still shows whatever its last item set, so each branch below resets
            // every view it uses, including which of the two floater texts is visible.
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Reads mList directly, so position must be within the list.
        ReplyListModul mReplyListModul = mList.get(position);

        ImageLoaderManager.getInstance().displayImageForHeadIcon(mReplyListModul.getCommentUser().getHeadImage(), viewHodler.userImg, 80);
        // Only types 1 and 2 are handled. For any other value the texts, icons and picture are not
        // rebound, and a recycled row keeps its earlier item's content.
        if (1 == (int) mReplyListModul.getCommentType()) {
            viewHodler.userLeibie.setText(context.getString(R.string.msg_PinglunText));
            viewHodler.userName.setText(mReplyListModul.getCommentUser().getNickName());
            // Sex value 1 selects xingbie_nan; any other value, including 0, selects xingbie_nv.
            if (1 == mReplyListModul.getCommentUser().getSex()) {
                viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nan);
            } else {
                viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nv);
            }
            viewHodler.userzanTime.setText(mReplyListModul.getAddTime());
            viewHodler.userRepMsg.setText(mReplyListModul.getContent());

            viewHodler.floaterTex2.setVisibility(View.GONE);
            viewHodler.floaterTex1.setVisibility(View.VISIBLE);
            viewHodler.floaterTex1.setText(mReplyListModul.getWaif().getContent());
            // The picture URL is host plus name, for example "h/" + "a.jpg" gives "h/a.jpg". If
            // either part is null, the image is cleared so a recycled row does not show the
            // previous picture.
            if (null != mReplyListModul.getWaif().getPicHost() && null != mReplyListModul.getWaif().getPicName()) {
                ImageLoaderManager.getInstance().displayImageForHeadIcon(mReplyListModul.getWaif().getPicHost() + mReplyListModul.getWaif().getPicName(), viewHodler.floaterImg, 220);
            } else {
                viewHodler.floaterImg.setImageDrawable(null);
            }

        } else if (2 == (int) mReplyListModul.getCommentType()) {
            viewHodler.userLeibie.setText(context.getString(R.string.msg_PinglunText));
            viewHodler.userName.setText(mReplyListModul.getCommentUser().getNickName());
            if (1 == mReplyListModul.getCommentUser().getSex()) {
                viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nan);
            } else {
                viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nv);
            }
            viewHodler.userzanTime.setText(mReplyListModul.getAddTime());
            viewHodler.userRepMsg.setText(mReplyListModul.getContent());

            // For type 2, floaterTex1 is hidden and floaterTex2 shows the content of the comment
            // that was replied to.
            viewHodler.floaterTex1.setVisibility(View.GONE);
            viewHodler.floaterTex2.setVisibility(View.VISIBLE);
            viewHodler.floaterTex2.setText(mReplyListModul.getComment().getContent());
            // Type 2 rows always show this fixed drawable in place of a post picture.
            viewHodler.floaterImg.setImageResource(R.drawable.beihuifu_huifu);
        }
        // Runs on every bind, so a recycled row's listeners are replaced with ones for its new
        // position.
        addEvents(position, viewHodler);
        return convertView;
    }

    /**
     * 设置点击事件
     *
     * @param position
     * @param viewHolder
     */
    private void addEvents(int position, Object viewHolder) {
        final ViewHodler viewHodler = (ViewHodler) viewHolder;
        // The item is looked up at tap time from the current list, using the position captured
        // when the row was bound.
        viewHodler.mReplyBtn.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ReplyListModul mReplyListModul = (ReplyListModul) getItem(position);
                BeiReplyActivity mContext = (BeiReplyActivity) context;
                // The input prompt is the img_Reply string, then the commenter's nickname, then
                // ":". The ItemOnClickListener carries the same position, so Send replies to this
                // row's comment.
                mContext.showInputView(position, v, context.getString(R.string.img_Reply) + mReplyListModul.getCommentUser().getNickName() + ":", new ItemOnClickListener(this.position));
            }
        });
        // Tapping the picture opens ViewPageActivity for the post, passing its id, its owner's
        // name, nickname and id, the owner object and the whole post.
        viewHodler.floaterImg.setOnClickListener(new ParamsOnClickListener(position) {

            @Override
            public void onClick(View v) {
                ReplyListModul mReplyListModul = (ReplyListModul) getItem(position);
                Map<String, Object> params = new ArrayMap<String, Object>();
                params.put("Id", (int) mReplyListModul.getWaif().getId());
                params.put("GetWaifUserName", mReplyListModul.getWaif().getWaifUser().getUserName());
                params.put("GetWaifNickName", mReplyListModul.getWaif().getWaifUser().getNickName());
                params.put("GetWaifUserId", (int) mReplyListModul.getWaif().getWaifUser().getId());
                params.put("WaifUser", mReplyListModul.getWaif().getWaifUser());
                // Logged before the full post object and ComeFrom are added, so the log line omits
                // them.
                LogUtil.e("jumpToPLPanel params=" + params);
                params.put("WaifModulData", mReplyListModul.getWaif());//添加歪歪信息
                params.put("ComeFrom", "beiReplyActivity");//来自哪个页面标识
                PageManager.getInstance().jumpToPage((Activity) context, ViewPageActivity.class, params);
            }
        });
        // Tapping the avatar or the nickname opens MeSettingActivity, with the commenter passed as
        // the Serializable extra "user_setting_info".
        viewHodler.userImg.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ReplyListModul mReplyListModul = (ReplyListModul) getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_setting_info", mReplyListModul.getCommentUser());
                intent.putExtras(bundle);
                intent.setClass((BeiReplyActivity) context, MeSettingActivity.class);
                context.startActivity(intent);
            }
        });
        viewHodler.userName.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ReplyListModul mReplyListModul = (ReplyListModul) getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_setting_info", mReplyListModul.getCommentUser());
                intent.putExtras(bundle);
                intent.setClass((BeiReplyActivity) context, MeSettingActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Handles Send in the reply input. The send button's parent must contain the reply input
     * R.id.inpput_view that BeiReplyActivity.showInputView prepares.
     */
    public class ItemOnClickListener implements
            View.OnClickListener {

        /**
         * Fixed when the input opens. At send time getItem reads the current list at this index,
         * so a refresh in between changes which item is used.
         */
        private int position;

        public ItemOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 点击发送后
            View pView = (View) v.getParent();
            // The input is found through the send button's parent, so the two must be siblings in
            // that layout.
            EditText edit = (EditText) pView.findViewById(R.id.inpput_view);
            ReplyListModul mReplyListModul = (ReplyListModul) getItem(position);
            // The text is sent exactly as typed, including an empty string.
            sendContent(mReplyListModul, edit.getText().toString(), edit);
            // The input is hidden and loses focus right away, before the request finishes; its
            // text is cleared only on success.
            pView.setVisibility(View.GONE);
            UTools.OS.onFocusChange(edit, false);
        }
    }

    /**
     * 回复
     *
     * @param mReplyListModul
     * @param content
     * @param edit
     */
    public void sendContent(ReplyListModul mReplyListModul, String content, final EditText edit) {
        // Form fields: the post id and its owner's user name, the reply text, type "1", the
        // commenter's user name as the recipient, and the id of the comment being answered.
        Map<String, String> map = new HashMap<String, String>();
        // The id is cast to int and then appended to "" to make it text.
        map.put("waifId", "" + (int) mReplyListModul.getWaif().getId());//歪歪
        map.put("waifUserName", mReplyListModul.getWaif().getWaifUser().getUserName());
        map.put("content", content);
        map.put("type", "1");
        map.put("toUserName", mReplyListModul.getCommentUser().getUserName());
        map.put("commentId", "" + (int) mReplyListModul.getId());//评论
        // Exactly one of the four callbacks below reports the outcome with a toast.
        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentAdd", map, context, new HHttpDataLoader.HDataListener() {


            @Override
            public void onConnectTimeoutException(String errorJason) {
                UToast.showConnectTimeoutToast();
            }

            @Override
            public void onFinish(String jsonStr) {
                // The response is parsed as TongZansAndReplysBean, but only its result code is
                // read.
                BaseBean baseBean = BaseParser.getInstance().parser(jsonStr, TongZansAndReplysBean.class);
                try {
                    // The try covers only this block and catches only JsonSyntaxException.
                    if (UConstants.SUCCESS == baseBean.getResult()) {

                        // The input is cleared only when the result equals UConstants.SUCCESS, so
                        // on failure the typed text stays for another try.
                        edit.setText("");
                        UToast.showShortToast(context.getString(R.string.msg_show10));
                    } else {
                        UToast.showShortToast(context.getString(R.string.msg_show07));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                UToast.showOnFail();
            }

            @Override
            public void onSocketTimeoutException(String errorMessage) {
                UToast.showSocketTimeoutToast();
            }

        });
    }

    /**
     * Holds one row's views and is stored as the row's tag for reuse.
     */
    static class ViewHodler {
        public ImageView userImg;
        public TextView userName;
        public TextView userLeibie;
        public ImageView userSexIc;
        public TextView userRepMsg;
        public TextView userzanTime;
        public TextView floaterTex1;
        public TextView floaterTex2;
        public ImageView floaterImg;
        public RelativeLayout mReplyBtn;
    }

}
