/*
 * Two-tab screen in which the back view finishes the activity and each tab puts its fragment into
 * the single container with replace. The selected state of the two tab views changes together with
 * the fragment. Each fragment is created on first use and the same instance is reused on later
 * switches. The shop tab is shown when the activity is created.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.fragment.NearPeopleFragment;
import com.lantavo.tong.ui.fragment.NearShopFragment;

/**
 * 附近：网点（地图和列表）与附近的人两页
 */
public class NearShopPeopleActivity extends BaseActivity implements OnClickListener {
	private View mBackBtn;
	private View mShopTab;
	private View mPeopleTab;
	private NearShopFragment mShopFragment;
	private NearPeopleFragment mPeopleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_people);
		mBackBtn = findViewById(R.id.near_shop_people_back);
		mBackBtn.setOnClickListener(this);
		mShopTab = findViewById(R.id.near_shop_people_tab_shop);
		mShopTab.setOnClickListener(this);
		mPeopleTab = findViewById(R.id.near_shop_people_tab_people);
		mPeopleTab.setOnClickListener(this);
		showShops();
	}

	/**
	 * Because replace removes whatever is in the container, only one fragment is attached at a
	 * time, and the other one's views are rebuilt when it is shown again.
	 */
	private void showShops() {
		if (mShopFragment == null) {
			mShopFragment = new NearShopFragment();
		}
		show(mShopFragment);
		mShopTab.setSelected(true);
		mPeopleTab.setSelected(false);
	}

	private void showPeople() {
		if (mPeopleFragment == null) {
			mPeopleFragment = new NearPeopleFragment();
		}
		show(mPeopleFragment);
		mShopTab.setSelected(false);
		mPeopleTab.setSelected(true);
	}

	private void show(Fragment fragment) {
		// commit is asynchronous, so the fragment appears on a later frame. No back-stack entry is
		// added, so Back leaves the activity instead of returning to the previous tab.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.near_shop_people_container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by identity against the views stored in onCreate, and any other view
		// is ignored.
		if (v == mBackBtn) {
			finish();
		} else if (v == mShopTab) {
			showShops();
		} else if (v == mPeopleTab) {
			showPeople();
		}
	}
}
