/*
 * Adapts a list of NearShopInfoModel to rows of fragment_near_shop_people_item and leaves all
 * per-row binding to NearShopPeopleListHolder. The holder is built once per inflated view and kept
 * as its tag. On each bind it gets the row's model and position through updateItemContent.
 * refreshData swaps the list and redraws.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lantavo.tong.R;
import com.lantavo.tong.holder.NearShopPeopleListHolder;
import com.lantavo.tong.model.NearShopInfoModel;

import java.util.ArrayList;

public class NearShopPeopleAdapter extends BaseAdapter{

	public Context mContext;
	public ArrayList<NearShopInfoModel> mNearListInfoModels;
	public NearShopPeopleAdapter(Context context,ArrayList<NearShopInfoModel> nearListInfoModels) {
		this.mContext = context;
		this.mNearListInfoModels = nearListInfoModels;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getView is not called for any.
		return (mNearListInfoModels != null && mNearListInfoModels.size() > 0) ? mNearListInfoModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mNearListInfoModels != null && mNearListInfoModels.size() > 0) ? mNearListInfoModels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearShopPeopleListHolder shopPeopleListHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_near_shop_people_item, null);
			// The holder is given the context and the new view once; recycled views reuse it from
			// the tag.
			shopPeopleListHolder = new NearShopPeopleListHolder(mContext, convertView);
			convertView.setTag(shopPeopleListHolder);
		}else{
			shopPeopleListHolder = (NearShopPeopleListHolder) convertView.getTag();
		}
		// Reads the list directly, relying on getCount having reported a positive size.
		shopPeopleListHolder.updateItemContent(mNearListInfoModels.get(position), position);
		
		return convertView;
	}
	/**
	 * Replaces the reference; a null argument is allowed and shows an empty list.
	 */
	public void refreshData(ArrayList<NearShopInfoModel> shopInfoModels){
		this.mNearListInfoModels = shopInfoModels;
		notifyDataSetChanged();
	}
}
