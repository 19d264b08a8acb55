/*
 * Supplies pages to a view pager of shop pictures, one page per ShopPics entry, and recycles page
 * views through the inherited RecyclingPagerAdapter. Each image URL is the entry's host followed
 * by its name, loaded through ImageLoaderManager. Tapping any image finishes the hosting
 * AmapDetailViewActivity, and every page index reports the same upload icon.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.model.ShopPics;
import com.lantavo.tong.ui.activity.AmapDetailViewActivity;
import com.lantavo.tong.ui.interfaces.IconPagerAdapter;
import com.lantavo.tong.utils.ImageLoaderManager;

import java.util.ArrayList;

public class AmapPageViewDetailAdapter extends RecyclingPagerAdapter implements
		IconPagerAdapter {

	Context mContext;
	private int size;
	/**
	 * Must be non-null, because the constructor calls size() on it.
	 */
	private ArrayList<ShopPics> mUrlStringList;

	public AmapPageViewDetailAdapter(Context context,
			ArrayList<ShopPics> urlList) {
		this.mContext = context;
		this.mUrlStringList = urlList;
		// size is a snapshot taken at construction, while getCount reads the list directly.
		size = mUrlStringList.size();
	}

	public static class ViewHolder {
		ImageView mImageContent;

	}

	private int getPosition(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mUrlStringList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {

		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vp_item_detail_imgview, null);
			holder.mImageContent = (ImageView) convertView
					.findViewById(R.id.img_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// String concatenation never yields null, so the default image appears only when both host
		// and name are empty.
		String urlString = mUrlStringList.get(position).getPicHost()
				+ mUrlStringList.get(position).getPicName();

		if (null == urlString || urlString.length() <= 0) {
			holder.mImageContent.setImageResource(R.drawable.default_image);
		} else {
			ImageLoaderManager.getInstance().displayImage(urlString, holder.mImageContent,
					TongApplication.mW_DP_Screen);
		}

		holder.mImageContent.setOnClickListener(new View.OnClickListener() {

			// mContext must be an AmapDetailViewActivity; with any other context a tap throws
			// ClassCastException.
			@Override
			public void onClick(View v) {
				((AmapDetailViewActivity) mContext).finish();
			}
		});

		return convertView;
	}

	@Override
	public int getIconResId(int index) {

		// Every index returns the same drawable.
		return R.drawable.upload;
	}

}
