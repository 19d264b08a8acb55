/*
 * Shows borrowed and bought power-bank records as two tabs that share one container. Clicking a
 * tab replaces the container's fragment and moves the selected state to that tab. Each list
 * fragment is kept in a field after first use and reused afterwards. The borrow tab is shown
 * first, and the back view closes the screen.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.fragment.BorrowListFragment;
import com.lantavo.tong.ui.fragment.BuyListFragment;

/**
 * 借用记录：借的充电宝与买的充电宝两页
 */
public class RecordActivity extends BaseActivity implements OnClickListener {
	private View mBackBtn;
	private View mBorrowTab;
	private View mBuyTab;
	private BorrowListFragment mBorrowFragment;
	private BuyListFragment mBuyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tong_record);
		mBackBtn = findViewById(R.id.tong_record_back);
		mBackBtn.setOnClickListener(this);
		mBorrowTab = findViewById(R.id.tong_record_tab_borrow);
		mBorrowTab.setOnClickListener(this);
		mBuyTab = findViewById(R.id.tong_record_tab_buy);
		mBuyTab.setOnClickListener(this);
		showBorrow();
	}

	/**
	 * Created only once, so the same fragment object comes back whenever the user switches to this
	 * tab again.
	 */
	private void showBorrow() {
		if (mBorrowFragment == null) {
			mBorrowFragment = new BorrowListFragment();
		}
		show(mBorrowFragment);
		// Both tab views are updated on each switch so exactly one of them appears selected.
		mBorrowTab.setSelected(true);
		mBuyTab.setSelected(false);
	}

	private void showBuy() {
		if (mBuyFragment == null) {
			mBuyFragment = new BuyListFragment();
		}
		show(mBuyFragment);
		mBorrowTab.setSelected(false);
		mBuyTab.setSelected(true);
	}

	private void show(Fragment fragment) {
		// Uses replace without addToBackStack, so only the current list is attached and Back
		// closes the whole screen rather than switching tabs.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.tong_record_container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Compared by reference with the fields set in onCreate; clicks on other views do nothing.
		if (v == mBackBtn) {
			finish();
		} else if (v == mBorrowTab) {
			showBorrow();
		} else if (v == mBuyTab) {
			showBuy();
		}
	}
}
