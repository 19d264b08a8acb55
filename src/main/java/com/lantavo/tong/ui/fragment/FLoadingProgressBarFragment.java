/*
 * A bare, untitled dialog that only shows the loading progress layout.
 */
package com.lantavo.tong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.tong.R;

/**
 * 进度条fragment
 */
public class FLoadingProgressBarFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the app's custom dialog theme without a title bar.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_General_custom_dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because DialogFragment adds the returned view to its dialog
		// itself.
		return inflater.inflate(R.layout.fragment_loading_progressbar, container, false);
	}
}
