/*
 * Loads help questions from the server into a list and lets the user open a feedback screen.
 * onCreate starts the request and then binds HelpListAdapter to the same list instance. Because of
 * that, the callback in invite only has to append the parsed questions and notify the adapter. The
 * right action-bar button hands off to the Umeng FeedbackAgent.
 */
package com.lantavo.tong.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.HelpModel;
import com.lantavo.tong.ui.adapter.HelpListAdapter;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助
 * */
@SuppressLint("HandlerLeak")
public class HelpActivity extends BaseActivity implements OnClickListener {
	private View mBackBtn;
	private View mRightBtn;

	private TextView mRightText;
	ListView mListView;
	/**
	 * Shared by reference with mAdapter. Rows appear only after items are added here and the
	 * adapter is notified.
	 */
	List<HelpModel> list = new ArrayList<HelpModel>();
	HelpListAdapter mAdapter;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	/**
	 * Created in onCreate and used only when the right button is tapped, to open the agent's
	 * feedback activity.
	 */
	FeedbackAgent fb;

	private void initActionBar() {
		mBackBtn = findViewById(R.id.action_bar_back_layout);
		mRightBtn = findViewById(R.id.action_bar_right_layout);
		mRightBtn.setOnClickListener(this);
		mRightText = (TextView) findViewById(R.id.action_bar_right_text);
		mRightText.setText(getString(R.string.action_bar_right_text));
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(getString(R.string.help));
		mBackBtn.setOnClickListener(this);
	}

	private TextView actionBarTitle;

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		} else if (v == mRightBtn) {
			fb.startFeedbackActivity();
		}
	}

	/**
	 * Gson target for the help reply: the BaseInfo fields plus the questions array.
	 */
	class HelpModels extends BaseInfo {
		public List<HelpModel> questions;

		public List<HelpModel> getQuestions() {
			return questions;
		}

		public void setQuestions(List<HelpModel> questions) {
			this.questions = questions;
		}

		@Override
		public String toString() {
			return "HelpModels [questions=" + questions + "]";
		}

	}

	/**
	 * Posts an empty parameter map. Success appends every returned question, so a second call
	 * would list each question twice; only onCreate calls it. Non-success and null replies show
	 * the generic failure toast, while malformed JSON is only logged.
	 */
	private void invite() {
		final HashMap<String, String> map = new HashMap<String, String>();
		mDataLoader.postData("https://mobile-api.example:8088/cdt/appHelperContent",
				map, this, new HDataListener() {

			@Override
			public void onFinish(String result) {
				Gson gson = new Gson();
				try {
					HelpModels models = gson.fromJson(result,
							HelpModels.class);
					if (models != null) {
						if (models.result == UConstants.SUCCESS) {
							// addAll keeps the earlier rows, and notifyDataSetChanged makes the
							// list view redraw from the shared list.
							list.addAll(models.getQuestions());
							mAdapter.notifyDataSetChanged();
						} else {
							UToast.showOnFail();
						}
					} else {
						UToast.showOnFail();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectTimeoutException(String error) {
				UToast.showConnectTimeoutToast();
			}

			@Override
			public void onSocketTimeoutException(String error) {
				UToast.showSocketTimeoutToast();
			}

			@Override
			public void onFail(String error) {
				UToast.showOnFail();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		mListView = (ListView) findViewById(R.id.help_list);
		invite();
		mAdapter = new HelpListAdapter(this, list);
		mListView.setAdapter(mAdapter);
		// initActionBar runs after the agent exists, so the feedback button gets its listener only
		// once fb is set.
		fb = new FeedbackAgent(this);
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
