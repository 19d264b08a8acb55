/*
 * Supplies one pager page per WhisperModul, showing the item's picture and its text. Page views
 * are recycled through RecyclingPagerAdapter, with a ViewHolder kept as each view's tag. The list
 * is held by reference, so the page count follows its current size.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.utils.ImageLoaderManager;

import java.util.ArrayList;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context mContext;
	private int size;
	private ArrayList<WhisperModul> mWhisperModuls;
		
	public ImagePagerAdapter(Context context, ArrayList<WhisperModul> whisperModuls) {
		this.mContext = context;
		mWhisperModuls = whisperModuls;
		// size records the list size at construction only; getCount reads the live list instead.
		size = mWhisperModuls.size();
	}

	@Override
	public int getCount() {
		return mWhisperModuls.size();
	}

	private int getPosition(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_image_index, null);
		
			holder = new ViewHolder();
			holder.mImageContent  =(ImageView)convertView.findViewById(R.id.image_content);
			holder.mContent = (TextView)convertView.findViewById(R.id.text_content);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The default image is used whenever the picture name is null or empty.
		String url = mWhisperModuls.get(position).getPicHost() +mWhisperModuls.get(position).getPicName();
		String contents = mWhisperModuls.get(position).getContent();
		// The URL is the host and the picture name joined with no separator, so host "img/" and
		// name "a.jpg" give "img/a.jpg". It is built even when the name is null, but it is only
		// used on this branch.
		if(mWhisperModuls.get(position).getPicName()!=null && mWhisperModuls.get(position).getPicName().length()>0){
			ImageLoaderManager.getInstance().displayImage(url , holder.mImageContent , TongApplication.mW_DP_Screen);
		}else{
			holder.mImageContent.setImageResource(R.drawable.android_default_head);
		}
		// A null content leaves the TextView holding whatever text it already had.
		if(contents!=null){
			holder.mContent.setText(contents);
		}
		
		return convertView;
	}

	private static class ViewHolder {
		ImageView mImageContent;
		TextView mContent;
	}

}
