/*
 * Shows a grid of images in one of two modes. LocalResource binds drawable ids from an Integer
 * array into an inflated layout. RemateAndFile binds path or URL strings into square cells built
 * in code and loaded through ImageLoaderManager. A list of TongZansAndReplys is first turned into
 * their users' head-image paths, and tapping such a cell opens MeSettingActivity for that user.
 * dataType decides which backing data getCount, getItem and getView read, so it has to match the
 * constructor that filled that data.
 */
package com.lantavo.tong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.ui.TwoWayAbsListView;
import com.lantavo.tong.R;
import com.lantavo.tong.control.RoundImageButton;
import com.lantavo.tong.control.SquareLayout;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplys;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.DisplayUtil;
import com.lantavo.tong.utils.ImageLoaderManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 展示图片的控件
 * 支持本地资源/网络或文件路径
 * setDataType 为标志位
 */
public class ImageShowGridAdapter extends BaseAdapter {

	/**
	 * 单元格宽度(dp)
	 */
	private int cellWidth = 50;
	
	/**
	 * 单元格高度(dp)
	 */
	private int cellHeight = 50;
	
	/**
	 * 支持数据类型
	 */
	public enum EDataType{
		/**本地资源*/
		LocalResource,
		/**文件路径*/
		RemateAndFile,
	};
	
	public enum ERoundType{
		/**无*/
		Null,
		/**圆角*/
		Round,
		/**圆*/
		Circle,
	};
	
	private EDataType dataType = EDataType.RemateAndFile;
	
	Context mContext;
	
	/**
	 * Image paths for RemateAndFile mode.
	 */
	private List<String> mItems;
	
	private Integer[] mItemResources;
	private String[] mItemTexts;
	
	/**
	 * Index-aligned with mItems when built from replies; it stays null for plain string lists, so
	 * taps on those cells do nothing.
	 */
	List<UserInfo> mUsers;            //给的标签对应的用户信息
	
	/**
	 * 圆角类型
	 */
	private ERoundType mRoundType = ERoundType.Null;
	
	public ImageShowGridAdapter(Context pcntx,List<?> items){
		this(pcntx, items, ERoundType.Null);
	}
	
	/**
	 * mItems is either the converted reply list or the given list used directly as strings.
	 */
	public ImageShowGridAdapter(Context pcntx,List<?> items,ERoundType roundType){
		mContext = pcntx;
		mItems = getAllImagePath(items);
		dataType = EDataType.RemateAndFile;
		
		mRoundType = roundType;
	}
	
	/**
	 * The data type is set after delegating, so it overrides the RemateAndFile value set by the
	 * delegated constructor.
	 */
	public ImageShowGridAdapter(Context pcntx,List<?> items,
			EDataType pDataType,ERoundType roundType) {
		this(pcntx, items , roundType);
		dataType = pDataType;
	}

	public ImageShowGridAdapter(Context pcntx, Integer[] resourceList,
			String[] texts) {
		this(pcntx, resourceList,texts, ERoundType.Null);
	}

	public ImageShowGridAdapter(Context pcntx, Integer[] resourceList,
			String[] texts ,ERoundType roundType) {
		mContext = pcntx;
		mItemResources = resourceList;
		mItemTexts = texts;
		mRoundType = roundType;
		dataType = EDataType.LocalResource;
	}


	
	/**
	 * Position comes from ParamsOnClickListener and indexes mUsers. mContext is cast to Activity,
	 * so it must be one for the tap to open the profile.
	 */
	private void addEvents(int position,final ImageButton iv){
		iv.setOnClickListener(new ParamsOnClickListener(position){
			@Override
			public void onClick(View v) {
				if(mUsers!=null){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("user_setting_info" , (Serializable) mUsers.get(position));
					intent.putExtras(bundle);
					intent.setClass((Activity)mContext, MeSettingActivity.class);
					((Activity)mContext).startActivity(intent);
				}
			}
		});
	}

	private List<String> getAllImagePath(List<?> items) {
		
		// The type is judged from the first element only. An empty or null list is returned as it
		// is.
		if(items!=null && items.size()>0&& 
				items.get(0).getClass().equals(TongZansAndReplys.class)){
			return getAllImagePathByReply((List<TongZansAndReplys>)items);
		}
		return (List<String>) items;
	}
	
	
	private List<String> getAllImagePathByReply(List<TongZansAndReplys> items) {
		// The list is reused and cleared, so it holds only the current items; index i of the
		// returned paths and of mUsers refer to the same user.
		if(mUsers == null){
			mUsers = new ArrayList<UserInfo>();
		}
		mUsers.clear();
		List<String> tempList = new ArrayList<String>();
		for(TongZansAndReplys imageItem : items){
			tempList.add(imageItem.getZanUser().getHeadImage());
			mUsers.add(imageItem.getZanUser());
		}
		return tempList;
	}
	
	private List<String> getAllImagePathByOriginaSongReply(List<TongZansAndReplys> items) {
		if(mUsers == null){
			mUsers = new ArrayList<UserInfo>();
		}
		mUsers.clear();
		List<String> tempList = new ArrayList<String>();
		for(TongZansAndReplys imageItem : items){
			tempList.add(imageItem.getZanUser().getHeadImage());
			mUsers.add(imageItem.getZanUser());
		}
		return tempList;
	}
	
	private int getPositionId(int pos){
		return mItemResources[pos];
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	@Override
	public int getCount() {
		// In LocalResource mode mItemResources must be non-null. In the other mode a null list
		// counts as zero cells.
		return EDataType.LocalResource == dataType?
				mItemResources.length
				:
				(mItems == null?0:mItems.size());
	}
	
	public EDataType getDataType(){
		return dataType;
	}

	@Override
	public Object getItem(int position) {
		return EDataType.LocalResource == dataType?
				mItemResources[position]
				:
				mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageButton iv = null;
		if(convertView == null){
			if(EDataType.LocalResource == dataType){
				convertView = View.inflate(mContext, R.layout.item_grid_record_palces, null);
				iv = (ImageButton) convertView.findViewById(R.id.imageView);
			} else {
				SquareLayout sl = new SquareLayout(mContext);
				// Cell size is converted from dp to px, so the default of 50 gives 50dp square
				// cells.
				TwoWayAbsListView.LayoutParams params = new TwoWayAbsListView.LayoutParams(DisplayUtil.dip2px(mContext,cellWidth),DisplayUtil.dip2px(mContext,cellHeight));
				sl.setLayoutParams(params);
				sl.setGravity(Gravity.CENTER);
				// Circle differs from Round only by the setRectAdius(90) call on the same
				// RoundImageButton class.
				if(mRoundType == ERoundType.Null){
					iv = new ImageButton(mContext.getApplicationContext());
				}else if(mRoundType == ERoundType.Round){
					iv = new RoundImageButton(mContext.getApplicationContext());
				}else if(mRoundType == ERoundType.Circle){
					iv = new RoundImageButton(mContext.getApplicationContext());
					((RoundImageButton)iv).setRectAdius(90);
				}
				// The button fills its square.
				iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				iv.setBackgroundResource(R.drawable.button_alertview_night);
				iv.setPadding(0, 0, 0, 0);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				sl.addView(iv);
				// The button is kept as the square's tag so a recycled cell gets it back with
				// getTag.
				sl.setTag(iv);
				convertView = sl;
			}
		} else{
			if(EDataType.LocalResource == dataType){
				iv = (ImageButton) convertView.findViewById(R.id.imageView);
			} else {
				iv = (ImageButton) convertView.getTag();
			}
		}
		// The listener is set again on each bind so it carries the current position.
		addEvents(position,iv);
		//本地资源的数据项是资源id，直接设置
		if(EDataType.LocalResource == dataType){
			iv.setImageResource(getPositionId(position));
			return convertView;
		}
		String phuto = (String) getItem(position);
		// A null path shows the default head and clears the tag, so the next non-null path never
		// matches the tag and is always loaded.
		if(phuto == null){
			iv.setImageResource(R.drawable.default_head);
			iv.setTag(null);
		}else{
			// The tag records the loaded path, so rebinding a cell with the same string skips a
			// reload.
			if(!phuto.equals(iv.getTag())){
				iv.setTag(phuto);
				ImageLoaderManager.getInstance().displayImage(phuto, iv,30);
			}
		}
		return convertView;
	}

	/**
	 * Width and height are read only when a cell is created, so new values affect only cells built
	 * afterwards.
	 */
	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	/**
	 * Switching the type after construction changes which data is read, and that data may not have
	 * been filled.
	 */
	public void setDataType(EDataType dataType) {
		this.dataType = dataType;
	}
	
}
