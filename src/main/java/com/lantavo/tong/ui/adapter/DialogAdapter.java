/*
 * Supplies the rows for an AlertDialog list from a fixed array of CharSequence items, each row
 * with a title, a divider and an optional radio button. The divider is hidden on the last row.
 * When checks are shown, only the row at the select index is checked.
 */
package com.lantavo.tong.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavo.tong.R;

/**
 * 用于AlertDialog提供
 */
public class DialogAdapter extends BaseAdapter {
	/**
	 * Read on each getView call, so a change affects only rows built or rebound afterwards. The
	 * setter does not notify the list.
	 */
	private boolean showChk = true;

	private CharSequence[] _items;

	/**
	 * Set only by the two-argument constructor. Otherwise it stays 0, so the first row is the
	 * checked one.
	 */
	private int select;

	public DialogAdapter(CharSequence[] items) {
		this._items = items;
	}

	public DialogAdapter(CharSequence[] items, int select) {
		this._items = items;
		this.select = select;
	}

	@Override
	public int getCount() {
		return _items.length;
	}

	@Override
	public String getItem(int position) {
		return _items[position].toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogHolder holder = null;
		if (convertView == null) {
			holder = new DialogHolder(this);
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			convertView = inflater
					.inflate(R.layout.dialog_item, null, false);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.checkIv = (RadioButton) convertView
					.findViewById(R.id.check_iv);
			convertView.setTag(holder);
		} else {
			holder = (DialogHolder) convertView.getTag();
		}
		holder.titleTv.setText(getItem(position));
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (showChk) {
			holder.checkIv.setVisibility(View.VISIBLE);
			// Both checked states are set explicitly because a reused row may still be checked
			// from another position.
			if (select == position) {
				holder.checkIv.setChecked(true);
			} else {
				holder.checkIv.setChecked(false);
			}
		} else {
			holder.checkIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	public boolean isShowChk() {
		return showChk;
	}

	public void setShowChk(boolean showChk) {
		this.showChk = showChk;
	}

}
