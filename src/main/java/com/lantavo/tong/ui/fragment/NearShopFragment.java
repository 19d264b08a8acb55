/*
 * Shows nearby shops and people in two linked views: markers on an AMap map and rows in a
 * pull-to-refresh list. Location fixes from the map's location source are saved to the
 * "base_prefs" preferences, and both the paged nearby request and the keyword search read their
 * coordinates from there. Each response is split by model type, 1 for a shop and 2 for a user,
 * into list rows and map markers. listType records whether the list shows nearby results (1) or
 * search results (2), and item clicks and marker clicks index into the list it selects. Tapping a
 * row centers the map on it, tapping a marker scrolls to its row, and the list's top margin is
 * animated between two heights as the list or the map gets focus.
 */
package com.lantavo.tong.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.control.RoundImageButton;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.NearShopInfoBean;
import com.lantavo.tong.model.NearShopInfoModel;
import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.AmapDetailViewActivity;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.ui.adapter.NearShopPeopleAdapter;
import com.lantavo.tong.ui.view.XListView;
import com.lantavo.tong.ui.view.XListView.IXListViewListener;
import com.lantavo.tong.ui.view.XListView.pullUpSelectInterface;
import com.lantavo.tong.utils.DisplayUtil;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.OS;
import com.lantavo.tong.utils.UTools.Storage;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for list clicks, location updates, map and marker clicks, info-window
 * building, pull refresh and load-more, and the list's select notification, so all these callbacks
 * read and write the shared fields below.
 */
public class NearShopFragment extends Fragment implements OnClickListener, AMapLocationListener, InfoWindowAdapter,
 OnInfoWindowClickListener, OnMapClickListener, OnMarkerClickListener, LocationSource, IXListViewListener, pullUpSelectInterface
{
    private EditText mNearShopSearch;
    ImageView mDeletetBtn;
    private ImageView mSearchBtn;
    /**
     * Event bus taken from the application in onCreate; the registration made there is undone in
     * onDestroy.
     */
    private Bus bus;
    private MapView mapView;
    AMap aMap;
    public LinearLayout waitLayout;
    /**
     * Callback handed over by the map in activate; forwarding fixes to it draws the user's
     * position. It is null while location is deactivated, which makes onLocationChanged drop the
     * fix.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and cleared in deactivate; the null check in
     * activate keeps a second request from starting while one exists.
     */
    private LocationManagerProxy mAMapLocationManager;
    XListView mListView;
    RelativeLayout shopListLayout;
    NearShopPeopleAdapter mAdapter;
    public NearShopInfoBean mNearShopInfoBean;
    /**
     * Application context from PageManager, used where the activity is not needed, such as writing
     * preferences and converting margins.
     */
    Context mContext;
    /**
     * True while the map gets room above the list (large top margin); false after the list reports
     * a selection and is raised. setListViewHeightBasedOnChildren reads it to pick the direction
     * of the animation.
     */
    boolean IsMapViewShow = true;
    /**
     * Top margins of the list layout for the two modes, passed through DisplayUtil.dip2px before
     * use; marginsTopHight holds whichever one is current.
     */
    private final int aMapListTopMarginLarger = 331;
    private final int aMapListTopMarginSmall = 120;

    /**
     * Shop and user models split out of mNearInfos by type; rebuilt on refresh and extended on
     * load-more.
     */
    public List<ShopInfo> mShopInfos = new ArrayList<ShopInfo>();
    public List<UserInfo> mPeopleInfos = new ArrayList<UserInfo>();
    /**
     * Rows of the nearby list in display order; the list row at position p shows index p - 1.
     */
    public ArrayList<NearShopInfoModel> mNearInfos = new ArrayList<NearShopInfoModel>();
    /**
     * Rows of the latest search, replaced by each non-empty search result.
     */
    public ArrayList<NearShopInfoModel> mSearchInfos = new ArrayList<NearShopInfoModel>();
    /**
     * Shop models from search results, appended to on every successful search.
     */
    public List<ShopInfo> mSearchShopInfos = new ArrayList<ShopInfo>();

    /**
     * Selects which rows the adapter shows: 1 for mNearInfos, 2 for mSearchInfos. Item and marker
     * clicks must read the same list the adapter shows, or an index points at the wrong row.
     */
    int listType = 1;
    /**
     * Adds the marker for a user tapped in the list. msg.obj must be a UserInfo, and only the
     * type-2 branch of the item click posts one, 500 ms after the camera starts moving. The marker
     * uses the user's head image as its icon, opens its info window and becomes currentMarker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserInfo userinfo = (UserInfo) msg.obj;
            View markView = setAmapMarkIconView(userinfo.getHeadImage());
            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(userinfo.getLat(), userinfo.getLng()))
                    .title(userinfo.getNickName())
                    .icon(BitmapDescriptorFactory.fromView(markView)).perspective(true).draggable(true));
            marker.setObject(userinfo);
            marker.showInfoWindow();
            currentMarker = marker;
        }
    };

    /**
     * One loader shared by the nearby page requests and the keyword searches.
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    /**
     * isLoading is set when a nearby page request starts and cleared in onStopLoad. onRefresh and
     * onLoadMore do nothing while it is set, so pull gestures cannot stack requests.
     */
    private boolean isRefresh = true;
    private boolean isLoading = false;
    /**
     * Paging cursor from the last successful nearby page; 0 means start over. It is sent truncated
     * to a whole number, e.g. 1500.7 goes out as "1500", and 0 is sent as an empty string.
     */
    double sortTime = 0;
    /**
     * Marker whose info window was last opened by code or tapped; a map click hides its window.
     */
    Marker currentMarker;
    /**
     * Current top margin of the list. It starts at the large value, so the first raise animates
     * from 331 to 120.
     */
    private int marginsTopHight = aMapListTopMarginLarger;

    /**
     * Registers on the shared bus once per fragment instance and keeps the application context for
     * later use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus = TongApplication.getBus();
        bus.register(this);
        mContext = PageManager.getInstance().getApplicationContext();
    }

    /**
     * Builds the views, then starts the map with the saved state before asking it for the AMap.
     * getShopListData's response adds markers through aMap, so aMap must be set first. The first
     * request is a refresh, so its response also creates the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_shop, null);
        initView(view);
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initViewMap();
        // May run before any location fix has arrived, in which case the request uses the last
        // saved coordinates or the fallback strings.
        getShopListData(true);
        return view;
    }

    /**
     * Destroys the map view and leaves the bus, undoing the setup done in onCreateView and
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Forwards the pause to the map view and stops location updates through deactivate on every
     * pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * The map view saves its state into the same bundle that onCreateView later passes to
     * mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Finds the search box, its delete and search buttons, the loading overlay and the pull list,
     * and wires their listeners. The list reports refresh, load-more and select events back to
     * this fragment.
     */
    private void initView(View view) {
        mNearShopSearch = (EditText) view.findViewById(R.id.near_shop_search);
        // Shows the delete button only while the box has text. mDeletetBtn is assigned further
        // down, which works because the watcher first runs on a later text change.
        mNearShopSearch.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            private final int charMaxNum = 105;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDeletetBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeletetBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Starts a search only when the action carries a key event for Enter or Search; an IME
        // action sent with a null event does nothing. Returning true consumes every action either
        // way.
        mNearShopSearch.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchButtonDowith();
                }
                return true;
            }
        });

        mDeletetBtn = (ImageView) view.findViewById(R.id.near_delete_btn);
        mDeletetBtn.setOnClickListener(this);

        mSearchBtn = (ImageView) view.findViewById(R.id.near_shop_search_btn);
        mSearchBtn.setOnClickListener(this);

        // Loading overlay. searchButtonDowith shows it, and it is hidden once a response is
        // handled.
        waitLayout = (LinearLayout) view.findViewById(R.id.loadingprogerss);
        mListView = (XListView) view.findViewById(R.id.near_shop_listView);
        // Both pull gestures start enabled for the nearby list; a successful search turns them
        // off.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setmObserver(this);
        shopListLayout = (RelativeLayout) view.findViewById(R.id.shop_list_layout);
        // Position 0 is skipped and the data index is position - 1, matching the + 1 that
        // onMarkerClick adds when scrolling. For example, tapping position 3 while listType is 2
        // reads mSearchInfos.get(2).
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    NearShopInfoModel info;
                    if(listType == 2){
                        info = mSearchInfos.get(position - 1);
                    }else{
                        info = mNearInfos.get(position - 1);
                    }
                    // A shop gets a new marker with the pin icon at once, and its info window is
                    // opened, so getInfoWindow builds the shop view.
                    if (info.getType() == 1) {
                        final ShopInfo shopInfo = info.getShopModel();
                        aMap.animateCamera(new CameraUpdateFactory().changeLatLng(new LatLng(shopInfo.getLat(),
                                shopInfo.getLng())));
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(shopInfo.getLat(), shopInfo.getLng())).title(shopInfo.getName())
                                .snippet(shopInfo.getAddress())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)).perspective(true)
                                .draggable(true));
                        marker.setObject(shopInfo);
                        marker.showInfoWindow();
                        currentMarker = marker;
                    } else if (info.getType() == 2) {
                        final UserInfo userInfo = info.getUserModel();
                        aMap.animateCamera(new CameraUpdateFactory().changeLatLng(new LatLng(userInfo.getLat(),
                                userInfo.getLng())));
                        Message msg = new Message();
                        msg.obj = userInfo;
                        mHandler.sendMessageDelayed(msg, 500);
                    }
                    // If the list had been raised over the map, choosing a row lowers it back to
                    // the large top margin.
                    if (IsMapViewShow == false) {
                        IsMapViewShow = true;
                        setListViewHeightBasedOnChildren(mListView, false);
                    }
                }
            }
        });
    }

    /**
     * Fetches the AMap only once; later calls keep the existing instance and its listeners.
     */
    private void initViewMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 停止刷新
     */
    final void onStopLoad() {
        // Ends both pull states, collapses the header to zero height and clears isLoading. Every
        // outcome of getShopListData ends here, including JSON parse failures.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListView.mHeaderView.setVisiableHeight(0);
        isLoading = false;
    }

    // 初始化leancloud 即时通讯
    private void openChatClient() {
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        connectionManager.login(AVUser.getCurrentUser().getObjectId());
        connectionManager.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e != null) {
                    ChatLogger.logException(e);
                }
            }
        });
    }

    /**
     * Requests one page of nearby shops and people. With refresh true, sortTime is cleared, the
     * server gets an empty cursor and the response replaces the list. With false, the saved cursor
     * is sent and the response is appended.
     */
    private void getShopListData(boolean refresh) {
        isRefresh = refresh;
        isLoading = true;
        SharedPreferences sharedPre = Storage.getSharedPreferences(getActivity(), "base_prefs");
        // Coordinates come from the last fix saved by onLocationChanged; the fixed strings are
        // used only when no fix has been stored yet.
        String lat = sharedPre.getString("location_latitude", "22.537976");
        String lng = sharedPre.getString("location_longitude", "113.943617");
        Map<String, String> params = new HashMap<String, String>();
        params.put("lat", lat);
        params.put("lng", lng);
        if (isRefresh) {
            sortTime = 0;
            LogUtil.e("222 getShopListData isRefresh=" + isRefresh);
        }
        LogUtil.e("33 getShopListData sortTime=" + sortTime);
        params.put("sortTime", ((sortTime == 0) ? "" : Long.toString((long) sortTime)));

        // The three failure callbacks only call onStopLoad.
        mDataLoader.postData("https://api.service.example:8088/cdt/nearbyGetList", params, this.getActivity(), new HDataListener() {
            public void onConnectTimeoutException(String url) {
                onStopLoad();
            };

            public void onSocketTimeoutException(String url) {
                onStopLoad();
            };

            public void onFail(String failMsg) {
                onStopLoad();
            };

            public void onFinish(String response) {
                try {
                    NearShopInfoBean nearInfo = BaseParser.getInstance().parser(response,
                            NearShopInfoBean.class);
                    // A null parse result, like a JsonSyntaxException, changes nothing here but
                    // still reaches onStopLoad below.
                    if (nearInfo != null) {
                        if (nearInfo.getResult() == UConstants.SUCCESS) {
                            LogUtil.e(" getShopListData sortTime=" + sortTime);
                            // Empty data leaves sortTime unchanged and only shows the no-more-data
                            // toast, so the next load-more sends the same cursor again.
                            if (nearInfo.getData() != null && nearInfo.getData().size() > 0) {
                                listType = 1;
                                List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
                                List<UserInfo> userInfos = new ArrayList<UserInfo>();
                                // sortTime is set only after a successful page. The first such
                                // page arrives with sortTime 0 and takes the else branch, which
                                // creates mAdapter, so mAdapter exists here. Only the new page's
                                // items get markers, taken from the local lists.
                                if (sortTime > 0) {
                                    mNearInfos.addAll(nearInfo.getData());
                                    mAdapter.refreshData(mNearInfos);

                                    // Splits the new page by type into both the shared lists and
                                    // the local ones used for markers; items of any other type
                                    // stay in the list but get no marker.
                                    for (NearShopInfoModel info : nearInfo.getData()) {
                                        if (info.getType() == 1) {
                                            mShopInfos.add(info.getShopModel());
                                            shopInfos.add(info.getShopModel());
                                        } else if (info.getType() == 2) {
                                            mPeopleInfos.add(info.getUserModel());
                                            userInfos.add(info.getUserModel());
                                        }
                                    }
                                    for (ShopInfo shopInfo : shopInfos) {
                                        Marker marker = aMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(shopInfo.getLat(), shopInfo.getLng()))
                                                .title(shopInfo.getName())
                                                .snippet(shopInfo.getAddress())
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.location_marker))
                                                .perspective(true).draggable(true));
                                        marker.setObject(shopInfo);
                                    }
                                    for (UserInfo userInfo : userInfos) {
                                        Marker marker = aMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(userInfo.getLat(), userInfo.getLng()))
                                                .title(userInfo.getNickName())
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.location_marker))
                                                .perspective(true).draggable(true).perspective(true));
                                        marker.setObject(userInfo);
                                    }
                                }else{
                                    // On refresh, the response list itself becomes mNearInfos, and
                                    // the per-type lists are cleared and refilled before markers
                                    // are added for every item.
                                    listType = 1;
                                    mNearShopInfoBean = nearInfo;
                                    mNearInfos = mNearShopInfoBean.getData();
                                    mShopInfos.clear();
                                    mPeopleInfos.clear();
                                    for (NearShopInfoModel info : mNearInfos) {
                                        if (info.getType() == 1) {
                                            mShopInfos.add(info.getShopModel());
                                        } else if (info.getType() == 2) {
                                            mPeopleInfos.add(info.getUserModel());
                                        }
                                    }
                                    // The old adapter is replaced rather than refreshed, and the
                                    // list is reset onto the new one.
                                    mAdapter = new NearShopPeopleAdapter(getActivity(), mNearShopInfoBean.getData());
                                    mListView.setAdapter(mAdapter);
                                    for (ShopInfo shopInfo : mShopInfos) {
                                        Marker marker = aMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(shopInfo.getLat(), shopInfo.getLng()))
                                                .title(shopInfo.getName())
                                                .snippet(shopInfo.getAddress())
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.location_marker))
                                                .perspective(true).draggable(true));
                                        marker.setObject(shopInfo);
                                    }
                                    for (UserInfo userInfo : mPeopleInfos) {
                                        Marker marker = aMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(userInfo.getLat(), userInfo.getLng()))
                                                .title(userInfo.getNickName())
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.drawable.location_marker))
                                                .perspective(true).draggable(true));
                                        marker.setObject(userInfo);
                                    }
                                }

                                waitLayout.setVisibility(View.GONE);
                                // Stores the server's cursor for the next load-more. It is set
                                // after the branch above, so that branch still sees the cursor of
                                // this request.
                                sortTime = nearInfo.getSortTime();
                            } else {
                                UToast.showShortToast(getResources().getString(R.string.no_more_data_toast));
                                waitLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-success result shows the server's message.
                            UToast.showShortToast(nearInfo.getMsg());
                            waitLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Runs after every parse outcome, resetting the pull header and isLoading.
                onStopLoad();
            };
        });
    }

    /**
     * Sets up the location layer and camera, and routes marker, info-window and map clicks to this
     * fragment. Enabling the location layer with this fragment as its LocationSource is what leads
     * the map to call activate.
     */
    private void setUpMap() {
        MyLocationStyle myloc = new MyLocationStyle();
        myloc.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.cur_pos));
        aMap.setMyLocationStyle(myloc);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置 缩小放大按钮
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.5f));// 地图缩放等级
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);

    }

    /**
     * The plain Android location callbacks are required by the listener interface and do nothing;
     * fixes arrive through the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Drops fixes while deactivated (mListener null) or when the error code is not 0. A good
        // fix is forwarded to the map and saved as strings under the keys the data requests read,
        // so the next request uses it.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                SharedPreferences.Editor sharedPre = Storage.getSharedPreEditor(mContext, "base_prefs");
                sharedPre.putString("location_latitude", String.valueOf(aMapLocation.getLatitude()));
                sharedPre.putString("location_longitude", String.valueOf(aMapLocation.getLongitude()));
                sharedPre.commit();
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener and creates the location manager only if none exists. It asks
        // for network fixes with a 60 * 1000 = 60000 ms interval and a distance value of 10.
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
            mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60 * 1000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first, so a fix that arrives late is dropped, then stops and
        // destroys the manager. A second call finds the manager null and only clears the fields.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    /**
     * The delete button clears the box and restores the nearby list with paging on, the same
     * result as searching with an empty keyword. The search button runs searchButtonDowith.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.near_delete_btn:
            OS.onFocusChange(mNearShopSearch, false);
            mNearShopSearch.setText("");
            mListView.setPullRefreshEnable(true);// 下拉刷新
            mListView.setPullLoadEnable(true);// 向上滑动刷新
            listType = 1;
            // The nearby rows are shown again only if an adapter exists and mNearInfos has rows;
            // otherwise the list keeps its current rows.
            if (mAdapter != null && mNearInfos.size() > 0) {
                mAdapter.refreshData(mNearInfos);
            }
            break;
        case R.id.near_shop_search_btn:
            searchButtonDowith();
            break;
        default:
            break;
        }
    }

    /**
     * Only logs. getInfoWindow always returns a view, so that view makes up the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        Log.e("marker", marker.getObject() + "getInfoContents: id " + marker.getId());
        return null;
    }

    /**
     * Builds a new window view on each call from the object stored on the marker. A ShopInfo gets
     * its logo and a UserInfo a sex icon; both show the marker title in black at size 15. A marker
     * holding any other object gets the layout with its default visibilities.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        Object markerObject = marker.getObject();
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
        RoundImageButton headIcon = (RoundImageButton)infoWindow.findViewById(R.id.infolayout_head_icon);
        LinearLayout contentLayout = (LinearLayout)infoWindow.findViewById(R.id.infolayout_content_layout);
        infoWindow.findViewById(R.id.infolayout_layout);
        ImageView goViewIcon = (ImageView)infoWindow.findViewById(R.id.infolayout_go_view);
        TextView title = (TextView) infoWindow.findViewById(R.id.infolayout_title);
        TextView subTitleText = (TextView) infoWindow.findViewById(R.id.infolayout_subtitle_text);
        ImageView subTitle = (ImageView) infoWindow.findViewById(R.id.infolayout_subtitle);
        ImageView jiechengIcon = (ImageView)infoWindow.findViewById(R.id.infolayout_tag_icon);
        
        if (markerObject instanceof ShopInfo) {
            final ShopInfo info = (ShopInfo) markerObject;
            String url = info.getLogo();
            headIcon.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.GONE);
            jiechengIcon.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayImageForHeadIcon(url, headIcon, 40);
            // The tappable content area appears only when the shop has pictures. Tapping it opens
            // AmapDetailViewActivity with the ShopInfo under "map_shop_view".
            if(info.getShopPics() != null && info.getShopPics().size() > 0){
                contentLayout.setVisibility(View.VISIBLE);
                jiechengIcon.setVisibility(View.GONE);
                goViewIcon.setVisibility(View.VISIBLE);
                contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle data = new Bundle();
                        data.putSerializable("map_shop_view", info);
                        intent.putExtras(data);
                        intent.setClass(getActivity(), AmapDetailViewActivity.class);
                        startActivity(intent);
                    }
                });
            }else{
                contentLayout.setVisibility(View.GONE);
            }
            // The title text is the marker's title, which the code that adds shop markers sets to
            // the shop name.
            String snippet = marker.getTitle();
            SpannableString spannableString = new SpannableString(snippet);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(), 0);
            title.setTextSize(15);
            title.setText(spannableString);
        } else if (markerObject instanceof UserInfo) {
            final UserInfo info = (UserInfo) markerObject;
            headIcon.setVisibility(View.GONE);
            subTitle.setVisibility(View.VISIBLE);
            goViewIcon.setVisibility(View.GONE);
            // Sex 1 shows the male icon; every other value shows the other icon.
            if(info.getSex() == 1){
                subTitle.setImageResource(R.drawable.map_male);
            }else{
                subTitle.setImageResource(R.drawable.map_famale);
            }
            // Only users with isBorrow 1 get the tappable area, which opens a chat.
            if(info.getIsBorrow() == 1){
                contentLayout.setVisibility(View.VISIBLE);
                jiechengIcon.setVisibility(View.VISIBLE);
                goViewIcon.setVisibility(View.GONE);
                contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens without a signed-in user or when the user has no client
                        // id, and trying to chat with oneself only shows a toast. The casts
                        // require the host activity to be a NearShopPeopleActivity.
                        if (AVUser.getCurrentUser() != null) {
                            final String itemClientId = info.getLeancloudClientId();
                            final String currentClientId = AVUser.getCurrentUser().getObjectId();
                            if(itemClientId!=null && !itemClientId.equals(currentClientId)){
                                Intent intent = new Intent((NearShopPeopleActivity) getActivity(),
                                        ChatRoomActivity.class);
                                intent.putExtra("conv_user_send_content",
                                        mContext.getResources().getString(R.string.near_shop_jiecheng_first_chat_content));
                                intent.putExtra("conv_user_name", info.getUserName());
                                intent.putExtra("conv_nick_name", info.getNickName());
                                intent.putExtra("conv_other_user_id", itemClientId);
                                ((NearShopPeopleActivity) getActivity()).startActivity(intent);
                            }else if (itemClientId != null && itemClientId.equals(currentClientId)) {
                                UToast.showShortToast(getString(R.string.chat_cannot_chat_self_toast));
                            }
                        }
                    }
                });
            }else{
                contentLayout.setVisibility(View.GONE);
            }
            // For users the title is the nickname set when the marker was added.
            String snippet = marker.getTitle();
            SpannableString spannableString = new SpannableString(snippet);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(), 0);
            title.setTextSize(15);
            title.setText(spannableString);
            
            // Each time a user's window is built, the marker's icon is also replaced by the user's
            // head image.
            View markView = setAmapMarkIconView(info.getHeadImage());
            BitmapDescriptor markDesp = BitmapDescriptorFactory.fromView(markView);
            marker.setIcon(markDesp);
        }

        return infoWindow;
    }

    /**
     * Only logs the marker's object and id.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.e("map", marker.getObject() + "onInfoWindowClick id: " + marker.getId());

    }

    /**
     * Hides the open info window, if any, and lowers the list back to the large margin.
     */
    @Override
    public void onMapClick(LatLng arg0) {
        if (currentMarker != null)
            currentMarker.hideInfoWindow();
        IsMapViewShow = true;
        setListViewHeightBasedOnChildren(mListView, false);
    }

    /**
     * Scrolls the list to the tapped marker's row, looking in whichever list listType selects:
     * shops match by id, users by user name. Row index i maps to list position i + 1, e.g. the
     * third row (i = 2) scrolls to position 3. Returning false leaves the marker's default
     * handling to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        Object markerObject = marker.getObject();
        ArrayList<NearShopInfoModel> infos = null;
        if (listType == 1) {
            infos = mNearInfos;
        } else {
            infos = mSearchInfos;
        }
        if (markerObject instanceof ShopInfo) {
            ShopInfo info = (ShopInfo) markerObject;
            if (info != null) {
                for (int i = 0; i < infos.size(); i++) {
                    ShopInfo listInfo = infos.get(i).getShopModel();
                    if (listInfo != null && info.getId() == listInfo.getId()) {
                        mListView.smoothScrollToPosition(i + 1);
                        break;
                    }
                }
            }
        } else if (markerObject instanceof UserInfo) {
            UserInfo info = (UserInfo) markerObject;
            if (info != null) {
                for (int i = 0; i < infos.size(); i++) {
                    UserInfo listInfo = infos.get(i).getUserModel();
                    if (listInfo != null && info.getUserName().equals(listInfo.getUserName())) {
                        mListView.smoothScrollToPosition(i + 1);
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull-down starts a fresh first page unless a request is already running.
        if (!isLoading) {
            getShopListData(true);
        }
    }

    @Override
    public void onLoadMore() {
        // A pull-up asks for the page after sortTime unless a request is already running.
        if (!isLoading) {
            getShopListData(false);
        }
    }

    /**
     * Searches by keyword near the saved coordinates, outside the isLoading paging state. Each
     * failure path shows its own toast and hides the wait overlay that searchButtonDowith showed.
     */
    public void searchNearShopAddressList(String keyWord) {
        SharedPreferences sharedPre = Storage.getSharedPreferences(getActivity(), "base_prefs");
        String lat = sharedPre.getString("location_latitude", "22.537976");
        String lng = sharedPre.getString("location_longitude", "113.943617");
        Map<String, String> params = new HashMap<String, String>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("keyword", keyWord);

        mDataLoader.postData("https://api.service.example:8088/cdt/searchNearbyList", params, this.getActivity(), new HDataListener() {
            public void onConnectTimeoutException(String url) {
                UToast.showConnectTimeoutToast();
                waitLayout.setVisibility(View.GONE);
            };

            public void onSocketTimeoutException(String url) {
                UToast.showSocketTimeoutToast();
                waitLayout.setVisibility(View.GONE);
            };

            public void onFail(String failMsg) {
                UToast.showShortToast("未知搜索结果");
                waitLayout.setVisibility(View.GONE);
            };

            public void onFinish(String response) {
                try {
                    NearShopInfoBean nearInfo = BaseParser.getInstance().parser(response,
                            NearShopInfoBean.class);
                    if (nearInfo != null) {
                        if (nearInfo.getResult() == UConstants.SUCCESS) {
                            // A non-empty result switches to listType 2 and turns off pull refresh
                            // and load-more, so paging cannot replace the search rows. The delete
                            // button or an empty search turns them back on.
                            if (nearInfo.getData() != null && nearInfo.getData().size() > 0) {
                                listType = 2;
                                mListView.setPullRefreshEnable(false);// 下拉刷新
                                mListView.setPullLoadEnable(false);// 向上滑动刷新
                                List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
                                // Cleared before refilling, so rows from an earlier search never
                                // remain; the adapter is given this same list object.
                                mSearchInfos.clear();
                                mSearchInfos.addAll(nearInfo.getData());
                                // The adapter is created here only if no nearby page has created
                                // it yet.
                                if (mAdapter == null) {
                                    mAdapter = new NearShopPeopleAdapter(getActivity(), mSearchInfos);
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.refreshData(mSearchInfos);
                                }

                                // Only shops in the result get markers; users appear in the list
                                // alone.
                                for (NearShopInfoModel info : nearInfo.getData()) {
                                    if (info.getType() == 1) {
                                        mSearchShopInfos.add(info.getShopModel());
                                        shopInfos.add(info.getShopModel());
                                    }
                                }
                                for (ShopInfo shopInfo : shopInfos) {
                                    Marker marker = aMap
                                            .addMarker(new MarkerOptions()
                                                    .position(new LatLng(shopInfo.getLat(), shopInfo.getLng()))
                                                    .title(shopInfo.getName())
                                                    .snippet(shopInfo.getAddress())
                                                    .icon(BitmapDescriptorFactory
                                                            .fromResource(R.drawable.location_marker))
                                                    .perspective(true).draggable(true));
                                    marker.setObject(shopInfo);
                                }

                                waitLayout.setVisibility(View.GONE);
                            } else {
                                UToast.showShortToast(getResources().getString(R.string.no_more_data_toast));
                                waitLayout.setVisibility(View.GONE);
                            }
                        } else {
                            UToast.showShortToast(nearInfo.getMsg());
                            waitLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            };
        });
    }

    /**
     * Drops focus through OS.onFocusChange and shows the wait overlay, then searches for the
     * trimmed text. Blank text such as "  " instead returns to the nearby list with paging
     * re-enabled and hides the overlay again.
     */
    public void searchButtonDowith() {
        OS.onFocusChange(mNearShopSearch, false);
        waitLayout.setVisibility(View.VISIBLE);
        String keyWord = mNearShopSearch.getText().toString().trim();
        if (!keyWord.equals("")) {
            searchNearShopAddressList(keyWord);
        } else {
            mListView.setPullRefreshEnable(true);// 下拉刷新
            mListView.setPullLoadEnable(true);// 向上滑动刷新
            listType = 1;
            if (mAdapter != null && mNearInfos.size() > 0) {
                mAdapter.refreshData(mNearInfos);
            }
            waitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the list through setmObserver. true marks the map hidden and raises the list to
     * the small margin; false marks the map shown and lowers the list.
     */
    @Override
    public void selectChangeNotify(boolean isSelect) {
        if (isSelect) {
            IsMapViewShow = false;
        } else {
            IsMapViewShow = true;
        }
        setListViewHeightBasedOnChildren(mListView, isSelect);
    }

    /**
     * Returns a new, unattached marker view whose image ImageLoaderManager fills from the given
     * head image URL.
     */
    public View setAmapMarkIconView(String headIconUrl) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_amap_head_icon, null);
        ImageView headIcon = (ImageView) view.findViewById(R.id.amaprf_headicon_imageview);
        ImageLoaderManager.getInstance()
                .displayImageForHeadIcon(headIconUrl, headIcon, 17);
        return view;
    }

    /**
     * Animates shopListLayout's top margin over 600 ms between the two constants, only when
     * marginsTopHight shows a change is needed. Example: at 331, selectChangeNotify(true) animates
     * 331 to 120; a map click then animates 120 back to 331, and a second map click finds 331 and
     * does nothing. With the map hidden and isSelect false, nothing changes.
     */
    public void setListViewHeightBasedOnChildren(XListView listView, boolean isSelect) {
        if (IsMapViewShow) {
            if (marginsTopHight == aMapListTopMarginSmall) {
                // The update listener below applies each animated value as the layout's top margin
                // through DisplayUtil.dip2px.
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(shopListLayout, "xxxx", aMapListTopMarginSmall,
                        aMapListTopMarginLarger);
                mAnimator.setDuration(600);
                mAnimator.start();
                mAnimator.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        // Reads the current parameters on every frame, so shopListLayout's parent
                        // must give it margin parameters.
                        MarginLayoutParams params = (MarginLayoutParams) shopListLayout.getLayoutParams();
                        params.setMargins(0, DisplayUtil.dip2px(mContext, value), 0, 0);
                        shopListLayout.setLayoutParams(params);
                    }
                });
            }
            // Recorded at once rather than when the animation ends, so a second call made during
            // the animation sees the new state and starts none.
            marginsTopHight = aMapListTopMarginLarger;
        } else {
            if (isSelect) {
                if (marginsTopHight == aMapListTopMarginLarger) {
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(shopListLayout, "xxxx", aMapListTopMarginLarger,
                            aMapListTopMarginSmall);
                    mAnimator.setDuration(600);
                    mAnimator.start();
                    mAnimator.addUpdateListener(new AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float value = (Float) animation.getAnimatedValue();
                            MarginLayoutParams params = (MarginLayoutParams) shopListLayout.getLayoutParams();
                            params.setMargins(0, DisplayUtil.dip2px(mContext, value), 0, 0);
                            shopListLayout.setLayoutParams(params);
                        }
                    });
                }
                // The small margin is recorded only when isSelect is true.
                marginsTopHight = aMapListTopMarginSmall;
            }
        }
    }
}
