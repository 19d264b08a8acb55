package com.avoscloud.leanchatlib.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of emotions; an item is the emotion's text.
 */
public class EmotionGridAdapter extends BaseAdapter {
    private final Context context;
    private List<String> emotions = new ArrayList<String>();

    public EmotionGridAdapter(Context context) {
        this.context = context;
    }

    public void setEmotions(List<String> emotions) {
        this.emotions = emotions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public String getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics())));
        }
        view.setText(getItem(position));
        return view;
    }
}
