/*
 * Shows a shop's pictures in a swipeable pager with an icon indicator, and titles the screen with
 * the shop name. The ShopInfo arrives as the "map_shop_view" extra in onCreate. Its picture list
 * replaces the default list, and only then does initView build the adapter from it, so those steps
 * must stay in that order.
 */
package com.lantavo.tong.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.model.ShopPics;
import com.lantavo.tong.ui.adapter.AmapPageViewDetailAdapter;
import com.lantavo.tong.ui.view.IconPageIndicator;

import java.util.ArrayList;

public class AmapDetailViewActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager mViewPager;
	private IconPageIndicator mIndicator;
	private Context mContext;
	private ShopInfo mInfo;
	private TextView mTitle;
	/**
	 * Starts empty so the adapter gets a list even when no shop arrives; onCreate replaces the
	 * reference rather than filling it.
	 */
	private ArrayList<ShopPics> mShopPicList = new ArrayList<ShopPics>();
	private View mBackBtn;

	public void initView() {
		mBackBtn = findViewById(R.id.actionbar_back);
		mBackBtn.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.actionbar_title_tv);

		// Without a shop the title keeps whatever text the layout gives it.
		if (mInfo != null) {
			mTitle.setText(mInfo.getName() + getString(R.string.who_shop));
		}
        
		mViewPager = (ViewPager) findViewById(R.id.amap_detail_pager);
		mViewPager.setAdapter(new AmapPageViewDetailAdapter(mContext,
				mShopPicList));
		mIndicator = (IconPageIndicator) findViewById(R.id.amap_detail_indicator);
		mIndicator.setViewPager(mViewPager);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_detail_view);
		// Kept as the context handed to the picture adapter.
		mContext = this;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			mInfo = (ShopInfo) bundle.get("map_shop_view");
		}
		
		if (mInfo != null) {
			mShopPicList = mInfo.getShopPics();
		}

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
