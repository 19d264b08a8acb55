/*
 * Copies the older intent extras into the "url" and "title" extras of the same intent, then opens
 * the page as WebViewActivity.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lantavo.baselib.ui.WebViewActivity;

/**
 * 老版本的网页：地址和标题放在 web_view_url_string、web_view_tile_name 中，由新版本的网页页面显示
 */
public class BaseWebViewActivity extends WebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are copied before super.onCreate so they are already in place when the
		// parent's onCreate runs.
		Intent intent = getIntent();
		intent.putExtra("url", intent.getStringExtra("web_view_url_string"));
		intent.putExtra("title", intent.getStringExtra("web_view_tile_name"));
		super.onCreate(savedInstanceState);
	}
}
