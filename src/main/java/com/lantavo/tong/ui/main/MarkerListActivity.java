/*
 * Lists nearby shops around a location given in the intent, loading them one page at a time with a
 * server-supplied sortTime cursor. Pull-to-refresh resets the cursor and replaces the list, and
 * scrolling near the end appends the next page. The loading flag and the requestSeq counter keep
 * requests from overlapping and drop late replies. The first load is started 300 ms after creation
 * by a simulated drag, so every load goes through the refresh handler or the scroll listener.
 * Tapping a row opens MarkerDetailActivity for that shop.
 */
package com.lantavo.tong.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.nearbygetList.Datum;
import com.lantavo.baselib.model.nearbygetList.NearbyGetListBean;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;
import java.util.TreeMap;

public class MarkerListActivity extends BaseActivity {

    private LatLng myLocation;
    /**
     * The centre of every query, also handed to the detail page as its "myLatLng". If the intent
     * gives none, no request is ever made.
     */
    private LatLng currentLocation;
    /**
     * Set while a request is in flight so scroll events do not start another. It is cleared by
     * finishLoading or by the start of a refresh.
     */
    private Boolean loading = false;
    /**
     * Incremented per request, so a reply to a superseded request is ignored.
     */
    private int requestSeq = 0;
    /**
     * Paging cursor: 0 asks for the first page, each successful reply stores the server's next
     * value, and any negative value stops all further loads until a refresh sets it back to 0.
     */
    private Long sortTime = 0L;
    private MarkerListAdapter adapter = new MarkerListAdapter();

    @BindView(R.id.marker_ptr)
    PtrClassicFrameLayout mPtrFL;
    @BindView(R.id.markerlist)
    ListView mMarkerListView;
    @BindView(R.id.empty_tip)
    TextView mEmptyTipTV;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;

    @OnClick(R.id.topbar_left)
    public void backClick(){
        finish();
    }

    /**
     * Each row view must carry its Datum under tag_second; the shop from it and the list's query
     * location are passed on to the detail page.
     */
    private void onMarkerItemClick(AdapterView parent, View v, int position, long id){
        Datum datum = (Datum) v.getTag(R.id.tag_second);

        Intent intent = new Intent(this, MarkerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopModel", datum.getShop());
        bundle.putParcelable("myLatLng", currentLocation);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void loadMarkers(boolean loadMore) {
        if(currentLocation == null || sortTime < 0 || loading){
            return;
        }
        loading = true;
        // A refresh clears loading, so a new request can start while an older one is still
        // pending. If request 3 is still out and a refresh sends request 4, the late reply to 3
        // finds 3 != 4 and is ignored, and loading stays true until reply 4 arrives.
        final int seq = ++requestSeq;

        // A TreeMap keeps the keys in sorted order: lat, lng, sortTime, timestamp.
        Map<String, Object> params = new TreeMap<>();
        params.put("lat", currentLocation.latitude);
        params.put("lng", currentLocation.longitude);
        params.put("sortTime", sortTime);
        params.put("timestamp", System.currentTimeMillis());

        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/nearbyGetList_v3",
                params, requestTags[0], new OKHttpUtil.HttpCallback() {

                    private void retryLoad(View v){
                        ToolUtil.simulateDrag(MarkerListActivity.this, mPtrFL);
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Loading is ended before parsing, so a parse error still clears the flag
                        // and closes the refresh header.
                        finishLoading();
                        try {
                            Gson gson = new Gson();
                            NearbyGetListBean bean = gson.fromJson(data, NearbyGetListBean.class);

                            if (LDHttpConfig.successCode == bean.getResult()) {
                                // The cursor moves on even when the page is empty, so a negative
                                // value from the server ends paging.
                                sortTime = bean.getSortTime();
                                // An empty page clears the list on a first-page load and shows
                                // the empty tip.
                                if(bean.getData().size() > 0) {
                                    mEmptyTipTV.setVisibility(View.GONE);
                                    if(loadMore){
                                        adapter.appendData(bean.getData());
                                    }else {
                                        adapter.replaceData(bean.getData());
                                    }
                                }else {
                                    // An empty page during load-more leaves the list and the tip
                                    // unchanged.
                                    if(!loadMore){
                                        adapter.replaceData(bean.getData());
                                        mEmptyTipTV.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                ToastUtil.showToast(bean.getMsg());
                            }
                        }catch (Exception e){
                            ToastUtil.showParseError();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (seq != requestSeq) {
                            return;
                        }
                        finishLoading();
                        // Retrying simulates a pull, so a failed load of any page retries as a
                        // full refresh from the first page.
                        DialogUtil.showErrorDialog(MarkerListActivity.this, (v) -> {
                            retryLoad(v);
                        });
                    }
                });
    }

    private void finishLoading(){
        loading = false;
        mPtrFL.refreshComplete();
    }

    private void showRefreshing(){
        ToolUtil.simulateDrag(MarkerListActivity.this, mPtrFL);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markerlist);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        myLocation = bundle.getParcelable("myLatLng");
        currentLocation = bundle.getParcelable("curLatLng");
        mTopbarTitleTX.setText(getString(R.string.topbar_title_2));

        ToolUtil.setupRefreshHeader(this, mPtrFL);
        mPtrFL.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts from the first page and ignores any pending request,
                // whose reply requestSeq will discard.
                sortTime = 0L;
                loading = false;
                loadMarkers(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mMarkerListView.setAdapter(adapter);
        mMarkerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) { }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback near the end, so the guards at the top of
                // loadMarkers are what stop duplicate page requests.
                if(ToolUtil.isAlmostFull(firstVisibleItem, visibleItemCount, totalItemCount)){
                    loadMarkers(true);
                }
            }
        });

        mMarkerListView.setOnItemClickListener((p, v, pos, id) -> {
            onMarkerItemClick(p, v, pos, id);
        });

        // onCreate never calls loadMarkers directly; the delayed simulated drag runs the refresh
        // handler, which makes the first request and shows the header.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            showRefreshing();
        }, 300);
    }
}
