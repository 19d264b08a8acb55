/*
 * Base activity that serves as its own CropHandler and passes every activity result to CropHelper.
 * Its handler callbacks are empty and its crop parameters are null until a subclass overrides
 * them.
 */
package com.lantavo.tong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lantavo.tong.media.CropHelper;
import com.lantavo.tong.media.CropParams;
import com.lantavo.tong.ui.interfaces.CropHandler;

public class BasePhotoCropActivity extends BaseActivity implements CropHandler {

	@Override
	public void onPhotoCropped(Uri uri) {
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
	}

	@Override
	public CropParams getCropParams() {
		return null;
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after super for every request code, and gives CropHelper this activity as the
		// handler.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	
}
