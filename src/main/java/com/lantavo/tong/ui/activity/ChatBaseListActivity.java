/*
 * Base activity for pull-to-refresh list screens. updateData runs the subclass hook
 * updateDataRefresh, then starts a background task that closes the refresh indicator after 1.5 s
 * as a fallback. refreshComplete cancels that task and closes the indicator at once. The activity
 * adds itself to UTools.activityhelper while alive, reads an optional parameter list from the
 * launch intent, reports pause and resume to analytics, and clears the image memory cache when
 * destroyed.
 */
package com.lantavo.tong.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.utils.UTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatBaseListActivity extends FragmentActivity
{

	protected Map<String, Object> mIntentParamMap;
	protected List<Map<String, Object>> mIntentParamMapList;

	/**
	 * Paging cursor for subclasses: a pull-down resets it to 0, and a value of -1 makes
	 * refreshComplete keep the list in pull-from-start mode.
	 */
	public double mSortTime = 0;
	/**
	 * Subclasses must assign this before calling addPullEvents, updateData or refreshComplete.
	 */
	public PullToRefreshListView mMainListView;
	protected ListRefreshTask mListRefreshTask;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected boolean isLoading = false;
	protected NotificationManager notificationManager;

	/**
	 * The last-updated label is only set when a view is passed, which is the pull-down path; the
	 * pull-up path passes null.
	 */
	final void updateData(PullToRefreshBase<ListView> refreshView)
	{

		if (refreshView != null)
		{
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}

		updateDataRefresh();

		// Cancels any earlier timer, so only the newest one can close the indicator.
		if (mListRefreshTask != null)
		{
			if (!mListRefreshTask.isCancelled())
			{
				mListRefreshTask.cancel(true);
			}
		}
		mListRefreshTask = new ListRefreshTask(this);
		mListRefreshTask.execute();
	}
	
	/**
	 * Hook where subclasses start their request; empty here.
	 */
	protected void updateDataRefresh()
	{

	}
	
	protected void addPullEvents()
	{
		mMainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				mSortTime = 0;
				// After a pull-down only pull-from-start stays on, so pull-up is off until the
				// mode is changed again.
				mMainListView.setMode(Mode.PULL_FROM_START);
				updateData(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				updateData(null);
			}

		});

		mMainListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				if (Mode.PULL_FROM_START == mMainListView.getMode())
				{
					
				}
			
			
			}
		});
	}
	
	/**
	 * Expects "Datas" to hold a non-empty list whose first element is itself a non-empty list of
	 * maps; mIntentParamMap is that inner list's first map.
	 */
	protected void initIntentData(Intent intent)
	{
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			ArrayList<?> datas = bundle.getParcelableArrayList("Datas");
			if (datas != null)
			{
				mIntentParamMapList = (List<Map<String, Object>>) datas.get(0);
				mIntentParamMap = mIntentParamMapList.get(0);
			}
		}
	}

	/**
	 * Fallback timer: sleeps 1500 ms off the UI thread, then ends the refresh on the UI thread
	 * through onPostExecute.
	 */
	class ListRefreshTask extends AsyncTask<Void, Void, Integer>
	{
		ChatBaseListActivity activity;
		
		ListRefreshTask(ChatBaseListActivity act)
		{
			activity = act;
		}
		@Override
		protected Integer doInBackground(Void... params)
		{
			try
			{
				// cancel(true) interrupts this sleep, and a cancelled task gets no onPostExecute,
				// so refreshComplete's cancel keeps it from closing a later refresh.
				Thread.sleep(1500);
			}
			catch (InterruptedException e)
			{
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			activity.mMainListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	protected void refreshComplete()
	{
		// Cancels the timer first so it cannot fire after this call.
		if (mListRefreshTask != null && !mListRefreshTask.isCancelled())
		{
			mListRefreshTask.cancel(true);
		}
		mMainListView.onRefreshComplete();
		if (-1 == mSortTime)
		{
			mMainListView.setMode(Mode.PULL_FROM_START);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Tracked in the shared helper until onDestroy removes it.
		UTools.activityhelper.add(this);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		initIntentData(this.getIntent());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears only cached bitmaps in memory, and only if the loader was initialised.
		if (imageLoader.isInited())
		{
			imageLoader.clearMemoryCache();
		}
		UTools.activityhelper.remove(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with onResume so analytics can time each visit.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
