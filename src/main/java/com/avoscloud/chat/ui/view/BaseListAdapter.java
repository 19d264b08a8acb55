/*
 * Holds the rows in one list and tells the list view after each change; subclasses supply getView.
 */
package com.avoscloud.chat.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over datas; subclasses make the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> datas = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        // Null becomes an empty list, so getCount and getItem never see null; the given list is
        // held by reference, not copied.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addAll(List<T> more) {
        // more must not be null; the rows are appended to the list currently held.
        datas.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when rows change.
        return position;
    }
}
