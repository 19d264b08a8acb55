/*
 * Binds a list of ZanListModul items to rows of adapter_layout3, showing the user who liked a
 * post, their sex icon, the time, and the post's text and picture. getView reuses the ViewHodler
 * stored as the row's tag, fills it from the item, then calls addEvents. Tapping the avatar or the
 * name opens MeSettingActivity for that user, and tapping the picture opens ViewPageActivity for
 * the post. The handlers cast context to BeiZanActivity or Activity, so the adapter must be built
 * with that activity.
 */
package com.lantavo.tong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.ZanListModul;
import com.lantavo.tong.ui.activity.BeiZanActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeiZanAdapter extends BaseAdapter {
    /**
     * If a list is passed to the constructor, that same object is kept, so refreshData and addData
     * change the caller's list as well.
     */
    private List<ZanListModul> mList;//数据
    private LayoutInflater layoutInflater;
    /**
     * Must be a BeiZanActivity, because the avatar and name handlers cast it.
     */
    Context context;

    /**
     * Leaves every field null. getCount and getItem cope with a null list, but getView,
     * refreshData and addData need one of the other constructors.
     */
    public BeiZanAdapter() {

    }

    public BeiZanAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list is replaced by an empty ArrayList, so clear and addAll always have a list to act
     * on.
     */
    public BeiZanAdapter(Context context, List<ZanListModul> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        if (list == null) {
            this.mList = new ArrayList<ZanListModul>();
        } else {
            this.mList = list;
        }
    }

    /**
     * Replaces the contents in place. Passing mList itself leaves it empty, because clear runs
     * before addAll.
     */
    public void refreshData(List<ZanListModul> newList) {
        mList.clear();
        mList.addAll(newList);
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end and keeps the rows already shown.
     */
    public void addData(List<ZanListModul> newList) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            // Runs only when there is no row to recycle; the new holder is stored as the tag for
            // later binds.
            convertView = layoutInflater.inflate(R.layout.adapter_layout3, null);
            viewHodler = new ViewHodler();
            viewHodler.userName = (TextView) convertView.findViewById(R.id.userTitle);
            viewHodler.userSexIc = (ImageView) convertView.findViewById(R.id.userSexImg);
            viewHodler.userHeadIc = (ImageView) convertView.findViewById(R.id.userHeadImg);
            viewHodler.userzanTime = (TextView) convertView.findViewById(R.id.conterTime);
            viewHodler.conten = (TextView) convertView.findViewById(R.id.msgText);
            viewHodler.floaterImg = (ImageView) convertView.findViewById(R.id.floaterImg);
            convertView.setTag(viewHodler);

        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Unlike BeiReplyAdapter, every row is filled the same way, so each view is rebound on
        // every bind.
        ZanListModul mZanListModul = mList.get(position);
        //数据填充
        ImageLoaderManager.getInstance().displayImageForHeadIcon(mZanListModul.getZanUser().getHeadImage(), viewHodler.userHeadIc, 80);
        viewHodler.userName.setText(mZanListModul.getZanUser().getNickName());
        // Sex value 1 selects xingbie_nan; any other value selects xingbie_nv.
        if (1 == mZanListModul.getZanUser().getSex()) {
            viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nan);
        } else {
            viewHodler.userSexIc.setImageResource(R.drawable.xingbie_nv);
        }
        viewHodler.userzanTime.setText(mZanListModul.getAddTime());
        viewHodler.conten.setText(mZanListModul.getWaifModel().getContent());
        // The picture URL is host plus name, for example "h/" + "p.jpg" gives "h/p.jpg".
        ImageLoaderManager.getInstance().displayImageForHeadIcon(mZanListModul.getWaifModel().getPicHost() + mZanListModul.getWaifModel().getPicName(), viewHodler.floaterImg, 220);
        //点击事件
        addEvents(position, viewHodler);
        // Returns the row with its listeners already attached for this position.
        return convertView;
    }

    /**
     * 设置点击事件
     *
     * @param position
     * @param viewHolder
     */
    private void addEvents(int position, Object viewHolder) {
        // The holder arrives as an Object and is cast back here.
        ViewHodler viewHodler = (ViewHodler) viewHolder;
        // The item is looked up at tap time from the current list, using the position captured
        // when the row was bound.
        viewHodler.userHeadIc.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ZanListModul mZanListModul = (ZanListModul) getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_setting_info", mZanListModul.getZanUser());
                intent.putExtras(bundle);
                intent.setClass((BeiZanActivity) context, MeSettingActivity.class);
                context.startActivity(intent);
            }
        });
        // Does the same as the avatar tap, so the name and the avatar both open the liking user's
        // page.
        viewHodler.userName.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ZanListModul mZanListModul = (ZanListModul) getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user_setting_info", mZanListModul.getZanUser());
                intent.putExtras(bundle);
                intent.setClass((BeiZanActivity) context, MeSettingActivity.class);
                context.startActivity(intent);
            }
        });
        // Opens ViewPageActivity for the liked post, passing its id, its owner's name, nickname
        // and id, the owner object and the whole post.
        viewHodler.floaterImg.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                ZanListModul mZanListModul = (ZanListModul) getItem(position);
                Map<String, Object> params = new ArrayMap<String, Object>();
                params.put("Id", (int) mZanListModul.getWaifModel().getId());
                params.put("GetWaifUserName", mZanListModul.getWaifModel().getWaifUser().getUserName());
                params.put("GetWaifNickName", mZanListModul.getWaifModel().getWaifUser().getNickName());
                params.put("GetWaifUserId", (int) mZanListModul.getWaifModel().getWaifUser().getId());
                params.put("WaifUser", mZanListModul.getWaifModel().getWaifUser());
                // Logged before the full post object and ComeFrom are added, so the log line omits
                // them.
                LogUtil.e("jumpToPLPanel params=" + params);
                params.put("WaifModulData", mZanListModul.getWaifModel());//添加歪歪信息
                params.put("ComeFrom", "beiReplyActivity");//来自哪个页面标识
                PageManager.getInstance().jumpToPage((Activity) context, ViewPageActivity.class, params);
            }
        });
    }

    /**
     * Holds one row's views and is stored as the row's tag for reuse.
     */
    static class ViewHodler {
        public TextView userName;//用户姓名
        public ImageView userSexIc;// 用户性别
        public ImageView userHeadIc;//用户头像
        public TextView userzanTime;//通知时间
        public TextView conten;//通知内容
        public ImageView floaterImg;//浮标图片
    }
}
