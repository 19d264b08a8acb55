/*
 * Keeps detached page views in an unbounded list and hands them back to getView for any later
 * position, so a subclass must fully rebind a convertView for its new page. Page keys are the
 * views themselves.
 */
package com.lantavo.tong.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面的 PagerAdapter：移出的页面放回缓存，下次 getView 作为 convertView 传入。
 * notifyDataSetChanged 后所有页面重新绑定。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final List<View> mScrapViews = new ArrayList<View>();

	/**
	 * convertView is null when the scrap list is empty. The returned view is added to the
	 * container and also serves as the page's key object.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently scrapped view from the end of the list.
		View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mScrapViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
