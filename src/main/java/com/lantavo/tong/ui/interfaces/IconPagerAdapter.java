package com.lantavo.tong.ui.interfaces;

/**
 * getIconResId takes a page index that should be below getCount().
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	public abstract int getIconResId(int index);

	/**
	 * Get number of pages the adapter holds.
	 */
	public int getCount();
}
