/*
 * Callback told when a TabRadioGroup's selected page changes, with old and new indexes and a view.
 */
package com.lantavo.tong.ui.interfaces;

import android.view.View;

import com.lantavo.tong.ui.view.TabRadioGroup;

public interface TabRadioGroupSeletedChangedInterface {

	public void tabSelectedChanged(TabRadioGroup tabRadioGroup ,int old_selected_page_index,int selected_page_index,View vColor);
}
