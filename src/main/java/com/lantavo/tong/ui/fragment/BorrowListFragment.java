/*
 * Shows the user's borrow records as a paged list and lets them buy a borrowed item from it. Each
 * load posts the inherited mSortTime cursor with type "1" to the check-history endpoint; the first
 * page replaces the adapter's rows, later pages are appended, and the cursor moves to the server's
 * sortTime. While resumed, the fragment listens on the application bus. A BuyTongEvent opens a
 * CancelOkDialog carrying the record, and that dialog's OK posts a BuySureTongEvent, which sends
 * the record id to the purchase endpoint and toasts the reply.
 */
package com.lantavo.tong.ui.fragment;

import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.BuyModel;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.ui.adapter.RecordListAdapter;
import com.lantavo.tong.ui.event.BuySureTongEvent;
import com.lantavo.tong.ui.event.BuyTongEvent;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借用记录列表
 */
public class BorrowListFragment extends BaseFragment {

    /**
     * One loader serves both the history fetch and the purchase request.
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();

    /**
     * Created in onCreate, so it already exists when initView attaches it to the list.
     */
    RecordListAdapter mAdapter;

    @Override
    public void updateDataRefresh() {

        HashMap<String, String> map = new HashMap<>();

        // A cursor of zero means "first page" and is sent as an empty string; any other value is
        // cut to a long, so 1400000000000.7 is sent as "1400000000000".
        map.put("sortTime", (0d==mSortTime) ? "" : Long.toString((long) mSortTime));
        map.put("type", "1");
        mDataLoader.postData("https://api.example:8088/cdt/checkHistoryGet", map, getActivity(), new HHttpDataLoader.HDataListener() {

            @Override
            public void onFinish(String jsonDatas) {
                Gson gson = new Gson();
                try {
                    // Only JsonSyntaxException is caught below; a null or empty body gives a null
                    // model and nothing changes.
                    TempModel model = gson.fromJson(jsonDatas, TempModel.class);

                    if (null != model) {
                        if (model.result == UConstants.SUCCESS) {
                            if (model != null && model.getData() != null && model.getData().size() > 0) {
                                // A non-empty page is appended when a cursor was already in use
                                // and replaces all rows otherwise. For example, the first call
                                // with cursor 0 refreshes, and a later call with cursor 1500
                                // appends.
                                if (mSortTime > 0) {
                                    mAdapter.addData(model.getData());
                                } else {
                                    mAdapter.refreshData(model.getData());
                                }
                                // The next pull continues from the server's cursor; if the server
                                // returns 0, the next load starts over as a first page.
                                mSortTime = model.getSortTime();
                            } else if (0d == mSortTime) {
                                mAdapter.refreshData(model.getData() != null ? model.getData() : new ArrayList<TongInfo>());
                            }
                        } else {
                            UToast.showShortToast(model.msg);
                        }

                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged; the list and cursor stay unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectTimeoutException(String jsonDatas) {
                UToast.showConnectTimeoutToast();
            }

            @Override
            public void onSocketTimeoutException(String jsonDatas) {
                UToast.showSocketTimeoutToast();
            }

            @Override
            public void onFail(String jsonDatas) {
                UToast.showOnFail();
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView(View mainView) {
        mMainListView = (PullToRefreshListView) mainView.findViewById(R.id.list_contact);
        // BOTH allows pulling down and pulling up on the list; the handlers come from
        // addPullEvents.
        mMainListView.setMode(PullToRefreshBase.Mode.BOTH);
        addPullEvents();
        mMainListView.setAdapter(mAdapter);

        // Must run after mMainListView is assigned, because addEvents installs the item listener
        // on it.
        addEvents();
    }

    private Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new RecordListAdapter(getActivity());
        mAdapter.setFromWhere("borrow");
        bus = TongApplication.getBus();
        hasShowTwoHoursTips = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_my_record, null);

        initView(mainView);
        // Loads from whatever mSortTime holds; nothing here resets it, so a recreated view
        // continues from the last cursor.
        updateDataRefresh();
        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume, so @Subscribe handlers only fire
        // while the fragment is resumed.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }


    /**
     * 绑定数据显示实体
     */
    class TempModel extends BaseInfo {

        /**
         * Paging cursor returned by the server; it is echoed back, truncated to a long, on the
         * next request.
         */
        public double sortTime;
        /**
         * May be null or empty; onFinish handles both cases.
         */
        public List<TongInfo> data;

        public List<TongInfo> getData() {
            return data;
        }

        public double getSortTime() {
            return sortTime;
        }
    }

    boolean hasShowTwoHoursTips = false;
    
    /**
     * One dialog is created lazily and reused. Arguments are set and the dialog shown only when it
     * is not already added, so a second event while it is visible is ignored.
     */
    @Subscribe
    public void BuyClick(BuyTongEvent event) {
        if (null != event) {
            if(mCancelOkDialog==null){
                mCancelOkDialog=new CancelOkDialog();
            }
            Bundle bundle=new Bundle();
            // CancelOkDialog.onCreate reads the "tong_info" and "content" keys.
            bundle.putSerializable("tong_info", event.mInfo);
            
            bundle.putString("content", getString(R.string.borrow_tip));
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (!mCancelOkDialog.isAdded()) {
            	mCancelOkDialog.setArguments(bundle);
                mCancelOkDialog.show(fragmentTransaction, "cancel_ok");
            }

        }
    }
    /**
     * Parses the purchase reply; only result and msg, inherited from BaseInfo, are read.
     */
    class TempBuyModel extends BaseInfo{
    	public BuyModel buyModel;
    }
    @Subscribe
    public void BuySureClick(BuySureTongEvent event){
    	// Needs the record carried by the event; its id is sent as historyId.
    	if(event!=null&&event.mInfo!=null){	
    		Map<String, String> map=new HashMap<String, String>();
    		map.put("historyId", event.mInfo.id);
    		mDataLoader.postData("https://api.example:8088/cdt/buyChongdianbao", map, getActivity(), new HHttpDataLoader.HDataListener() {					
    				@Override
    				public void onSocketTimeoutException(String jsonDatas) {					
    				}					
    				@Override
    				public void onFinish(String jsonDatas) {

    					Gson gson=new Gson();
						TempBuyModel mBuyModel;
						try {
							mBuyModel = gson.fromJson(jsonDatas, TempBuyModel.class);
							if(mBuyModel!=null){
								// The server's msg is toasted whether or not result is SUCCESS;
								// the list is not reloaded afterwards.
								if(mBuyModel.result==UConstants.SUCCESS){
									UToast.showShortToast(mBuyModel.msg);
								}else{
									UToast.showShortToast(mBuyModel.msg);
								}
							}
		    				} catch (JsonSyntaxException e) {
		    					e.printStackTrace();
		    						}
    					}	
    				@Override
    				public void onFail(String jsonDatas) {
    					UToast.showOnFail();
    				}
    				@Override
    				public void onConnectTimeoutException(String jsonDatas) {
    					UToast.showConnectTimeoutToast();
    				}
    			});  		
    	}
    }
    
    /**
     * Created on the first BuyTongEvent and kept for later ones.
     */
    private CancelOkDialog mCancelOkDialog;

    protected void addEvents() {
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The pull-to-refresh list wraps RecordListAdapter in a HeaderViewListAdapter, and
            // positions include its headers. With one header, tapping position 3 opens adapter row
            // 2.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((RecordListAdapter)((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter()).jumpDetailWaif(position - mMainListView.getRefreshableView().getHeaderViewsCount());
            }
        });


    }

}
