/*
 * Shows a fixed about screen as a list of four title and content pairs built from string
 * resources, with a back button that closes it.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.AboutModel;
import com.lantavo.tong.ui.adapter.AboutListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAboutActivity extends BaseActivity implements OnClickListener {
	
	private TextView actionBarTitle;
	/**
	 * titles and contents are parallel arrays: entry i of each makes one row. They must keep the
	 * same order and length; the loop runs to titles.length, so a title without a matching content
	 * entry throws ArrayIndexOutOfBoundsException.
	 */
	int [] titles = new int[] {
			R.string.about_info_app_function_title,
			R.string.about_info_rely_type_title,
			R.string.about_info_rule_title,
			R.string.about_info_me_title
		};
	int [] contents = new int[] {
			R.string.about_info_app_function_content,
			R.string.about_info_rely_type_content,
			R.string.about_info_rule_content,
			R.string.about_info_me_content
			};
	
	private View mBackBtn;
	ListView mListView;
	AboutListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_list_about_layout);
		mListView = (ListView) findViewById(R.id.setting_list_view);
		
   	 mBackBtn = findViewById(R.id.ab_back_btn);
	    mBackBtn.setOnClickListener(this);
	    
		actionBarTitle = (TextView) findViewById(R.id.ab_title);
		actionBarTitle.setText(this.getString(R.string.about_info_actionbar_title));

		List<AboutModel> list = new ArrayList<AboutModel>();

		// Resolves each pair of resource IDs to text at creation, one AboutModel per index, so the
		// rows use the strings of the current locale.
		for (int i = 0; i < titles.length; i++) {
			AboutModel model = new AboutModel();
			model.title = this.getResources().getString(titles[i]);
			model.content = this.getResources().getString(contents[i]);
			list.add(model);
		}

		mAdapter = new AboutListAdapter(this, list);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener.
		if (view == mBackBtn) {
			this.finish();
		} 
	}

}
