/*
 * Gives a pager its pages from a fragment list held by reference, with the list size as page count
 * and the position as index. removeAllFragments removes each fragment through the stored
 * FragmentManager but leaves the list unchanged, so getCount still reports the old size.
 */
package com.lantavo.tong.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentsAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragmentsList;
	private FragmentManager mFragmentManager;

	public FragmentsAdapter(FragmentManager fm) {
		this(fm, new ArrayList<Fragment>());
	}

	public FragmentsAdapter(FragmentManager fm, ArrayList<Fragment> fraList) {
		super(fm);
		this.mFragmentManager = fm;
		fragmentsList = fraList;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Delegates to the base class, which keeps existing pages in place on notify.
		return super.getItemPosition(object);
	}

	/**
	 * Commits one remove transaction per fragment, using the manager stored by the constructor.
	 */
	public void removeAllFragments() {
		for (Fragment fragment : fragmentsList) {
			this.mFragmentManager.beginTransaction().remove(fragment).commit();
		}
	}
}
