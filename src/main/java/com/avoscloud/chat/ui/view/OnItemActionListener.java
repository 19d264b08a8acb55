/*
 * Receives taps and long presses on a BasePullListView row, with its item.
 */
package com.avoscloud.chat.ui.view;

public interface OnItemActionListener<T> {
    void onItemSelected(T item, int position);

    void onItemLongPressed(T item, int position);
}
