/*
 * Shows a map of nearby shops and moves the list with the map. The map's location source is this
 * fragment, and each location fix recenters the camera. A marker stays pinned to the screen center
 * while the map is dragged. When the map settles more than 500 m from the last search center, the
 * fragment bounces that marker, reloads up to 20 shops around it and redraws their markers.
 * Tapping a shop marker swaps the bottom bar for a shop card. A banner ad is requested once, after
 * the first shop list arrives. The left top-bar button opens a lazily inflated user drawer, and
 * those menu entries route to other pages through ARouter.
 */
package com.lantavo.tong.ui.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.ad.BannerAd;
import com.lantavo.baselib.model.ad.BannerAdBean;
import com.lantavo.baselib.model.nearbygetList.Datum;
import com.lantavo.baselib.model.nearbygetList.NearbyGetListBean;
import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.AdvertHttpUtil;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.DisplayUtil;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.baselib.view.ClickImageView;
import com.lantavo.baselib.view.IndicatorTabBar;
import com.lantavo.baselib.view.MyRoundImageView;
import com.lantavo.tong.LaidianApp;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.login.LoginActivity;
import com.lantavo.tong.view.ItemStateView;

import java.util.Map;
import java.util.TreeMap;

public class NearShopFragment extends Fragment implements AMapLocationListener, LocationSource {

    @BindView(R.id.menu_viewsub)
    ViewStub mMenuViewsub;
    @BindView(R.id.location_btn)
    ClickImageView mLocationBtn;
    @BindView(R.id.tab_indicator)
    IndicatorTabBar mTabBar;
    @BindView(R.id.ad_close)
    ImageView mAdClose;
    @BindView(R.id.banner_ad)
    MyRoundImageView mAdBanner;
    @BindView(R.id.ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.marker_block)
    RelativeLayout mMarkerBlock;
    @BindView(R.id.item_head)
    ImageView mMarkerImage;
    @BindView(R.id.item_state_view)
    ItemStateView mItemStateView;
    @BindView(R.id.marker_title)
    TextView mMarkerTitle;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    private AMap aMap;
    private MapView mapView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Unbinder unbinder;
    /**
     * Zoom level used both for the initial camera and for each successful location fix.
     */
    private final float defaultZoom = 15.5f;
    /**
     * Center pin added by addCenterMarker; its position is read after each camera move to find the
     * map point under the screen center.
     */
    private Marker screenMarker;
    /**
     * Shop marker currently highlighted, or null when none is selected; markerBlockClick reads its
     * attached ShopModel.
     */
    private Marker selectedMarker;
    /**
     * Map point the last shop search was made around; it changes only when the camera settles more
     * than 500 m away from it.
     */
    private LatLng centerLatLng;
    /**
     * Sent as the "type" parameter of every nearby-shop request.
     */
    private int shopType = 0; //搜索门店类型
    /**
     * Inflated from mMenuViewsub on the first userClick; onDestroyView clears it so a recreated
     * view inflates its own drawer.
     */
    DrawerLayout drawerLayout;

    //标记先上移再回落的插值曲线
    private static float easeInOutCurve(float input) {
        // Maps animation progress to a fraction that rises and falls back: input 0 gives 0, 0.25
        // gives 0.375, 0.5 gives 0.5, 0.75 gives about 0.067 and 1 gives 0. A translate animation
        // driven by it therefore ends where it started.
        return input <= 0.5D ? (float) (0.5D - 2.0D * (0.5D - input) * (0.5D - input)) : (float) (0.5D - Math.sqrt((input - 0.5F) * (1.5F - input)));
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds the ButterKnife fields first, because initMap and the permission request below use
        // them and the click handlers need them.
        View view = inflater.inflate(R.layout.fragment_shop_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A retained fragment can build its view again, so any earlier MapView is destroyed before
        // the new one takes over the field.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = view.findViewById(R.id.map);
        // The MapView must receive onCreate before getMap is called and the map is configured.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initMap();
        requestLocationPermission();
        LaidianApp.fromActivity(getActivity()).onMainPageCreated();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map together with the fragment instance. The location client is destroyed
        // here only if deactivate has not already released it and set it to null.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and drops the drawer, which belonged to the old view. Cancelling by
        // requestTag stops any pending nearby-shop response from touching views that are gone.
        unbinder.unbind();
        drawerLayout = null;
        OKHttpUtil.getInstance().cancelByTag(requestTag);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is a successful fix. The camera then moves to the user at defaultZoom, and
        // myLatLng is kept so the detail and search pages can receive it.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LatLng curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(curLatLng, defaultZoom));
                myLatLng = curLatLng;
            } else {
                if (12 != aMapLocation.getErrorCode()) { //12:ErrorCode(缺少定位权限)
                    String message = "Error:" + aMapLocation.getErrorCode() + "\n" + aMapLocation.getLocationDetail();
                    DialogUtil.showTipDialog(getActivity(), message);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10086 is the request code used in requestLocationPermission. Only the first result is
        // checked, and on a grant the one-shot location is restarted through locationClick.
        if (requestCode == 10086) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClick(mLocationBtn);
            } else {
                ToastUtil.showToast("获取位置权限失败，请手动开启");
            }
        }
    }

    @OnClick(R.id.banner_ad)
    public void adBannerClick() {
        // Reports the click for the current banner. Only a resource type of 1 opens the banner's
        // click URL in a WebViewActivity.
        AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adClickUrl);
        //跳转webview
        if (bannerAd != null && bannerAd.getResourceType() == 1)
            PageUtil.getInstance().startWebPage(getActivity(), WebViewActivity.class, bannerAd.getClickUrl());
    }

    @OnClick(R.id.ad_close)
    public void adCloseClick() {
        // Reports the close, then animates the ad layout's height from its current value down to 0
        // and marks it GONE when the animation ends, so the map area grows smoothly.
        AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adCloseUrl);
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(mAdLayout.getHeight(), 0);
        valueAnimator.addUpdateListener(animation -> updateAdLayoutHeight(animation));
        valueAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAdLayout.setVisibility(View.GONE);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
        valueAnimator.start();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after setMyLocationEnabled(true). A client is created only once, set
        // up for a single high-accuracy fix with no address and no mock locations. Later fixes are
        // requested again through locationClick.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationClient.setLocationListener(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationCacheEnable(true);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            locationOption.setOnceLocation(true);
            //不返回地址信息
            locationOption.setNeedAddress(false);
            //不主动刷新WiFi扫描
            locationOption.setWifiScan(false);
            //不允许模拟定位
            locationOption.setMockEnable(false);
            //单次定位返回近期精度最高的结果
            locationOption.setOnceLocationLatest(true);

            locationClient.setLocationOption(locationOption); //设置定位参数
            locationClient.startLocation(); //启动定位
            // Spins the locate button while the first fix is pending.
            ToolUtil.rotateView(mLocationBtn);
        }
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            // Stops and destroys the client and clears the field. A later activate then builds a
            // new client.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @OnClick(R.id.location_btn)
    public void locationClick(View view) {
        // Does nothing until activate has created the client. Since the client is set for one fix
        // per start, stopping and starting it again asks for one new fix.
        if (locationClient != null) {
            locationClient.stopLocation(); //先停止再重新定位
            locationClient.startLocation(); //启动定位
            ToolUtil.rotateView(view);
        }
    }

    @OnClick(R.id.scan_btn)
    public void scanToWork() {
        // Scanning needs a logged-in user; without one, the login page opens instead.
        if (LaidianApp.fromActivity(getActivity()).getUser() != null) {
            ARouter.getInstance().build("/zxing/capture").navigation();
        } else {
            PageUtil.getInstance().startPage(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.topbar_left)
    public void userClick() {
        // Without a user, the login page opens. With one, the drawer is built once and its profile
        // fields are filled again on every open.
        final User user = LaidianApp.fromActivity(getActivity()).getUser();
        if (user != null) {
            // Inflating a ViewStub replaces it in the hierarchy, so this block runs once per view.
            // The listeners set here stay attached to the inflated drawer.
            if (drawerLayout == null) {
                drawerLayout = (DrawerLayout) mMenuViewsub.inflate();
                View whiteSpaceView = drawerLayout.findViewById(R.id.drawer_white_space);
                whiteSpaceView.setOnClickListener(view -> closeDrawer(view));
                drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        drawerLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
                //个人中心
                LinearLayout usercenterLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_usercenter);
                usercenterLayout.setOnClickListener(view -> openUserCenter(view));
                //钱包
                LinearLayout walletLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_wallet);
                walletLayout.setOnClickListener(view -> openWallet(view));
                //售卖
                LinearLayout saleLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_sale);
                saleLayout.setOnClickListener(view -> openSale(view));
                //使用记录
                LinearLayout recordLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_record);
                recordLayout.setOnClickListener(view -> openRecord(view));
                //帮助中心
                LinearLayout helpLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_help);
                helpLayout.setOnClickListener(view -> openHelpCenter(view));
                //设置
                LinearLayout settingLayout = (LinearLayout) drawerLayout.findViewById(R.id.menu_setting);
                settingLayout.setOnClickListener(view -> openSetting(view));
            }
            ImageView headIcon = drawerLayout.findViewById(R.id.menu_headicon);
            String headBitmapUrl = user.getHeadImage();
            if (headBitmapUrl != null && !headBitmapUrl.isEmpty()) {
                ImageLoaderUtil.getInstance().displayImageWithCorner(headBitmapUrl, headIcon, 80);
            }
            TextView menuTitle = (TextView) drawerLayout.findViewById(R.id.menu_title);
            menuTitle.setText(user.getNickName());
            TextView menuText = (TextView) drawerLayout.findViewById(R.id.menu_text);
            menuText.setText(String.format(getString(R.string.laidian_id), "" + user.getNumberAccount()));
            TextView menuMember = (TextView) drawerLayout.findViewById(R.id.menu_member);
            // The rank badge shows only when the VIP status string is exactly "1". A missing VIP
            // object or any other status hides it.
            String memberStr = user.getVip() == null ? null : user.getVip().getStatus();
            if (memberStr != null && "1".equals(memberStr)) {
                menuMember.setVisibility(View.VISIBLE);
                menuMember.setText(user.getVip().getRankTitle());
                menuMember.setOnClickListener(view -> openMemberCenter(view));
            } else {
                menuMember.setVisibility(View.GONE);
            }
            drawerLayout.setVisibility(View.VISIBLE);
            drawerLayout.openDrawer(Gravity.LEFT, true);
        } else {
            PageUtil.getInstance().startPage(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.marker_block)
    public void markerBlockClick() {
        // Passes the selected shop, the last user fix and the current search center to the detail
        // page; either location may still be null.
        ShopModel shopModel = (ShopModel) selectedMarker.getObject();
        Intent intent = new Intent(getActivity(), MarkerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopModel", shopModel);
        bundle.putParcelable("myLatLng", myLatLng);
        bundle.putParcelable("curLatLng", centerLatLng);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.loclist_btn)
    public void locListClick() {
        if (LaidianApp.fromActivity(getActivity()).getUser() != null) {
            // The dialog message includes the user's account number, and its confirm button dials
            // the service number through callServer.
            String msg = String.format(getString(R.string.record_call_tip), "" + LaidianApp.fromActivity(getActivity()).getUser().getNumberAccount());
            DialogUtil.showTitleDialog(getActivity(), view -> callServer(view),
                    getString(R.string.call), getString(R.string.server_call), msg);
        } else {
            PageUtil.getInstance().startPage(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.topbar_right)
    public void searchClick() {
        Intent intent = new Intent(getActivity(), MarkerSearchListActivity.class);
        Bundle bundle = new Bundle();
        // Either location may be null if no fix or camera settle has happened yet.
        bundle.putParcelable("myLatLng", myLatLng);
        bundle.putParcelable("curLatLng", centerLatLng);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private LatLng myLatLng;
    /**
     * Tag for nearby-shop requests, so onDestroyView can cancel them all at once.
     */
    private final String requestTag = "httpNearbyGetList";

    private void initMap() {
        // Makes this fragment the location source, so the map calls activate and deactivate and
        // starts or stops the location client.
        aMap.setLocationSource(this); //设置定位监听
        aMap.setMyLocationEnabled(true);// 启用定位图层
        aMap.getUiSettings().setZoomGesturesEnabled(true); //手势缩放地图
        aMap.getUiSettings().setScrollGesturesEnabled(true); //手势拖动地图
        // Rotation and tilt are disabled, which keeps screen-to-map projection in
        // animateScreenMarker a flat north-up mapping.
        aMap.getUiSettings().setRotateGesturesEnabled(false); //手势旋转地图
        aMap.getUiSettings().setTiltGesturesEnabled(false); //手势俯仰地图
        aMap.getUiSettings().setZoomControlsEnabled(false); //缩放按钮
        aMap.getUiSettings().setGestureScaleByMapCenter(true); //手势缩放以地图中心为准
        aMap.getUiSettings().setCompassEnabled(false); //指南针
        aMap.getUiSettings().setScaleControlsEnabled(false); //比例尺
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //定位按钮
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        // The center pin is added only once the map has loaded, when the camera target can be
        // projected to screen pixels.
        aMap.setOnMapLoadedListener(() -> refreshCenterMarker());

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //中心点移动超过500米时重新加载附近门店
                if (screenMarker == null) return;
                LatLng markerLatLng = screenMarker.getPosition();
                if (centerLatLng != null && markerLatLng != null) {
                    if (AMapUtils.calculateLineDistance(centerLatLng, markerLatLng) > 500) {
                        centerLatLng = markerLatLng;
                    } else {
                        return;
                    }
                } else {
                    centerLatLng = markerLatLng;
                }
                animateScreenMarker();
                loadNearbyShops();
            }
        });

        //全局控制InfoWindow显示与隐藏 / 当马克点击时,选中的marker状态变更 / 操作layout布局
        aMap.setOnMarkerClickListener((marker) -> selectMarker(marker));

        //返回null使用默认的InfoWindow
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        //地图点击事件 关闭infoWindow
        aMap.setOnMapClickListener(latLng -> onMapBlankClick(latLng));
    }

    private void showViewSlideIn(final View view) {
        // An already visible view is left alone, so repeated calls don't restart the animation.
        if (view.getVisibility() == View.VISIBLE) return;
        // Visibility is set before the slide-in starts, so the animation has a visible view to
        // draw.
        view.setVisibility(View.VISIBLE); //先显示再执行动画
        Animation shopAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_in_bottom);
        shopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(shopAnimation);
    }

    private void hideViewSlideOut(final View view) {
        // A view that is already GONE returns early. No animation runs, and the other view is not
        // swapped in either.
        if (view.getVisibility() == View.GONE) return;
        Animation shopAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_out_bottom);
        shopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // mMarkerBlock and mBottomLayout take turns: hiding either one slides the other
                // in. Hiding the bottom bar shows the shop card, and hiding the card brings the
                // bar back.
                view.setVisibility(View.GONE);
                //隐藏一个布局后显示另一个
                if (mMarkerBlock != view) showViewSlideIn(mMarkerBlock);
                else showViewSlideIn(mBottomLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(shopAnimation);
    }

    //点击空白处infoWindow下降隐藏
    private void onMapBlankClick(LatLng latLng) {
        // Reverts the selected marker's icon and info window, then clears the selection.
        hideViewSlideOut(mMarkerBlock);
        if (selectedMarker != null) {
            //选中的marker切换为未点击状态的icon
            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue));
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }
    }

    //根据marker对象 选中显示底部的marker显示详细信息/精简信息
    private boolean selectMarker(Marker marker) {
        // A second click on the already selected marker deselects it. The card slides away, and
        // selectedMarker ends up null because marker is set to null before being stored.
        if (selectedMarker != null && selectedMarker.getId().equals(marker.getId())) {
            //原来同一个点击 则是需要关闭显示
            if (selectedMarker.getId().equals(marker.getId())) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue));
                selectedMarker.hideInfoWindow();
                hideViewSlideOut(mMarkerBlock);
                marker = null;
            } else {
                return true;
            }
        } else {
            //设置选中tabIcon
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue_select));
            //显示详细tabIcon布局信息
            marker.showInfoWindow();
            showShopInfo((ShopModel) marker.getObject());
            if (selectedMarker != null) {
                //设置未点击Marker的icon状态 切换为未点击状态
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue));
                //设置未点击Marker的icon infoWindow状态
                selectedMarker.hideInfoWindow();
            }
        }
        selectedMarker = marker;
        // Returns true so the map does not also run its own default marker-click handling.
        return true;
    }

    private void showShopInfo(ShopModel shopModel) {
        // Hiding the bottom bar slides the shop card in once it has gone. If the bar is already
        // gone, the card stays and only its contents change.
        hideViewSlideOut(mBottomLayout);
        mMarkerTitle.setText(shopModel.getName());
        // Falls back to a plain rounded background when the shop has no logo URL.
        if(shopModel.getLogo() != null && !shopModel.getLogo().isEmpty()){
            ImageLoaderUtil.getInstance().displayImageWithCorner(shopModel.getLogo(), mMarkerImage,60);
        } else {
            mMarkerImage.setImageResource(R.drawable.background_corner_ablack);
        }
        mItemStateView.updateState(shopModel);
    }

    private void addCenterMarker() {
        // Projects the camera target to screen pixels and pins the marker there, so it stays at
        // screen center while the map moves. The 0.5/1.0 anchor puts the icon's bottom middle on
        // that point.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 1.0F).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_marker)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Made non-clickable so a tap on the pin never reaches selectMarker.
        screenMarker.setClickable(false);
    }

    private void refreshCenterMarker() {
        addCenterMarker();
    }

    //动画对中心图标进行上移下移
    public void animateScreenMarker() {
        if (screenMarker != null) {
            // Builds a target 125 dp above the search center on screen and converts it back to a
            // map point. With easeInOutCurve, the pin hops toward that point and drops back.
            Point startScreenPoint = aMap.getProjection().toScreenLocation(centerLatLng);
            startScreenPoint.y -= DisplayUtil.dip2px(getActivity(), 125); //平移的高度
            LatLng startLatLng = aMap.getProjection().fromScreenLocation(startScreenPoint);
            com.amap.api.maps.model.animation.Animation animation = new TranslateAnimation(startLatLng);
            animation.setInterpolator((input) -> easeInOutCurve(input));
            animation.setDuration(600L);
            screenMarker.setAnimation(animation);
            screenMarker.startAnimation();
        } else {
            LogUtil.logError("screenMarker is null");
        }
    }

    private void loadNearbyShops() {
        // Nothing is requested until a camera settle has set a search center.
        if (centerLatLng == null) return;
        // A TreeMap sends the parameters in sorted key order.
        Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("type", shopType);
        paramMap.put("lat", centerLatLng.latitude);
        paramMap.put("lng", centerLatLng.longitude);
        paramMap.put("limit", 20);
        paramMap.put("timestamp", System.currentTimeMillis());
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.chargeshare.example/cdt/nearbyGetList_v3",
                paramMap, requestTag, new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String responseText) {
                try {
                    NearbyGetListBean shopsBean = new Gson().fromJson(responseText, NearbyGetListBean.class);

                    //首次加载到门店时请求广告信息
                    Datum datum = shopsBean.getData() == null || shopsBean.getData().isEmpty()
                            ? null : shopsBean.getData().get(0);
                    if (datum != null) {
                        ShopModel shop = datum.getShopModel();
                        if (firstLoad && shop != null) {
                            firstLoad = false;
                            loadBannerAd(shopsBean);
                        }
                    }

                    if (LDHttpConfig.successCode == shopsBean.getResult()) {
                        // clear removes every marker, including the center pin, so the pin is
                        // added again right after the old selection is reset.
                        aMap.clear();
                        hideViewSlideOut(mMarkerBlock);
                        if (selectedMarker != null) {
                            selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue));
                            selectedMarker.hideInfoWindow();
                        }
                        addCenterMarker();
                        // Adds one clickable marker per returned shop. Each one carries its
                        // ShopModel as the attached object, which selectMarker and
                        // markerBlockClick read back.
                        for (Datum data : shopsBean.getData()) {
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(data.getShop().getLat(), data.getShop().getLng()))
                                    .title(data.getShop().getName())
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_laidian_blue))
                                    .draggable(false)
                                    .anchor(0.75f, 0.8863636F));
                            marker.setObject(data.getShop());
                            marker.setClickable(true);
                        }
                    } else {
                        ToastUtil.showToast(shopsBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or drawing, such as a null data list on a
                    // success result, ends up in the generic parse-error toast.
                    ToastUtil.showParseError();
                }
            }
            @Override
            public void onError(String e) {
                LogUtil.logError(requestTag + " onError:" + e);
            }
        });
    }

    //获取首页广告信息
    private void loadBannerAd(NearbyGetListBean nearbyShopsBean) {
        final Map<String, Object> paramMap = new TreeMap<>();
        paramMap.put("timestamp", System.currentTimeMillis());
        paramMap.put("platformId", 4);
        paramMap.put("adSpaceId", 1); //主页广告banner adSpaceId = 1
        paramMap.put("phoneTypeId", 2); //设备类型 Android
        String accessToken = ToolUtil.Storage.getString2("laidian_AccessToken");
        // A missing stored token is sent as an empty string.
        paramMap.put("access_token", accessToken == null ? "" : accessToken);
        // The region and coordinates come from the shop-list response, not from the device
        // location.
        paramMap.put("provinceId", nearbyShopsBean.getProvinceId());
        paramMap.put("cityId", nearbyShopsBean.getCityId());
        paramMap.put("areaId", nearbyShopsBean.getAreaId());
        paramMap.put("lng", nearbyShopsBean.getLng());
        paramMap.put("lat", nearbyShopsBean.getLat());
        OKHttpUtil.getInstance().post(LDHttpConfig.adGetUrl, paramMap, new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String responseText) {
                try {
                    BannerAdBean bannerAdBean = new Gson().fromJson(responseText, BannerAdBean.class);
                    if (LDHttpConfig.successCode == bannerAdBean.getResult()) {
                        bannerAd = bannerAdBean.getData();
                        if (bannerAd != null) {
                            String imgUrl = bannerAd.getImgUrl();
                            //按屏幕宽度限制广告尺寸
                            int displayWidth = DisplayUtil.getScreenWidth(getActivity());
                            ViewGroup.LayoutParams layoutParams = mAdBanner.getLayoutParams();
                            // Lets the banner's height follow the image, capped at a 70:13
                            // width-to-height ratio. For example, a 1080 px wide screen caps the
                            // height at 1080*13/70 = 200 px in integer math.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            mAdBanner.setLayoutParams(layoutParams);
                            mAdBanner.setMaxWidth(displayWidth);
                            mAdBanner.setMaxHeight(displayWidth * 13 / 70);
                            mAdLayout.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.getInstance().displayImageWithCorner(imgUrl, mAdBanner,0);
                            //发送广告展示接口
                            AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adShowSuccessUrl);
                        }
                    } else {
                        ToastUtil.showToast(bannerAdBean.getMsg());
                    }
                } catch (Exception e) {
                    LogUtil.logError(e.getMessage());
                }
            }
            @Override
            public void onError(String e) {
                LogUtil.logError("getOnlineAd->onError:" + e);
            }
        });
    }

    /**
     * Ad from the last successful ad response; the click and close handlers send its uuid.
     */
    private BannerAd bannerAd;
    private boolean firstLoad = true;

    private void updateAdLayoutHeight(ValueAnimator animator) {
        // Each frame writes the animated height into the layout params, and requestLayout makes
        // the new height take effect.
        int newHeight = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = mAdLayout.getLayoutParams();
        layoutParams.height = newHeight;
        mAdLayout.requestLayout();
    }

    private void callServer(View v) {
        ToolUtil.dialServiceNumber(getActivity());
    }

    private void openMemberCenter(View v) {
        navigateTo("/user/memberCenter");
    }

    private void openUserCenter(View v) {
        navigateTo("/user/userCenter");
    }

    private void openWallet(View v) {
        navigateTo("/pay/wallet");
    }

    private void openSale(View v) {
        navigateTo("/user/sale");
    }

    private void openRecord(View v) {
        navigateTo("/user/record");
    }

    private void openHelpCenter(View v) {
        PageUtil.getInstance().startWebPageWithTitle(getActivity(), WebViewActivity.class,
                getString(R.string.topbar_title_13), "https://wx.chargeshare.example/share/helpCenter.html");
        // Closes the drawer without animation so it is already shut when the user returns.
        drawerLayout.closeDrawer(Gravity.LEFT, false);
    }

    private void openSetting(View v) {
        navigateTo("/user/setting");
    }

    private void closeDrawer(View v) {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Opens the ARouter route first, then closes the drawer without animation so it is shut on
     * return.
     */
    private void navigateTo(String pageUrl) {
        ARouter.getInstance().build(pageUrl).navigation();
        drawerLayout.closeDrawer(Gravity.LEFT, false);
    }

    private void requestLocationPermission() {
        // 高版本需获取位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = getActivity();
            int coarse = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int fine = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarse != PackageManager.PERMISSION_GRANTED || fine != PackageManager.PERMISSION_GRANTED) {
                //申请位置权限
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(perms, 10086);
            }
        }
    }
}
