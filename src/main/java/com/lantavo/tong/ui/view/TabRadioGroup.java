/*
 * Turns a LinearLayout into a tab bar that takes every touch away from its children. On press it
 * finds the child under the finger. On release inside that same child it checks that child,
 * unchecks the others, and reports the new and previous indexes to the observer. setChecked
 * changes only the checked state.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lantavo.tong.ui.interfaces.TabRadioGroupSeletedChangedInterface;
import com.lantavo.tong.utils.UTools;

public class TabRadioGroup extends LinearLayout {

	protected Context mContext;
	protected int mSeleted = 0;
	protected int mPerSeleted = 0;

	protected View mCurChild;

	protected TabRadioGroupSeletedChangedInterface mObsever;

	public TabRadioGroup(Context context) {
		this(context, null);
	}

	public TabRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Index of the child found on press; it becomes mSeleted only when the release lands inside
	 * that same child.
	 */
	protected int mTempIndex = 0;

	// Children never receive touches; selection is handled in dispatchTouchEvent.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int i;
		boolean flag;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each miss resets mCurChild to null, and a hit breaks out before that reset, so
			// mCurChild stays null when no child contains the point.
			for (i = 0; i < getChildCount(); i++) {
				if (UTools.ViewUi.isViewContains(getChildAt(i), (int) event.getRawX(), (int) event.getRawY())) {
					mCurChild = getChildAt(i);
					mTempIndex = i;
					break;
				}
				mCurChild = null;
			}
			flag = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A press on one tab dragged off and released elsewhere, even over another tab,
			// changes nothing and notifies no one.
			if (mCurChild != null
					&& UTools.ViewUi.isViewContains(mCurChild,
					(int) event.getRawX(), (int) event.getRawY())) {
				// The old index must be saved before mSeleted is overwritten so the observer gets
				// both values.
				mPerSeleted = mSeleted;
				mSeleted = mTempIndex;
				checkedChanged(mCurChild);

				if (mObsever != null) {
					mObsever.tabSelectedChanged(this, mSeleted, mPerSeleted,
							mCurChild);
				}
			}
			mCurChild = null;
			flag = true;
		} else {
			// Moves are consumed without effect; any other action, such as cancel, falls through
			// to onTouchEvent.
			if (event.getAction() == MotionEvent.ACTION_MOVE)
				flag = true;
			else
				flag = this.onTouchEvent(event);
		}
		return flag;
	}

	/**
	 * index must be a valid child index. mSeleted and mPerSeleted stay unchanged and the observer
	 * is not called.
	 */
	public void setChecked(int index) {
		mCurChild = this.getChildAt(index);
		mTempIndex = index;
		checkedChanged(mCurChild);
	}

	private void checkedChanged(View child) {
		checkedStatus(child, true);
		for (int i = 0; i < getChildCount(); ++i) {
			if (child != getChildAt(i)) {
				checkedStatus(getChildAt(i), false);
			}
		}
	}

	// Checks RadioButtons directly, inside a RelativeLayout, or inside a FrameLayout within it; other views are selected.
	private void checkedStatus(View tab, boolean b) {
		// Exact class match, so a RadioButton subclass is handled by setSelected instead of
		// setChecked.
		if (tab.getClass().equals(RadioButton.class)) {
			((RadioButton) tab).setChecked(b);
		} else if (tab.getClass().equals(RelativeLayout.class)) {
			for (int index = 0; index < ((RelativeLayout) tab).getChildCount(); ++index) {
				View childTemp = ((RelativeLayout) tab).getChildAt(index);
				if (childTemp.getClass().equals(RadioButton.class)) {
					((RadioButton) childTemp).setChecked(b);
				} else if (childTemp.getClass().equals(FrameLayout.class)) {
					for (int index1 = 0; index1 < ((FrameLayout) childTemp)
							.getChildCount(); ++index1) {
						View childTemp1 = ((FrameLayout) childTemp)
								.getChildAt(index1);
						if (childTemp1.getClass().equals(RadioButton.class)) {
							((RadioButton) childTemp1).setChecked(b);
						}

					}

				}
			}
		} else {
			tab.setSelected(b);
		}
	}

	public void setObsever(TabRadioGroupSeletedChangedInterface obsever) {
		mObsever = obsever;
	}

	public TabRadioGroupSeletedChangedInterface getObsever() {
		return mObsever;
	}

}
