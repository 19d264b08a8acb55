package com.lantavo.tong.ui.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Indicator that follows a ViewPager; it is itself the pager's page change listener, so it
 * receives every page event.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Call after the pager's adapter content changes, so the indicator matches the new page count.
	 */
	void notifyDataSetChanged();

	/**
	 * <p>
	 * 设置指示器选中项。
	 * </p>
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 */
	void setOnPageChangeListener(OnPageChangeListener listener);
}
