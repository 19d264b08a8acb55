/*
 * Fills a ListView with AboutModel rows through a view-holder pattern, and each row's look and
 * action are fixed by its position rather than by the model. Rows 0 and 1 open
 * AboutContentActivity with the model's content. Row 2 replaces its title with a website link that
 * can be clicked. Row 3 shows a phone label followed by a fixed number, linked as a phone number.
 * Data comes in through the constructor or through addData and refreshData, which change the list
 * in place and notify the view.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.AboutModel;
import com.lantavo.tong.ui.activity.AboutContentActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AboutListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Never null after construction, because a null argument is replaced by an empty list. A list
	 * that is passed in is kept by reference, so addData and refreshData change the caller's list.
	 */
	List<AboutModel> mAboutList;
	Context mContext;

	public AboutListAdapter(Context context) {
		// Passing null selects the empty-list path of the main constructor.
		this(context, null);
	}

	public AboutListAdapter(Context context, List<AboutModel> mAboutList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		if (mAboutList != null) {
			this.mAboutList = mAboutList;
		} else {
			this.mAboutList = new ArrayList<AboutModel>();
		}

	}

	/**
	 * The argument must not be null, since addAll throws NullPointerException on null.
	 */
	public void addData(List<AboutModel> list) {
		mAboutList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (null != mAboutList && mAboutList.size() > 0) {
			count = mAboutList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// An empty list yields null for any position. Otherwise an out-of-range position throws
		// from get.
		if (null != mAboutList && mAboutList.size() > 0) {
			obj = mAboutList.get(position);
		}

		return obj;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows inflate the layout and cache their three views in a holder tag. Recycled
		// rows read the holder back instead of searching the views again.
		if (convertView == null) {
			// The null parent here is what the class-level InflateParams suppression covers.
			convertView = mInflater.inflate(R.layout.item_about, null);
			holder = new ViewHolder();
			holder.mHelpItem = convertView.findViewById(R.id.help_item);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.text_title);
			holder.mImg = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AboutModel model = mAboutList.get(position);

		holder.mTitle.setText(model.title);

		// A list with fewer than four rows never reaches the later cases, and rows past index 3
		// show only their title.
		switch (position) {
		case 0:
		case 1:
			holder.mImg.setImageResource(R.drawable.kefu);
			holder.mHelpItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// model is final so this listener can open the content of the row that was
					// bound.
					Intent i = new Intent(mContext, AboutContentActivity.class);
					i.putExtra("content", model.content);
					mContext.startActivity(i);
				}
			});
			break;
		case 2:
			String urlLink = "http://www.powerbank.example";
			// This row's model title is overwritten with the fixed link text.
			holder.mTitle.setText(urlLink);
			holder.mTitle.setAutoLinkMask(Linkify.ALL);
			// The auto-link mask creates the link spans, and the movement method lets taps reach
			// them.
			holder.mTitle.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 3:
			holder.mImg.setImageResource(R.drawable.phone);
			String tel = mContext.getString(R.string.about_tel)
					+ "4001234567";
			holder.mTitle.setText(tel);
			holder.mTitle.setAutoLinkMask(Linkify.ALL);
			// addLinks turns the appended number into a tappable phone link.
			Linkify.addLinks(holder.mTitle, Linkify.PHONE_NUMBERS);
			break;

		default:
			break;
		}

		return convertView;
	}

	public void refreshData(List<AboutModel> list) {
		// Clearing and adding in place keeps the list reference held since construction.
		this.mAboutList.clear();
		this.mAboutList.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView mTitle;
		View mHelpItem;
		ImageView mImg;
	}
}
