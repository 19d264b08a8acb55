/*
 * Shows one shop's details: it draws first from the ShopModel passed in the intent, then fetches
 * fuller details from the server and draws again with the reply. bindShopDetail is the single
 * place that fills the banner, logo, text rows, distance and borrow button from the shop and
 * pictures fields, so both passes share it. The distance shown is measured from the location
 * passed in as "myLatLng". Borrowing and calling require a logged-in user and send anyone else to
 * the login page, while the banner's auto-play starts and stops with the activity.
 */
package com.lantavo.tong.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.nearbygetList.ShopDetaiBean;
import com.lantavo.baselib.model.nearbygetList.ShopModel;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.StatusBarUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.baselib.view.RoundedImageView;
import com.lantavo.tong.LaidianApp;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.login.LoginActivity;
import com.lantavo.tong.util.MapUtil;
import com.lantavo.tong.view.ItemStateView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerDetailActivity extends BaseActivity {

    /**
     * Read once from the intent and never updated, so the distance is always measured from the
     * point the caller supplied.
     */
    private LatLng myLocation;
    /**
     * Starts as the intent's shop and is replaced by the server's shop when the detail request
     * succeeds.
     */
    private ShopModel shop;
    /**
     * Banner image URLs. While null, setupBanner does nothing, so a shop without pictures keeps
     * the default background set in onCreate.
     */
    private ArrayList<String> pictures;

    @BindView(R.id.detail_banner)
    Banner mBanner;
    @BindView(R.id.detail_icon)
    RoundedImageView mIconIV;
    @BindView(R.id.detail_title)
    TextView mTitle;
    @BindView(R.id.item_state_view)
    ItemStateView mItemStateView;
    @BindView(R.id.detail_subtitle)
    TextView mSubtitle;
    @BindView(R.id.detail_distance)
    TextView mDistance;
    @BindView(R.id.detail_servicetime_panel)
    LinearLayout mServiceTimePanel;
    @BindView(R.id.detail_servicetime)
    TextView mServiceTimeTV;
    @BindView(R.id.detail_type_panel)
    LinearLayout mTypePanel;
    @BindView(R.id.detail_type)
    TextView mTypeTV;
    @BindView(R.id.detail_price_panel)
    LinearLayout mPricePanel;
    @BindView(R.id.detail_average_price)
    TextView mAveragePriceTV;
    @BindView(R.id.detail_recommand_panel)
    LinearLayout mRecommandPanel;
    @BindView(R.id.detail_recommand)
    TextView mRecommandTV;
    @BindView(R.id.detail_tel_panel)
    LinearLayout mTelPanel;
    @BindView(R.id.detail_tel_title)
    TextView mTelTitleTV;
    @BindView(R.id.detail_tels)
    TextView mTelsTV;
    @BindView(R.id.detail_borrow_ok)
    Button mBorrowOKBtn;

    /**
     * Trims a trailing seconds field from each time. For example, "09:00:00" has its first colon
     * at 2 and its last at 5, so it becomes "09:00". "21:30" has only one colon and is left as is,
     * which gives "09:00--21:30". A time that starts with a colon is not trimmed, and a null time
     * on either side gives an empty string.
     */
    private String combineServiceTime(String openTime, String closeTime) {
        if (openTime == null || closeTime == null) {
            return "";
        }

        int firstColon = openTime.indexOf(":");
        int lastColon = openTime.lastIndexOf(":");
        if(firstColon > 0 && firstColon != lastColon){
            openTime = openTime.substring(0, lastColon);
        }

        firstColon = closeTime.indexOf(":");
        lastColon = closeTime.lastIndexOf(":");
        if(firstColon > 0 && firstColon != lastColon){
            closeTime = closeTime.substring(0, lastColon);
        }

        return openTime + "--" + closeTime;
    }

    /**
     * The dialog passes its view in, but the view is not used; confirming simply dials the service
     * number.
     */
    private void dismissCallTip(View view){
        ToolUtil.dialServiceNumber(this);
    }

    @OnClick(R.id.detail_back)
    public void backClick(){
        finish();
    }

    /**
     * Logged-in users go to the "/zxing/capture" route through ARouter, and everyone else goes to
     * login.
     */
    @OnClick(R.id.detail_borrow_ok)
    public void borrowClick(){
        if(LaidianApp.fromActivity(this).getUser() != null){
            ARouter.getInstance().build("/zxing/capture").navigation();
        }else{
            PageUtil.getInstance().startPage(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.detail_tels)
    public void callClick(){
        if(LaidianApp.fromActivity(this).getUser() == null){
            PageUtil.getInstance().startPage(this, LoginActivity.class);
            return;
        }
        // The tip is the record_call_tip format filled with the user's account number as a string.
        // Confirming the dialog goes through dismissCallTip.
        String tips = String.format(getString(R.string.record_call_tip), LaidianApp.fromActivity(this).getUser().getNumberAccount() + "");
        DialogUtil.showTitleDialog(this, (view) -> {
            dismissCallTip(view);
        }, getString(R.string.call), getString(R.string.server_call), tips);
    }

    @OnClick(R.id.detail_go)
    public void gotoMap(){
        MapUtil.openMap(this, shop);
    }

    /**
     * Asks for the full details of the current shop by its id. On a success code the reply's shop
     * replaces the field and the page is bound again. Any other code shows the server message, and
     * any exception while parsing or binding shows the parse-error toast.
     */
    private void loadShopDetail(){
        Map<String, Object> params = new HashMap<>();
        params.put("sid", shop.getId());

        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/shopDetailsGet",
                params, "MarkerDetailActivity", new OKHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Gson gson = new Gson();
                            ShopDetaiBean bean = gson.fromJson(data, ShopDetaiBean.class);

                            if (LDHttpConfig.successCode == bean.getResult()) {
                                //成功
                                shop = bean.getData().getShop();
                                // The picture list is replaced only when the new shop has at least
                                // one picture; otherwise the pictures from the intent stay.
                                if(shop.getShopPics() != null && shop.getShopPics().size() > 0) {
                                    pictures = new ArrayList<>();
                                    pictures = shop.getShopPics();
                                }
                                bindShopDetail();
                            }else{
                                ToastUtil.showToast(bean.getMsg());
                            }
                        }catch (Exception e){
                            ToastUtil.showParseError();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Runs again each time bindShopDetail runs, so the banner gets its setup and start once from
     * onCreate and again after a successful detail reply.
     */
    private void setupBanner(){
        if(pictures == null) return;

        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(pictures);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    private void bindShopDetail(){
        setupBanner();

        if(shop.getLogo() != null && !shop.getLogo().isEmpty()){
            ImageLoaderUtil.getInstance().displayImageWithCorner(shop.getLogo(), mIconIV, 60);
        }

        mTitle.setText(shop.getName());
        mSubtitle.setText(shop.getAddress());

        LatLng shopLocation = new LatLng(shop.getLat(), shop.getLng());
        // AMap returns the straight-line distance in metres. For example, 850.7 is shown as "850"
        // followed by the distance_m string, while 2350 is passed to the distance_km format as
        // 2.35.
        float distance = AMapUtils.calculateLineDistance(myLocation, shopLocation);
        if(distance < 1000){
            mDistance.setText(((long)distance) + getString(R.string.distance_m));
        }else{
            mDistance.setText(String.format(getString(R.string.distance_km), distance/1000));
        }

        // A shop with a lost link reports zero borrowable and zero returnable items whatever the
        // server counts say. The ldb count is kept as is.
        Boolean outlink = shop.getIsLostLink().intValue() > 0;
        Integer canBorrow = outlink ? 0 : shop.getCanBorrowCnt();
        Integer canReturn = outlink ? 0 : shop.getCanReturnCnt();
        Integer hasLdb = shop.getLdbNum();
        // 是否显示item的状态变化
        mItemStateView.updateState(shop);

        // 营业时间
        Boolean isShowTime = shop.getOpenTime() != null && shop.getClosedTime() != null;
        mServiceTimePanel.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        if(isShowTime){
            // This raw open+close text is overwritten at the end of bindShopDetail by the
            // combined, trimmed form.
            mServiceTimeTV.setText(shop.getOpenTime() + shop.getClosedTime());
        }

        // 类型
        Boolean isShowType = shop.getType() != null;
        mTypePanel.setVisibility(isShowType ? View.VISIBLE : View.GONE);
        if(isShowType){
            // The sub-type is joined with a hyphen only when present, e.g. "Cafe-Tea", otherwise
            // just "Cafe".
            String typeStr = shop.getSubType() == null ? shop.getType() : (shop.getType() + "-" + shop.getSubType());
            mTypeTV.setText(typeStr);
        }

        // 人均消费
        Boolean isShowPrice = shop.getConsumption() != null;
        mPricePanel.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        if(isShowPrice){
            mAveragePriceTV.setText(shop.getConsumption());
        }

        // 热荐
        Boolean isShowRecommand = shop.getRecommend() != null;
        mRecommandPanel.setVisibility(isShowRecommand ? View.VISIBLE : View.GONE);
        if(isShowRecommand){
            mRecommandTV.setText(shop.getRecommend());
        }

        // 电话
        Boolean isShowTel = shop.getTel() != null && !shop.getTel().isEmpty();
        mTelPanel.setVisibility(isShowTel ? View.VISIBLE : View.GONE);
        if(isShowTel){
            mTelTitleTV.setText("商家电话：");
            mTelsTV.setText(shop.getTel());
        }

        // The button is enabled if any of the three counts is positive, so a lost-link shop can
        // still enable it through its ldb count.
        mBorrowOKBtn.setEnabled(canBorrow > 0 || canReturn > 0 || hasLdb > 0);
        String serviceTime = combineServiceTime(shop.getOpenTime(), shop.getClosedTime());
        mServiceTimeTV.setText(serviceTime);
    }

    @Override
    protected void setupStatusBar(){
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,
                R.color.app_blue2), 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markerdetail);
        ButterKnife.bind(this);

        // The intent must carry both "myLatLng" and "shopModel"; the shop is dereferenced right
        // away.
        Bundle bundle = this.getIntent().getExtras();
        myLocation = bundle.getParcelable("myLatLng");
        shop = bundle.getParcelable("shopModel");
        // Banner
        List<String> picbeans = shop.getShopPics();
        // The pictures are copied into a new list, so later changes to pictures do not touch the
        // intent's shop list.
        if (picbeans != null && picbeans.size() > 0) {
            pictures = new ArrayList<>();
            for(String shopPic : picbeans){
                pictures.add(shopPic);
            }
        }else{
            mBanner.setBackgroundResource(R.mipmap.bg_store_default_520);
        }
        // Binding the intent's data first makes the page show something before the network reply.
        // The reply then binds again.
        bindShopDetail();
        loadShopDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play runs only while the activity is visible and is stopped in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
}
