/*
 * Shows a single image, whose URL arrives in the image_view_Browse_url extra, and closes when the
 * image is tapped.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.utils.ImageLoaderManager;

/**
 * 图片浏览大图
 * 
 * */

public class ImageBrowserActivity extends BaseActivity implements
		OnClickListener {
	private ImageView browserView;

	@Override
	public void onClick(View v) {
		// Compares by id rather than by reference. The image view is the only view given this
		// listener.
		if (v.getId() == R.id.image_view_browse) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		browserView = (ImageView) findViewById(R.id.image_view_browse);
		browserView.setOnClickListener(this);
		String imageUrl = getIntent().getStringExtra("image_view_Browse_url");
		// Loading is handed to the shared ImageLoaderManager, along with
		// TongApplication.mW_DP_Screen.
		ImageLoaderManager.getInstance().displayImageForHeadIcon(imageUrl,
				browserView, TongApplication.mW_DP_Screen);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
