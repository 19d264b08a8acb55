/*
 * Shows help questions in a list, one row per HelpModel with its question as the title. Tapping a
 * row opens HelpContentActivity with that entry's answer and question. The backing list is created
 * or taken once in the constructor and then changed in place: addData appends to it and
 * refreshData replaces its contents. Both call notifyDataSetChanged so the list redraws.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.HelpModel;
import com.lantavo.tong.ui.activity.HelpContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:帮助数据展示
 */
public class HelpListAdapter extends BaseAdapter {

    Context mContext;

    /**
     * 数据绑定
     */
    List<HelpModel> mHelpList;

    /**
     * inflater
     */
    private LayoutInflater mInflater;

    public HelpListAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null data argument becomes an empty ArrayList, so mHelpList is never null after
     * construction and addData and refreshData can call addAll and clear on it directly. A
     * non-null list is kept by reference, not copied, so the caller and the adapter see the same
     * contents.
     */
    public HelpListAdapter(Context context, List<HelpModel> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (data != null) {
            mHelpList = data;
        } else {
            mHelpList = new ArrayList<HelpModel>();
        }
    }

    @Override
    public int getCount() {
        return mHelpList != null && mHelpList.size() > 0 ? mHelpList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mHelpList != null && mHelpList.size() > 0 ? mHelpList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View content, ViewGroup parent) {
        ViewHolder holder;
        if (content == null) {
            // A row is inflated only when no recycled view is offered; the ViewHolder kept as its
            // tag lets reused rows skip findViewById.
            content = mInflater.inflate(R.layout.view_help_list_item, null);
            holder = new ViewHolder();
            holder.mHelpItem = content.findViewById(R.id.help_item);
            holder.mTitle = (TextView) content.findViewById(R.id.question);
            content.setTag(holder);
        } else {
            holder = (ViewHolder) content.getTag();
        }
        final HelpModel model = mHelpList.get(position);
        holder.mTitle.setText(model.question);
        // The listener is set again on every bind so that a recycled row opens the model it shows
        // now, not the one it was first built for.
        holder.mHelpItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HelpContentActivity.class);
                // The answer is sent under the key "content" and the question under "question".
                intent.putExtra("content", model.answer);
                intent.putExtra("question", model.question);
                mContext.startActivity(intent);
            }
        });
        return content;
    }

    public void addData(List<HelpModel> helpList) {
        mHelpList.addAll(helpList);
        notifyDataSetChanged();
    }

    public void refreshData(List<HelpModel> helpList) {
        mHelpList.clear();
        mHelpList.addAll(helpList);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        View mHelpItem;
        TextView mTitle;
    }

}
