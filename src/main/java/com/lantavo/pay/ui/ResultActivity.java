/*
 * Shows the outcome screen for an order: it fills a detail block from an OrderDetail passed in the
 * launching intent, then fills the top area with either an advert image chosen by the server or a
 * rotating carousel of shop photos. onCreate reads the extras (OrderDetail, tag, terminalId,
 * terminalType) into fields that the later steps share. It then calls showOrderDetail, an early
 * setupBanner while imageUrls is still null, and loadOnlineAd. The advert callback picks the path:
 * a non-empty image URL shows the advert layout and reports a display, while every other outcome
 * goes through showDefaultBanner, which requests shop photos and passes them to setupBanner. A tag
 * of "cdb" switches labels and fields between two order layouts.
 */
package com.lantavo.pay.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.ad.BannerAd;
import com.lantavo.baselib.model.ad.BannerAdBean;
import com.lantavo.baselib.model.ldb.result.ResultPicsBean;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.model.webtaskget.OrderDetail;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.AdvertHttpUtil;
import com.lantavo.baselib.util.DisplayUtil;
import com.lantavo.baselib.util.ImageLoaderUtil;
import com.lantavo.baselib.util.LogUtil;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.PageUtil;
import com.lantavo.baselib.util.StatusBarUtil;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.ui.main.BannerImageLoader;
import com.lantavo.baselib.view.MyRoundImageView;
import com.lantavo.pay.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResultActivity extends BaseActivity {
    /**
     * Advert from the last successful ad request, null until then; the click and close handlers
     * read its uuid.
     */
    private BannerAd bannerAd;
    /**
     * Shop photo URLs from the photo request; while null or empty, setupBanner sets only the
     * placeholder background.
     */
    private List<String> imageUrls;
    @BindView(R.id.banner_ad)
    MyRoundImageView mAdBanner;
    @BindView(R.id.ad_close)
    ImageView mAdClose;
    @BindView(R.id.ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.result_addtime_k)
    TextView mAddTimeKTx;
    @BindView(R.id.result_addtime_v)
    TextView mAddTimeVTx;
    @BindView(R.id.result_address_k)
    TextView mAddressKTx;
    @BindView(R.id.result_address_v)
    TextView mAddressVTx;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.result_detail_block)
    LinearLayout mDetailBlock;
    @BindView(R.id.result_limit_v)
    TextView mLimitVTx;
    @BindView(R.id.result_money)
    LinearLayout mMoneyLL;
    @BindView(R.id.result_money_v)
    TextView mMoneyVTx;
    @BindView(R.id.result_order_id)
    TextView mOrderId;
    @BindView(R.id.order_id_layout)
    LinearLayout mOrderIdLayout;
    @BindView(R.id.result_order_k)
    TextView mOrderKTx;
    @BindView(R.id.result_order_v)
    TextView mOrderVTx;
    @BindView(R.id.progressbar)
    RelativeLayout mProgressbar;
    @BindView(R.id.result_subtitle)
    TextView mSubTitleTx;
    @BindView(R.id.result_title)
    TextView mTitleTx;
    /**
     * Stays null when the intent has no extras, which makes showOrderDetail hide the detail block.
     */
    private OrderDetail orderDetail = null;
    private String tag;
    /**
     * Sent as the terminal parameter in both the advert request and the shop-photo request.
     */
    private String terminalId;
    /**
     * Defaults to 0 and stays 0 when the terminalType extra is absent.
     */
    private Integer terminalType = 0;

    /**
     * With no order, hides the detail block and sets only the title pair. Otherwise it fills
     * key/value rows whose labels and data sources depend on the tag, then reveals the block.
     */
    private void showOrderDetail(OrderDetail mOrderDetail) {
        if (mOrderDetail == null) {
            this.mDetailBlock.setVisibility(View.GONE);
            // equals is called on the literal, so a null tag takes the else branch instead of
            // throwing.
            if ("cdb".equals(tag)) {
                this.mTitleTx.setText(getString(R.string.result_cdb_title));
                this.mSubTitleTx.setText(getString(R.string.result_cdb_subtitle));
            } else {
                this.mTitleTx.setText(getString(R.string.result_line_title));
                this.mSubTitleTx.setText(getString(R.string.result_line_subtitle));
            }
        } else {
            // For "cdb" the order-id row is shown, the second row carries getCdbId, the time is
            // getBorrowTime, and the money row is hidden.
            if ("cdb".equals(tag)) {
                this.mOrderIdLayout.setVisibility(View.VISIBLE);
                this.mAddTimeKTx.setText(getString(R.string.result_addtime2));
                this.mOrderId.setText(mOrderDetail.getOrderId());
                this.mOrderKTx.setText(getString(R.string.result_order2));
                this.mOrderVTx.setText(mOrderDetail.getCdbId());
                this.mAddressKTx.setText(getString(R.string.result_address2));
                this.mMoneyLL.setVisibility(View.GONE);
                this.mTitleTx.setText(getString(R.string.result_cdb_title));
                this.mSubTitleTx.setText(getString(R.string.result_cdb_subtitle));
                this.mAddTimeVTx.setText(mOrderDetail.getBorrowTime());
            } else {
                this.mOrderIdLayout.setVisibility(View.GONE);
                this.mAddTimeKTx.setText(getString(R.string.result_addtime1));
                this.mOrderKTx.setText(getString(R.string.result_order1));
                this.mOrderVTx.setText(mOrderDetail.getOrderId());
                this.mAddressKTx.setText(getString(R.string.result_address1));
                this.mTitleTx.setText(getString(R.string.result_line_title));
                this.mSubTitleTx.setText(getString(R.string.result_line_subtitle));

                // money_v is a format string whose placeholder receives the pay amount.
                this.mMoneyVTx.setText(String.format(getString(R.string.money_v), mOrderDetail.getPayMoney()));
                this.mAddTimeVTx.setText(mOrderDetail.getBuyTime());
            }
            // Charge and shop name are filled for both tags before the block is made visible.
            this.mLimitVTx.setText(mOrderDetail.getCharge());
            this.mAddressVTx.setText(mOrderDetail.getShopName());
            this.mDetailBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts terminal id and type under the request tag "ResultActivity". A success code stores the
     * URL list and starts the carousel, any other code toasts the server message, and a network
     * error is ignored.
     */
    private void loadShopPhotos() {
        Map<String, Object> map = new HashMap<>();
        map.put("terminal", this.terminalId);
        map.put("terminalType", this.terminalType);
        OKHttpUtil.getInstance().postWithTag("https://mobile-api.example/cdt/shopPomotionPhotoGet", map, "ResultActivity", new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    ResultPicsBean resultPicsBean = new Gson().fromJson(str, ResultPicsBean.class);
                    // Any exception while parsing or reading the bean lands in the catch and shows
                    // the parse-error toast instead of the server message.
                    if (LDHttpConfig.successCode == resultPicsBean.getResult().intValue()) {
                        imageUrls = resultPicsBean.getData();
                        setupBanner();
                        return;
                    }
                    ToastUtil.showToast(resultPicsBean.getMsg());
                } catch (Exception e) {
                    ToastUtil.showParseError();
                }
            }

            @Override
            public void onError(String str) {
            }
        });
    }

    /**
     * Builds the ad request in a TreeMap, so parameters stay in sorted key order. It holds a
     * timestamp, fixed platform, ad-space and phone-type ids, the stored access token, the
     * terminal id and the user's coordinates.
     */
    private void loadOnlineAd() {
        User user = BaseApplication.getInstance().getUser();
        String accessToken = ToolUtil.Storage.getString2("laidian_AccessToken");
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("timestamp", System.currentTimeMillis());
        treeMap.put("platformId", 4);
        treeMap.put("adSpaceId", 2);
        treeMap.put("phoneTypeId", 2);
        // A missing stored token is sent as an empty string rather than null.
        if (accessToken == null) {
            accessToken = "";
        }
        treeMap.put("access_token", accessToken);
        treeMap.put("terminal", this.terminalId);
        treeMap.put("lng", user.getLng());
        treeMap.put("lat", user.getLat());
        OKHttpUtil.getInstance().post(LDHttpConfig.adGetUrl, treeMap, new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String str) {
                LogUtil.logError("getOn.lineAd->json:" + str);
                try {
                    BannerAdBean bannerAdBean = new Gson().fromJson(str, BannerAdBean.class);
                    // Only a success code with a non-null data object and a non-empty image URL
                    // shows the advert. Every other branch, including the catch and onError, falls
                    // back to showDefaultBanner.
                    if (LDHttpConfig.successCode == bannerAdBean.getResult().intValue()) {
                        bannerAd = bannerAdBean.getData();
                        if (bannerAdBean != null && bannerAd != null) {
                            String imgUrl = bannerAd.getImgUrl();
                            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                                // While an advert is shown the status bar switches from app_blue2
                                // to colorPrimary.
                                StatusBarUtil.setColor(ResultActivity.this, ContextCompat.getColor(ResultActivity.this, R.color.colorPrimary), 0);
                                mAdLayout.setVisibility(View.VISIBLE);
                                mBanner.setVisibility(View.GONE);
                                int screenWidth = DisplayUtil.getScreenWidth(ResultActivity.this);
                                ViewGroup.LayoutParams layoutParams = mAdBanner.getLayoutParams();
                                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the view height
                                // follows the image, bounded by the maximums set below.
                                layoutParams.height = -2;
                                mAdBanner.setLayoutParams(layoutParams);
                                // Ad image is limited to the screen width with a 70:13 aspect ratio
                                mAdBanner.setMaxWidth(screenWidth);
                                // Integer arithmetic: on a 1080-pixel-wide screen, 1080 * 13 =
                                // 14040 and 14040 / 70 = 200, dropping the .57.
                                mAdBanner.setMaxHeight((screenWidth * 13) / 70);
                                mAdLayout.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.getInstance().displayImageWithCorner(imgUrl, mAdBanner, 0);
                                // The display is reported with the advert's uuid after the image
                                // load has been requested, not after it completes.
                                AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adShowSuccessUrl);
                                return;
                            }
                            showDefaultBanner();
                            return;
                        }
                        showDefaultBanner();
                        return;
                    }
                    ToastUtil.showToast(bannerAdBean.getMsg());
                    showDefaultBanner();
                } catch (Exception e) {
                    LogUtil.logError(e.getMessage());
                    ToastUtil.showParseError();
                    showDefaultBanner();
                }
            }

            @Override
            public void onError(String str) {
                LogUtil.logError("getOnlineAd->onError:" + str);
                showDefaultBanner();
            }
        });
    }

    /**
     * Hides the advert layout and shows the carousel area; the carousel gets images only once the
     * photo request succeeds.
     */
    private void showDefaultBanner() {
        this.mBanner.setVisibility(View.VISIBLE);
        this.mAdLayout.setVisibility(View.GONE);
        loadShopPhotos();
    }

    /**
     * Sets the placeholder background first, so the area has an image even when no URLs exist; in
     * that case nothing else is configured and start is not called. It runs once from onCreate
     * with no URLs and again after photos arrive.
     */
    private void setupBanner() {
        this.mBanner.setBackgroundResource(R.mipmap.bg_store_default_420);
        if (this.imageUrls != null && this.imageUrls.size() != 0) {
            this.mBanner.setBannerStyle(1);
            this.mBanner.setImageLoader(new BannerImageLoader());
            if (!(this.imageUrls == null || this.imageUrls.size() == 0)) {
                this.mBanner.setImages(this.imageUrls);
            }
            this.mBanner.setBannerAnimation(Transformer.Default);
            this.mBanner.isAutoPlay(true);
            // With autoplay on, slides advance every 2000 ms.
            this.mBanner.setDelayTime(2000);
            this.mBanner.setIndicatorGravity(6);
            this.mBanner.start();
        }
    }

    /**
     * Applies app_blue2 after the base setup; loadOnlineAd later replaces it with colorPrimary
     * when an advert is shown.
     */
    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_blue2), 0);
    }

    /**
     * Reports the click with the advert's uuid, then opens its click URL in WebViewActivity only
     * when its resource type is 1.
     */
    @OnClick({R.id.banner_ad})
    public void adBannerClick() {
        AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adClickUrl);
        if (bannerAd != null && bannerAd.getResourceType() == 1) {
            PageUtil.getInstance().startWebPage(this, WebViewActivity.class, bannerAd.getClickUrl());
        }
    }

    /**
     * Reports the close, then shrinks mAdLayout from its current height to 0 with a linear
     * animation of medium duration.
     */
    @OnClick({R.id.ad_close})
    public void adCloseClick() {
        AdvertHttpUtil.sendSignedRequest(bannerAd.getUuid(), LDHttpConfig.adCloseUrl);
        ValueAnimator animator = ValueAnimator.ofInt(this.mAdLayout.getHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                // Writing into the existing LayoutParams has no visible effect until requestLayout
                // runs on the next line.
                mAdLayout.getLayoutParams().height = intValue;
                mAdLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The view ends INVISIBLE with its height still at 0.
                mAdLayout.setVisibility(View.INVISIBLE);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.start();
    }

    @OnClick({R.id.back})
    public void backClick() {
        finish();
    }

    @OnClick({R.id.result_close})
    public void closeClick() {
        finish();
    }

    @OnClick({R.id.result_help})
    public void helpClick() {
        PageUtil.getInstance().startWebPageWithTitle(this, WebViewActivity.class, getString(R.string.topbar_title_13), "https://wx.example/share/helpCenter.html");
    }

    /**
     * Views must be bound before anything touches the fields, so ButterKnife.bind runs right after
     * setContentView.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        this.mProgressbar.setVisibility(View.GONE);
        BaseApplication.getInstance().scheduleUserInfoFetch();
        // Without extras, orderDetail, tag and terminalId stay null. The screen then shows the
        // non-"cdb" titles with no detail block, and both requests send a null terminal.
        if (getIntent().getExtras() != null) {
            Bundle bundleExtra = getIntent().getExtras();
            this.orderDetail = (OrderDetail) bundleExtra.getSerializable("OrderDetail");
            this.tag = bundleExtra.getString("tag");
            this.terminalId = bundleExtra.getString("terminalId");
            // getInt returns 0 when the extra is absent, matching the field default.
            this.terminalType = bundleExtra.getInt("terminalType", 0);
        }
        // The detail block and the carousel placeholder are set before the advert request starts,
        // so they appear while it is pending.
        showOrderDetail(this.orderDetail);
        setupBanner();
        loadOnlineAd();
    }
}
