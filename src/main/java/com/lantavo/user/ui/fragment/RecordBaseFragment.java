/*
 * Loads a paged list of records from a server into a pull-to-refresh ListView, leaving the
 * endpoint, response parsing, page items and next cursor to subclasses. requestList posts the
 * current sortTime cursor, appends each returned page to the shared items list and gives that list
 * to a RecordAdapter. Pull to refresh clears the list, resets the cursor to 0 and cancels pending
 * requests before calling requestData again; scrolling near the end calls requestData for the next
 * page. The loading flag keeps one request in flight, and requests are tagged with the class name
 * so they can be cancelled.
 */
package com.lantavo.user.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.BaseBean;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.user.R;
import com.lantavo.user.ui.adapter.RecordAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordBaseFragment extends Fragment {

    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.record_empty)
    LinearLayout mEmptyLL;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtrFL;

    private Unbinder unbinder;

    /**
     * Created on the first non-empty page and then shared by reference with the adapter, so
     * clearing it here also empties the adapter's list.
     */
    protected List<Object> items;


    /**
     * True while a request is pending; finishLoading clears it on both success and error.
     */
    protected Boolean loading = false;

    /**
     * Cursor sent with each request: 0 asks for the first page, each success replaces it with the
     * value from getSortTime2, and a negative value stops further requests until a refresh resets
     * it.
     */
    protected Long sortTime = 0L;

    private void setupPtrView() {
        ToolUtil.setupRefreshHeader(getActivity(), mPtrFL);
    }

    /**
     * The base returns 0; subclasses read the next cursor from their own bean.
     */
    protected Long getSortTime2(BaseBean baseBean) {
        return 0L;
    }

    protected void requestData() {

    }

    protected void requestList(String url) {


        if (sortTime < 0) {
            return;
        }

        if (loading) return;

        loading = true;

        Map<String, Object> mapHttp = new HashMap<>();
        mapHttp.put("sortTime", sortTime);
        mapHttp.put("version", 2);

        //请求数据
        OKHttpUtil.getInstance().postWithTag(url, mapHttp, getClass().getName(), new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {

                // Loading is cleared and the refresh header closed before parsing, so a failed
                // parse does not block later requests.
                finishLoading();


                try {
                    // The base parseResponse returns null, so without an override getResult throws
                    // and the catch shows the parse-error toast.
                    BaseBean baseBean = parseResponse(response);

                    if (LDHttpConfig.successCode == baseBean.getResult()) {

                        sortTime = getSortTime2(baseBean);

                        List pageItems = getItems(baseBean);

                        // A null or empty page shows the empty view only when no earlier page
                        // loaded any records.
                        if (pageItems != null && pageItems.size() > 0) {

                            mEmptyLL.setVisibility(View.GONE);

                            if (items == null) {
                                items = new ArrayList<>();
                            }

                            // getItems is called a second time here rather than reusing pageItems,
                            // so it must return the same page for the same bean.
                            items.addAll(getItems(baseBean));


                            // The adapter is created on the first page; later pages reuse it, and
                            // setItems triggers the redraw.
                            if (mListview.getAdapter() == null) {
                                RecordAdapter recordAdapter = new RecordAdapter(getActivity(), items);
                                mListview.setAdapter(recordAdapter);

                            } else {
                                ((RecordAdapter) mListview.getAdapter()).setItems(items);
                            }
                        } else if (items == null || items.isEmpty()) {
                            mEmptyLL.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success result code shows the server's message and leaves sortTime
                        // and items unchanged.
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showParseError();

                }
            }

            @Override
            public void onError(String onErrorUrl) {
                finishLoading();
            }
        });

    }

    protected BaseBean parseResponse(String response) {
        return null;
    }

    protected List<?> getItems(BaseBean baseBean) {
        return null;
    }


    protected void finishLoading() {
        loading = false;

        mPtrFL.refreshComplete();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recordlist, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mEmptyLL.setVisibility(View.GONE);

        ToolUtil.setupRefreshHeader(getActivity(), mPtrFL);

        mPtrFL.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // items and the adapter share one list, so clearing it and calling setItems
                // empties the visible rows at once.
                if (items != null) {
                    items.clear();
                    if (mListview.getAdapter() != null) {
                        ((RecordAdapter) mListview.getAdapter()).setItems(items);
                    }
                }

                sortTime = 0L;
                // Pending requests are cancelled and loading reset so the new first-page request
                // is not blocked by the old one.
                OKHttpUtil.getInstance().cancelByTag(getClass().getName());
                loading = false;

                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near-end scrolls can fire many times; the loading flag and the negative-sortTime
                // check drop the extra calls.
                if (ToolUtil.isAlmostFull(firstVisibleItem, visibleItemCount, totalItemCount)) {
                    requestData();
                }
            }
        });


        // Loading starts 300 ms later by simulating a drag on the refresh frame, instead of
        // calling requestData directly.
        new Handler().postDelayed(() -> ToolUtil.simulateDrag(getActivity(), mPtrFL), 300);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        OKHttpUtil.getInstance().cancelByTag(getClass().getName());
    }

}
