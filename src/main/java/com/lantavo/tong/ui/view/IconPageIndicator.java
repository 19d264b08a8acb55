/*
 * Row of ImageViews, one for each page of a bound ViewPager, whose selected state follows the
 * current page. setViewPager makes this view the pager's page-change listener and builds the
 * icons. Page events then update the selection and are passed on to an optional outside listener.
 * setViewPager must be called before setCurrentItem or notifyDataSetChanged.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.tong.ui.interfaces.IconPagerAdapter;

/**
 * 页面指示器：每页一个图标（IconPagerAdapter.getIconResId），当前页选中
 */
public class IconPageIndicator extends LinearLayout implements PageIndicator {
	private ViewPager mViewPager;
	private OnPageChangeListener mListener;
	private int mSelectedIndex;

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again returns early, so the icons are not rebuilt.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// The previous pager stops reporting to this view before another pager is taken.
			mViewPager.setOnPageChangeListener(null);
		}
		// The pager must have its adapter set before it is bound.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// The pager holds a single listener here, so other code should register through this
		// view's setOnPageChangeListener to still receive events.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// Icons are rebuilt from scratch on each call, so call it again after the adapter's page
		// count changes.
		removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter instanceof IconPagerAdapter ? ((IconPagerAdapter) adapter).getCount() : adapter.getCount();
		for (int i = 0; i < count; i++) {
			ImageView view = new ImageView(getContext());
			if (adapter instanceof IconPagerAdapter) {
				// Adapters that are not an IconPagerAdapter still get one blank ImageView per
				// page.
				view.setImageResource(((IconPagerAdapter) adapter).getIconResId(i));
			}
			view.setPadding(6, 0, 6, 0);
			addView(view);
		}
		// Keeps the saved index in range. With 5 pages an index of 7 becomes 4, and with 0 pages
		// the index becomes -1 and Math.max below turns it into 0.
		if (mSelectedIndex >= count) {
			mSelectedIndex = count - 1;
		}
		setCurrentItem(Math.max(0, mSelectedIndex));
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedIndex = item;
		// When the page actually changes, the pager reports onPageSelected, which calls back here
		// with the same item. That second pass changes nothing further.
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < getChildCount(); i++) {
			// Only the child at index item is marked selected, so an out-of-range item leaves
			// every icon deselected.
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The icons are updated before the outside listener is told about the page.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
