/*
 * Feeds a ListView with nearby shop entries held in an in-memory list. Callers push results
 * through appendData for paging or replaceData for a fresh page. getView maps each entry's shop
 * onto a recycled row showing the logo, name, address and three state radio buttons. Each row also
 * carries its Datum under the tag_second key, which the search activity reads back when a row is
 * tapped.
 */
package com.lantavo.tong.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantavo.baselib.model.nearbygetList.Datum;
import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.view.RoundedImageView;
import com.lantavo.tong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的充电桩列表
 */
public class MarkerListAdapter extends BaseAdapter {

	private List<Datum> shopDatas = new ArrayList<Datum>();
	public void appendData(List<Datum> data){
		// Null data adds nothing but still triggers a redraw of the current list.
		if (data != null) {
			shopDatas.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	public void replaceData(List<Datum> data) {
		// Null data leaves the current list and its display untouched; otherwise the list is
		// emptied and refilled through appendData, which sends the change notification.
		if (data != null) {
			shopDatas.clear();
			appendData(data);
		}
	}
	@Override
	public int getCount() {
		return shopDatas.size();
	}
	@Override
	public Object getItem(int position) {
		return shopDatas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		ViewHoder holder;
		// Rows are recycled: a fresh row is inflated once and keeps its ViewHoder as a tag, so
		// later reuse skips the findViewById lookups.
		if (itemView == null) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_marker, null);
			holder = new ViewHoder(itemView);
			itemView.setTag(holder);
		} else {
			holder = (ViewHoder) itemView.getTag();
		}

		Datum shopInfo = (Datum) getItem(position);
		ShopModel shop = shopInfo.getShop();

		// A null or empty logo shows the fixed corner background instead of loading an image.
		if (shop.getLogo() != null && !shop.getLogo().isEmpty()) {
			ImageLoaderUtil.getInstance().displayImageWithCorner(shop.getLogo(), holder.logoImage, 60);
		} else {
			holder.logoImage.setImageResource(R.drawable.background_corner_ablack);
		}

		holder.titleText.setText(shop.getName());
		holder.addressText.setText(shop.getAddress());

		// A lost-link shop shows borrow and return as unavailable whatever its counts. For
		// example, isLostLink 1 with 5 borrowable gives 0, so the borrow radio is unchecked; the
		// ldb count is not affected.
		boolean isLostLink = shop.getIsLostLink() > 0;

		Integer canBorrowCnt = isLostLink ? 0 : shop.getCanBorrowCnt();
		Integer canReturnCnt = isLostLink ? 0 : shop.getCanReturnCnt();
		Integer canLdbCnt = shop.getLdbNum();

		holder.borrowRadio.setChecked(canBorrowCnt > 0);
		holder.returnRadio.setChecked(canReturnCnt > 0);
		// The third radio is hidden entirely when the ldb count is 0 or less, and checked when it
		// is shown.
		holder.ldbRadio.setVisibility(canLdbCnt > 0 ? View.VISIBLE : View.GONE);
		holder.ldbRadio.setChecked(canLdbCnt > 0);

  		holder.borrowRadio.setText(parent.getContext().getString(R.string.charger_brrow));
		holder.returnRadio.setText(parent.getContext().getString(R.string.charger_return));

		itemView.setTag(R.id.tag_second, getItem(position));
		
		return itemView;
	}

	class ViewHoder {
		RoundedImageView logoImage;
		TextView titleText;
		TextView addressText;
		RadioButton returnRadio;
		RadioButton borrowRadio;
		RadioButton ldbRadio;

		public ViewHoder(View itemView) {
			logoImage = itemView.findViewById(R.id.item_head);
			titleText = itemView.findViewById(R.id.item_title);
			addressText = itemView.findViewById(R.id.item_text);
			borrowRadio = itemView.findViewById(R.id.item_btn1);
			returnRadio = itemView.findViewById(R.id.item_btn2);
			ldbRadio = itemView.findViewById(R.id.item_btn3);
		}
	}
}
