/*
 * Fills a list view with rows built from ZanListModul entries. Each row shows the waif user's
 * nickname and sex icon, the entry's add time, and the waif model's content and picture. Tapping
 * the name or the picture opens ViewPageActivity with the row's details. getView reuses recycled
 * rows through a holder stored in the view's tag, then rebinds fresh click listeners through
 * addEvents. addData appends to the backing list and refreshData replaces its contents; both then
 * call notifyDataSetChanged so the list redraws.
 */
package com.lantavo.tong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.ZanListModul;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZanAdapter extends BaseAdapter {
	
	/**
	 * Backing list. The two-argument constructor stores the caller's list itself, so addData and
	 * refreshData also change that caller-owned list.
	 */
	private List<ZanListModul> mList;
	
	private LayoutInflater layoutInflater;
	Context context;
	
	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	static class ViewHodler{
		
		public TextView userName;
		public ImageView userSexIc;
		public TextView userzanTime;
		public TextView conten;
		public ImageView floaterImg;
		
		
	}

	/**
	 * Leaves the list, inflater and context unset; getCount then reports 0.
	 */
	public ZanAdapter(){
		
		
	}

	
	public ZanAdapter(Context context){
		this(context,null);
	}
	
	/**
	 * A null list is replaced by an empty ArrayList, so the add and refresh methods can use mList
	 * without a null check.
	 */
	public ZanAdapter(Context context , List<ZanListModul> list){
		this.context=context;
		layoutInflater = LayoutInflater.from(context);
		if(list == null ){
			this.mList = new ArrayList<ZanListModul>();
		}else{			
			this.mList =list;
		}
	}
	
	/**
	 * The list must not be null, since addAll reads it.
	 */
	public void addData(List<ZanListModul> list){
		this.mList.addAll(list);
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		
		// An empty or unset list reports 0 rows.
		return (mList == null || mList.size()<=0) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null for an empty or unset list instead of calling get.
		return (mList == null || mList.size()<=0) ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the view's tag.
		if(null==convertView)
		{
			viewHodler =new ViewHodler();
			convertView =layoutInflater.inflate(R.layout.fragment_dingwei_zan_dongtai_item,null);
			
			viewHodler.userName=(TextView)convertView.findViewById(R.id.user_name);
			viewHodler.userSexIc=(ImageView)convertView.findViewById(R.id.user_sex_ic);
			viewHodler.userzanTime=(TextView)convertView.findViewById(R.id.user_zan_time);
			viewHodler.conten=(TextView)convertView.findViewById(R.id.content);
			viewHodler.floaterImg=(ImageView)convertView.findViewById(R.id.float_image_view);
			
			convertView.setTag(viewHodler);
		}else{
			
			viewHodler = (ViewHodler) convertView.getTag();
			
		}
		// Rows are always rebound here, because a recycled view still shows the data of whatever
		// row it held before.
		ZanListModul zanListModul = mList.get(position);
		viewHodler.userName.setText(zanListModul.getWaifModel().getWaifUser().getNickName());
		
		// Only sex value 1 gets the male icon; any other value, such as 0 or 2, gets the female
		// icon.
		if(1==zanListModul.getWaifModel().getWaifUser().getSex()){
			
			viewHodler.userSexIc.setImageResource(R.drawable.male_ic);
			
		}else{
			
			viewHodler.userSexIc.setImageResource(R.drawable.femal_ic);
		}
		viewHodler.userzanTime.setText(zanListModul.getAddTime());
		viewHodler.conten.setText(zanListModul.getWaifModel().getContent());
		
		// The image address is the picture host and picture name joined with no separator.
		ImageLoaderManager.getInstance().displayImageForHeadIcon(zanListModul.getWaifModel().getPicHost()+
				zanListModul.getWaifModel().getPicName(), viewHodler.floaterImg, 220);
		
		// Listeners are set again on every bind, so a recycled view's clicks use the current
		// position and not the row it held before.
		addEvents(position, viewHodler);
		
		return convertView;
	}
	
	
	
	/**
	 * Clears the list in place and refills it, so the adapter keeps the same list object.
	 */
	public void refreshData(List<ZanListModul> list){
		
		this.mList.clear();
		this.mList.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The context is cast to Activity when a row is clicked, so a click needs the adapter to have
	 * been built with an Activity. Each listener reads its item through getItem at click time. The
	 * ids are cast to int before the map boxes them.
	 */
	private void addEvents(final int position , Object obj){
		
		ViewHodler hodler =(ViewHodler)obj;

		// A name tap sends the name and id of the waif user shown in the row. Id and WaifModulData
		// come from the waif model.
		hodler.userName.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				ZanListModul zanListModul = (ZanListModul) getItem(position);
				Map<String, Object> params = new ArrayMap<String, Object>();
				params.put("Id", (int) zanListModul.getWaifModel().getId());

				params.put("GetWaifUserName", zanListModul.getWaifModel().getWaifUser().getUserName());
				params.put("GetWaifNickName", zanListModul.getWaifModel().getWaifUser().getNickName());

				params.put("GetWaifUserId", (int) zanListModul.getWaifModel().getWaifUser().getId());
				params.put("WaifUser", zanListModul.getWaifModel().getWaifUser());
				
				// This logs the map before WaifModulData and ComeFrom are added, so those two keys
				// never appear in the log.
				LogUtil.e("jumpToPLPanel params=" + params);
				params.put("WaifUser", zanListModul.getWaifModel().getWaifUser());
				params.put("WaifModulData", zanListModul.getWaifModel());

				// The image tap sends "zanActivity"; ViewPageActivity reloads comments and likes
				// for either marker.
				params.put("ComeFrom", "ZanActivity");
				PageManager.getInstance().jumpToPage((Activity)context, ViewPageActivity.class, params);
				
				
			}
		});
		
		// An image tap sends the waif model's own user too.
		hodler.floaterImg.setOnClickListener(new ParamsOnClickListener(position) {
			
			
			
			
			@Override
			public void onClick(View v) {
				ZanListModul zanListModul = (ZanListModul) getItem(position);
				Map<String, Object> params = new ArrayMap<String, Object>();

				params.put("Id", (int) zanListModul.getWaifModel().getId());

				params.put("GetWaifUserName", zanListModul.getWaifModel().getWaifUser().getUserName());
				params.put("GetWaifNickName", zanListModul.getWaifModel().getWaifUser().getNickName());

				params.put("GetWaifUserId", (int) zanListModul.getWaifModel().getWaifUser().getId());
				params.put("WaifUser", zanListModul.getWaifModel().getWaifUser());
				
				LogUtil.e("jumpToPLPanel params=" + params);
				params.put("WaifModulData", zanListModul.getWaifModel());

				params.put("ComeFrom", "zanActivity");
				PageManager.getInstance().jumpToPage((Activity)context, ViewPageActivity.class, params);
			}

		});
		
	}
	

}
