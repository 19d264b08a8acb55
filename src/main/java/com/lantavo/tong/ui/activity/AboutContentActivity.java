/*
 * Shows one text passed in the launching intent's "content" extra under a fixed title, and closes
 * when the action-bar back control is tapped.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavo.tong.R;

public class AboutContentActivity extends BaseActivity implements
		View.OnClickListener {
	TextView mHelpContent;
	private View mBackBtn;
	private TextView actionBarTitle;

	private void initActionBar() {
		// title
		mBackBtn = findViewById(R.id.actionbar_back);
		actionBarTitle = (TextView) findViewById(R.id.actionbar_title_tv);
		actionBarTitle.setText(getString(R.string.Content));
		mBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_content);
		mHelpContent = (TextView) findViewById(R.id.content_detail);
		// A missing extra yields null, which leaves the text view empty.
		mHelpContent.setText(getIntent().getStringExtra("content"));
		// Runs after setContentView because the action-bar views are looked up in the inflated
		// layout.
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
