package com.avoscloud.leanchatlib.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a view inside a list row once and keeps it in the row's tag for the next bind.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
