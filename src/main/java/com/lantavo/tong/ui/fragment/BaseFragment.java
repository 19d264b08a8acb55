/*
 * Base fragment that drives a PullToRefreshListView. A subclass assigns mMainListView and then
 * calls addPullEvents. Each pull calls updateData, which runs the updateDataRefresh hook and
 * starts a ListRefreshTask. That task ends the refresh spinner after about one second unless
 * refreshComplete cancels it first. A pull-down resets mSortTime and enables pulling from both
 * ends, while refreshComplete sets the list back to pulling from the start only.
 */
package com.lantavo.tong.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.utils.LogUtil;

public class BaseFragment extends Fragment {
    protected PullToRefreshListView mMainListView;
    protected ListRefreshTask mListRefreshTask;
    /**
     * Shared with subclasses. A pull-down resets it to 0.0, and the task and refreshComplete read
     * it only to log it.
     */
    protected double mSortTime = 0.0;

    /**
     * A fallback timer. It sleeps one second off the main thread, then calls onRefreshComplete on
     * the main thread, so the spinner stops even if the subclass never calls refreshComplete.
     */
    class ListRefreshTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            Integer result = 0;
            try {
                Thread.sleep(1000);
                LogUtil.e("doInBackground  mSortTime" + mSortTime);

            } catch (InterruptedException e) {
                // Ignore
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            mMainListView.onRefreshComplete();
            LogUtil.e("onPostExecute  mSortTime" + mSortTime);

            super.onPostExecute(result);
        }

    }

    /**
     * mMainListView must already be set, or the first call here fails.
     */
    protected void addPullEvents() {

        mMainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSortTime = 0.0;
                // Pulling up is enabled only after a pull-down; refreshComplete takes it away
                // again.
                mMainListView.setMode(Mode.BOTH);
                updateData(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passing null skips the last-updated label, which is only set on pull-down.
                updateData(null);
            }

        });

        mMainListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (Mode.PULL_FROM_START == mMainListView.getMode()) {
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empty hook that a subclass overrides to load its data. It runs on the main thread before the
     * fallback task starts.
     */
    protected void updateDataRefresh() {

    }

    final void updateData(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
        updateDataRefresh();
        // A task that is still pending is cancelled first, so at most one fallback timer is live.
        // cancel(true) interrupts the sleep, the catch swallows the interruption, and
        // onPostExecute is skipped for a cancelled task.
        if (mListRefreshTask != null && !mListRefreshTask.isCancelled())
            mListRefreshTask.cancel(true);
        mListRefreshTask = new ListRefreshTask();
        mListRefreshTask.execute();

    }

    /**
     * Cancelling the pending task keeps its onPostExecute from calling onRefreshComplete a second
     * time. Resetting the mode to PULL_FROM_START turns off pull-up until the next pull-down.
     */
    protected void refreshComplete() {
        if (mListRefreshTask != null && !mListRefreshTask.isCancelled())
            mListRefreshTask.cancel(true);
        mMainListView.onRefreshComplete();
        if (-1.0 == mSortTime) {
            LogUtil.e("refreshComplete22  mSortTime" + mSortTime);
        }
        mMainListView.setMode(Mode.PULL_FROM_START);
    }

}
