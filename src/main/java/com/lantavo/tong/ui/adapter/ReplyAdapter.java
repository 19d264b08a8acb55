/*
 * Shows reply records in a list, one row per ReplyListModul, filled in according to its comment
 * type. getView inflates replay_list_item only when no recycled row is given and caches its child
 * views in a ViewHodler stored as the row's tag. After filling the row, getView calls addEvents,
 * which attaches click listeners to the name and image. Each listener builds a parameter map from
 * the item and opens ViewPageActivity through PageManager. The adapter owns one list that addData
 * appends to and refreshData replaces, and each of them calls notifyDataSetChanged afterwards.
 */
package com.lantavo.tong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.ReplyListModul;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The context constructors set this to the caller's list, kept by reference rather than
     * copied, or to a new empty ArrayList when none is given. addData and refreshData therefore
     * also change the caller's list.
     */
    private List<ReplyListModul> mList;

    /**
     * Used to build the inflater and look up strings, and it is cast to Activity for page jumps,
     * so it must be an Activity when rows are clicked.
     */
    Context context;

    public ReplyAdapter() {
    }

    public ReplyAdapter(Context context) {
        this(context, null);
    }

    public ReplyAdapter(Context context, List<ReplyListModul> mList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        if (mList == null) {
            this.mList = new ArrayList<ReplyListModul>();
        } else {
            this.mList = mList;
        }
    }

    /**
     * The tag is the ViewHodler that getView just filled. Because setOnClickListener replaces any
     * earlier listener, a recycled row only ever acts for its latest position, and each click
     * reads the item at that position at click time.
     */
    private void addEvents(final int position, Object tag) {
        ViewHodler hodler = (ViewHodler) tag;
        // Tapping the name sends the reply's comment user as the target user, while the image
        // listener below sends the waif's owner.
        hodler.userName.setOnClickListener(new ParamsOnClickListener(position) {

            @Override
            public void onClick(View v) {
                ReplyListModul modul = (ReplyListModul) getItem(position);
                Map<String, Object> params = new ArrayMap<String, Object>();
                // Ids are narrowed to int before they go into the map.
                params.put("Id", (int) modul.getWaif().getId());
                params.put("GetWaifUserName", modul.getCommentUser().getUserName());
                params.put("GetWaifNickName", modul.getCommentUser().getNickName());
                params.put("GetWaifUserId", (int) modul.getCommentUser().getId());
                params.put("WaifUser", modul.getCommentUser());

                // Logged before WaifModulData and ComeFrom are added, so the log line lacks those
                // two entries.
                LogUtil.e("jumpToPLPanel params=" + params);
                params.put("WaifUser", modul.getCommentUser());
                params.put("WaifModulData", modul.getWaif());
                params.put("ComeFrom", "ReplyActivity");
                PageManager.getInstance().jumpToPage((Activity) context, ViewPageActivity.class, params);
            }
        });
        // Same map keys as the name listener, but the user fields come from the waif's own user,
        // not from the comment user.
        hodler.floaterImg.setOnClickListener(new ParamsOnClickListener(position) {

            @Override
            public void onClick(View v) {
                ReplyListModul modul = (ReplyListModul) getItem(position);
                Map<String, Object> params = new ArrayMap<String, Object>();
                params.put("Id", (int) modul.getWaif().getId());
                params.put("GetWaifUserName", modul.getWaif().getWaifUser().getUserName());
                params.put("GetWaifNickName", modul.getWaif().getWaifUser().getNickName());
                params.put("GetWaifUserId", (int) modul.getWaif().getWaifUser().getId());
                params.put("WaifUser", modul.getWaif().getWaifUser());

                LogUtil.e("jumpToPLPanel params=" + params);

                params.put("WaifModulData", modul.getWaif());
                params.put("ComeFrom", "ReplyActivity");
                PageManager.getInstance().jumpToPage((Activity) context, ViewPageActivity.class, params);
            }
        });
    }


    /**
     * Appends to the end of the existing rows and refreshes the view.
     */
    public void addData(List<ReplyListModul> _list) {
        mList.addAll(_list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is empty, so callers must only ask for positions below
        // getCount.
        if (mList != null && mList.size() > 0) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's own layout parameters are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.replay_list_item, null);
            hodler = new ViewHodler();
            hodler.userName = (TextView) convertView.findViewById(R.id.reply_user_name);
            hodler.msgLeixing = (TextView) convertView.findViewById(R.id.reply_list_type);
            hodler.userSexIc = (ImageView) convertView.findViewById(R.id.reply_user_xingbie);
            hodler.userRepMsg = (TextView) convertView.findViewById(R.id.reply_user_content);
            hodler.userzanTime = (TextView) convertView.findViewById(R.id.reply_user_dianzan);
            hodler.floaterTex1 = (TextView) convertView.findViewById(R.id.floater_tex1);
            hodler.floaterTex2 = (TextView) convertView.findViewById(R.id.floater_tex2);
            hodler.floaterImg = (ImageView) convertView.findViewById(R.id.floater_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // Reads the list directly, so position must be below mList.size().
        ReplyListModul modul = mList.get(position);

        // A reply to a waif that the server no longer sends binds no waif fields.
        if (1 == (int) modul.getCommentType() && modul.getWaif() != null) {
            if (modul.getWaif() != null) {
                //如果是对浮遇的回复
                hodler.msgLeixing.setText(context.getString(R.string.reply_waif));
            }

            // For a reply to a waif, the name and sex shown are those of the waif's owner.
            hodler.userName.setText(modul.getWaif().getWaifUser().getNickName());

            //性别
            if (1 == modul.getWaif().getWaifUser().getSex()) {
                hodler.userSexIc.setImageResource(R.drawable.type_man);
            } else {
                hodler.userSexIc.setImageResource(R.drawable.type_woman);
            }
            hodler.userzanTime.setText(modul.getAddTime());
            hodler.userRepMsg.setText(modul.getContent());

            // Rows are recycled, so both floater text views get an explicit visibility in each
            // branch: type 1 shows floaterTex1 and type 2 shows floaterTex2.
            hodler.floaterTex2.setVisibility(View.GONE);
            hodler.floaterTex1.setVisibility(View.VISIBLE);
            hodler.floaterTex1.setText(modul.getWaif().getContent());

            // The URL is host and name joined with no separator. If either part is null, the image
            // view is cleared.
            if (modul.getWaif().getPicHost() != null && modul.getWaif().getPicName() != null) {
                ImageLoaderManager.getInstance().displayImageForHeadIcon(modul.getWaif().getPicHost() + modul.getWaif().getPicName(), hodler.floaterImg, 220);
            } else {
                hodler.floaterImg.setImageDrawable(null);
            }

        } else if (2 == (int) modul.getCommentType()) {
            //如果有消息显示的
            if (modul.getContent() != null) {
                hodler.msgLeixing.setText(context.getString(R.string.reply_waif));
            }

            // For type 2, the name and sex come from the nested comment's user rather than from
            // the waif.
            hodler.userName.setText(modul.getComment().getCommentUser().getNickName());
            //性别
            if (1 == modul.getComment().getCommentUser().getSex()) {
                hodler.userSexIc.setImageResource(R.drawable.type_man);
            } else {
                hodler.userSexIc.setImageResource(R.drawable.type_woman);
            }

            // The time shown here is the comment user's updateTime, whereas type 1 shows the
            // record's addTime.
            hodler.userzanTime.setText(modul.getCommentUser().getUpdateTime());
            hodler.userRepMsg.setText(modul.getComment().getContent());

            hodler.floaterTex1.setVisibility(View.GONE);
            hodler.floaterTex2.setVisibility(View.VISIBLE);
            hodler.floaterTex2.setText(modul.getContent());
            // Type 2 rows always show the fixed user_icon in the image slot.
            hodler.floaterImg.setImageResource(R.drawable.user_icon);
        }

        // Called on every bind, new or recycled, so listeners always match the current position.
        addEvents(position, hodler);


        return convertView;
    }

    /**
     * Clears and refills the same list object, so callers holding that reference see the change.
     */
    public void refreshData(List<ReplyListModul> _list) {
        mList.clear();
        mList.addAll(_list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    static class ViewHodler {
        public TextView userName;
        public TextView msgLeixing;
        public ImageView userSexIc;
        public TextView userRepMsg;
        public TextView userzanTime;

        public TextView floaterTex1;
        public TextView floaterTex2;
        public ImageView floaterImg;
    }
}
