/*
 * Ties a PageLoader and a BaseListAdapter to a pull-to-refresh list. init must be called first: it
 * sets the adapter and the pull, tap and long-press listeners, and until then load does nothing.
 * Each load runs the loader on an AsyncTask and replaces the adapter's whole list with what the
 * loader returns, so a loader that pages on must include the rows it was given. Taps and long
 * presses reach the item listener with positions corrected for header views.
 */
package com.avoscloud.chat.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list whose rows come from a PageLoader: pulling down (or refresh/reload)
 * loads from the start, pulling up loads on from the rows shown. The loader runs in the
 * background and the list it returns is what the adapter then shows.
 */
public class BasePullListView<T> extends PullToRefreshListView {
    /**
     * Rows asked for per load, passed to the loader as the limit.
     */
    private static final int PAGE_SIZE = 20;
    private PageLoader<T> loader;
    private BaseListAdapter<T> adapter;
    private OnItemActionListener<T> itemListener;

    public BasePullListView(Context context) {
        super(context);
    }

    public BasePullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(PageLoader<T> loader, BaseListAdapter<T> adapter) {
        this.loader = loader;
        this.adapter = adapter;
        setAdapter(adapter);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(false);
            }
        });
        getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted; with one header,
                // a tap at position 1 is item 0. Taps on headers or footers fall outside 0 to
                // count-1 and are ignored.
                int pos = position - getRefreshableView().getHeaderViewsCount();
                if (itemListener != null && pos >= 0 && pos < BasePullListView.this.adapter.getCount()) {
                    itemListener.onItemSelected(BasePullListView.this.adapter.getItem(pos), pos);
                }
            }
        });
        getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - getRefreshableView().getHeaderViewsCount();
                if (itemListener != null && pos >= 0 && pos < BasePullListView.this.adapter.getCount()) {
                    itemListener.onItemLongPressed(BasePullListView.this.adapter.getItem(pos), pos);
                    // Returning true consumes the long press so no click follows; false leaves it
                    // to the list.
                    return true;
                }
                return false;
            }
        });
    }

    public void setItemListener(OnItemActionListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    public void refresh() {
        load(true);
    }

    /**
     * Same as refresh: loads from the start.
     */
    public void reload() {
        load(true);
    }

    private void load(final boolean fromStart) {
        if (loader == null) {
            return;
        }
        // From the start, the list is empty and the offset is 0. Paging on, a copy of the shown
        // rows makes the offset their count, e.g. 40 rows shown gives offset 40 and limit 20; the
        // copy keeps the background thread off the adapter's own list.
        final List<T> current = fromStart ? new ArrayList<T>() : new ArrayList<T>(adapter.getDatas());
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                return loader.getDatasInBackground(current.size(), PAGE_SIZE, current);
            }

            @Override
            protected void onPostExecute(List<T> datas) {
                // The result replaces the list rather than being appended, and a null result
                // becomes empty through setDatas; onRefreshComplete ends the pull indicator in
                // both cases.
                adapter.setDatas(datas);
                onRefreshComplete();
            }
        }.execute();
    }
}
