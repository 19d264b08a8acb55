/*
 * Shows one help answer: the question from the launching intent becomes the action-bar title, the
 * content extra fills the body, and back closes the screen.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lantavo.tong.R;

/** 帮助内容 */
public class HelpContentActivity extends BaseActivity implements
		OnClickListener {
	private View mBackBtn;
	TextView mHelpContent;
	private TextView actionBarTitle;

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_content);
		mBackBtn = findViewById(R.id.action_bar_back_layout);
		mHelpContent = (TextView) findViewById(R.id.help_content);
		mHelpContent.setText(getIntent().getStringExtra("content"));
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		// A missing extra yields null, which TextView displays as empty text.
		actionBarTitle.setText(getIntent().getStringExtra("question"));
		// setTextSize(float) takes its value in sp units.
		actionBarTitle.setTextSize(16);
		mBackBtn.setOnClickListener(this);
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
