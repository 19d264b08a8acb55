/*
 * Recharge screen. The user picks an amount from a server-supplied grid and pays through a chosen
 * channel. onCreate registers on the event bus, binds views and fills the tariff texts, from a
 * cached system-args bean or from the systemArgsGet request. It then loads the amount options with
 * chargeAndBuyGet. A grid tap sets the current amount and name. A channel tap shows the shared
 * loading fragment and posts chargeCreate. A returned charge is handed to a payment activity for
 * result. onActivityResult dismisses the loading fragment and reports the outcome, posting
 * RefreshUserEvent on success.
 */
package com.lantavo.tong.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.ChargeList;
import com.lantavo.tong.network.bean.waiflist.chargAndBuyBean;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.RechargeGridViewListAdpter;
import com.lantavo.tong.ui.event.RefreshRechargeListData;
import com.lantavo.tong.ui.event.RefreshUserEvent;
import com.lantavo.tong.ui.fragment.FLoadingProgressBarFragment;
import com.lantavo.tong.ui.fragment.TipsDialog;
import com.lantavo.tong.ui.view.RechargeMoneyGridView;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RechargeActivity2 extends BaseActivity implements android.view.View.OnClickListener{
	
	private TextView mVipPerHourCost;			// 余额充值VIP用户小时收费
	private TextView mVipFreeCost;              // VIP用户免费时间“
	private TextView mVipLargestCostPerDay;		// 余额充值VIP用户日封顶
	
	private TextView mCustomPerHourCost;		// 余额充值普通用户小时收费
	private TextView mFreeHourCost;				// 免费时间“
	private TextView mCustomLargestCostPerDay;	// 余额充值普通用户日封顶
	
	private ImageView mPressToRebateImage;
	private LinearLayout mRechargeButtonLayout;
	LinearLayout mRechargeWaitLayout;
	
	private View mBackBtn;
	private View mCostBtn;
	
	private View mAlipay;
	private View mWeixinpay;
	
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private Bus bus;
    
    private GridView mGridView;					// 充值信息列表
    private RechargeGridViewListAdpter mGridAdpter;
    
	/**
	 * Paired with the default name below: 10000 goes with "100元". initSystemArgs replaces both
	 * with the first server option, and each grid tap replaces them again.
	 */
	int currentRechargeCount = 10000;			// 当前要充值的金额数
	String currentRechargeName = "100元";		// 当前要充值的商品名
	private ArrayList<ChargeList> mChargeLists; // 充值金额数列表
	
	// 费用价格
	chargAndBuyBean mChargeAndBuyBean;		// 充值到特惠服务器商品的实体
	private String chargeImgUrl;			// 图片的url链接
	private String mCustomCostPerHour;		// 普通用户每小时收费
	private String mCustomCostLargestPerDay;	// 普通用户每日封顶
	private String mCustomFreeTime;				// 普通用户每天免费时间
	private String mVipCostPerHour;				// VIP用户每小时收费
	private String mVipCostLargestPerDay;		// VIP用户每日封顶
	private String mVipFreeTime;				// VIP用户每天免费时间
	
	/**
	 * Created in onResume only when it is null. onClick, the recharge callbacks and
	 * onActivityResult all use it, and each checks isAdded or isVisible before showing or
	 * dismissing it.
	 */
	FLoadingProgressBarFragment loading;
	
	private OnItemClickListener itemListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((RechargeGridViewListAdpter) parent.getAdapter())
					.refreshSelectPosition(position);
			// The money value is cast to int, which drops any fraction. notifyDataSetChanged then
			// redraws the grid so the newly selected cell shows.
			ChargeList list = (ChargeList) parent.getAdapter().getItem(position);
			currentRechargeCount = (int) list.getMoney();
			currentRechargeName = list.getName();
			((RechargeGridViewListAdpter) parent.getAdapter())
					.notifyDataSetChanged();

		}
	};
	
	/**
	 * With isRefresh true (from onCreate), a successful reply rebuilds the grid and the image
	 * through initSystemArgs. With false (from the bus event), it only replaces mChargeAndBuyBean,
	 * which the image click passes on, so the user's current selection is kept.
	 */
	private void chargeAndBuyGet(final boolean isRefresh){
		HashMap<String, String> params = new HashMap<String, String>();
		
        mDataLoader.postData("https://api.service.example:8088/cdt/chargAndBuyGet", params, this, new HDataListener() {
			
			@Override
			public void onSocketTimeoutException(String response) {
				UToast.showSocketTimeoutToast();
			}
			
			@Override
			public void onFinish(String response) {
				chargAndBuyBean bean = BaseParser.getInstance().parser(response, chargAndBuyBean.class);
				if(null != bean)
				{
					try {
						if (bean.getResult() == UConstants.SUCCESS) {
							// A success hides the waiting layout, and a failed result shows it
							// with the server's message. A null bean changes neither.
							mRechargeWaitLayout.setVisibility(View.GONE);
							mChargeAndBuyBean = bean;
							if(isRefresh)
								initSystemArgs(bean);
						} else {
							mRechargeWaitLayout.setVisibility(View.VISIBLE);
							UToast.showShortToast(bean.getMsg());
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}

			}
			
			@Override
			public void onFail(String response) {
				UToast.showOnFail();
			}
			
			@Override
			public void onConnectTimeoutException(String response) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

    
    // 获取系统参数
 	private void getSystemArgs(){
 		HashMap<String, String> params = new HashMap<String, String>();
 		
         mDataLoader.postData("https://api.service.example:8088/cdt/systemArgsGet", params, this, new HDataListener() {
 			
 			// A socket timeout on this request shows nothing, unlike the other requests.
 			@Override
 			public void onSocketTimeoutException(String response) {
 			}
 			
 			@Override
 			public void onFinish(String response) {
 				try {
 					systemArgsGetBean bean = BaseParser.getInstance().parser(response, systemArgsGetBean.class);
 					// A null bean shows the generic failure toast. A JSON syntax error shows the
 					// data-parsing toast instead.
 					if(null != bean)
						if (bean.getResult() == UConstants.SUCCESS) {
 							refreshChargerButton(bean);
 						} else {
 							UToast.showShortToast(bean.getMsg());
 						}
 					else {
 						UToast.showOnFail();
 					}
 				} catch (JsonSyntaxException e) {
 					e.printStackTrace();
 					UToast.showDataParsingError();
 				}

 			}
 			
 			@Override
 			public void onFail(String response) {
 				UToast.showOnFail();
 			}
 			
 			@Override
 			public void onConnectTimeoutException(String response) {
 				UToast.showConnectTimeoutToast();
 			}
 		});
 	}
 	
 	
	private void initActionBar() {
		mBackBtn = findViewById(R.id.g_btn_back);
		mBackBtn.setOnClickListener(this);
		mCostBtn = findViewById(R.id.g_btn_cost);
		mCostBtn.setOnClickListener(this);
	}
	
	private void initImageView(){
		ImageLoaderManager.getInstance().displayImageForHeadIcon(chargeImgUrl,
				mPressToRebateImage, TongApplication.mW_DP_Screen);
	}
	
	/**
	 * Needs a non-empty charge list: the first option becomes the default amount before the grid
	 * is built.
	 */
	final void initSystemArgs(chargAndBuyBean bean) {
		mRechargeButtonLayout.setVisibility(View.VISIBLE);
		chargeImgUrl = bean.getChargeImgUrl();
		mChargeLists = bean.getChargeList();
		currentRechargeCount = (int) mChargeLists.get(0).getMoney();
		currentRechargeName = mChargeLists.get(0).getName();
		setGridView();
		initImageView();

	}
	/**
	 * A cached bean fills the texts directly. A null one triggers a fetch, whose success fills
	 * them later.
	 */
	final void initchargeButton(systemArgsGetBean bean) {
	
		if(null != bean)
		{
			refreshChargerButton(bean);
		}
		else 
		{
			getSystemArgs();
		}
	}
	
	private void recharge(String channel,int payType){
		Map<String, String> params = new HashMap<String, String>();
		// The amount is the int taken from the current selection, sent as a decimal string. Both
		// callers pass payType 2.
		params.put("amount", currentRechargeCount+"");
		params.put("channel",channel);
		params.put("payType", payType+"");
		mDataLoader.postData("https://api.service.example:8088/cdt/chargeCreate", params, this, new HDataListener() {
			@Override
			public void onSocketTimeoutException(String response) {
				UToast.showSocketTimeoutToast();
				if(loading.isAdded()||loading.isVisible())
				loading.dismiss();

			}
			@Override
			public void onFinish(String response) {
				try {
					JSONObject json = new JSONObject(response);
					String charge = json.getString("charge");
					double result = json.getDouble("result");
					String msg = json.getString("msg");
					// The result is read as a double and compared with 1.0. A charge string
					// containing "id" is sent to the payment entry activity, whose name is built
					// from the package name plus ".wxapi.WXPayEntryActivity". The loading fragment
					// stays up until onActivityResult dismisses it. Any other charge string
					// dismisses it without a message. A missing key throws, and the exception is
					// only printed.
					if(result==1.0){
						if(charge.contains("id")){
							Intent intent = new Intent();
					        String packageName = getPackageName();
					        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
					        intent.setComponent(componentName);
					        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
					        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						}else{
							if(loading.isAdded()||loading.isVisible())
							loading.dismiss();
						}
					}else{
						UToast.showShortToast(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail(String response) {
				Toast.makeText(RechargeActivity2.this, getString(R.string.charge_fail), Toast.LENGTH_LONG).show();
				if(loading.isAdded()||loading.isVisible())
				loading.dismiss();
			}
			@Override
			public void onConnectTimeoutException(String response) {
				UToast.showConnectTimeoutToast();
				if(loading.isAdded()||loading.isVisible())
				loading.dismiss();
			}
		});
	}
	
	final void refreshChargerButton(systemArgsGetBean bean) {
		mCustomCostPerHour = bean.getTariff().getHourPay();
		mCustomCostLargestPerDay = bean.getTariff().getDayMaxPay();
		mCustomFreeTime = bean.getTariff().getFreeTime();
		mVipCostPerHour = bean.getTariff().getVipHourPay();
		mVipCostLargestPerDay = bean.getTariff().getVipDayMaxPay();
		mVipFreeTime = bean.getTariff().getVipFreeTime();
		mCustomPerHourCost.setText(mCustomCostPerHour);
		mFreeHourCost.setText(mCustomFreeTime);
		mCustomLargestCostPerDay.setText(mCustomCostLargestPerDay);
		mVipPerHourCost.setText(mVipCostPerHour);
		mVipFreeCost.setText(mVipFreeTime);
		mVipLargestCostPerDay.setText(mVipCostLargestPerDay);
	}
	
	
	/**
	 * Links the startActivityForResult call in recharge to the check in onActivityResult.
	 */
	private static final int REQUEST_CODE_PAYMENT = 200;
	public void initRechargeButtonView(){
		
		// These six TextViews must be bound before initchargeButton runs, because with a cached
		// bean refreshChargerButton writes to them straight away.
		mCustomPerHourCost = (TextView)findViewById(R.id.recharge_custom_price_per_hour);
		mFreeHourCost = (TextView)findViewById(R.id.recharge_custom_price_free);
		mCustomLargestCostPerDay = (TextView)findViewById(R.id.recharge_custom_price_per_day_top);
		
		mVipPerHourCost = (TextView)findViewById(R.id.recharge_vip_price_per_hour);
		mVipFreeCost = (TextView)findViewById(R.id.recharge_vip_freetime_price);
		mVipLargestCostPerDay = (TextView)findViewById(R.id.recharge_vip_price_per_day_top);
		
		// When the key is absent, the cache is read again after a 1500 ms Handler delay. If it is
		// still null, initchargeButton falls through to the network fetch.
		if (!SharedPreferencesUtil.getInstance().isContainKey(
				"keySystemArgsGetBean")) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					systemArgsGetBean bean = (systemArgsGetBean) SharedPreferencesUtil
							.getInstance()
							.getSerializable(
									"keySystemArgsGetBean");
					initchargeButton(bean);
				}
			}, 1500);

		} else {
			systemArgsGetBean bean = (systemArgsGetBean) SharedPreferencesUtil
					.getInstance()
					.getSerializable(
							"keySystemArgsGetBean");
			initchargeButton(bean);
		}
		
		mPressToRebateImage = (ImageView)findViewById(R.id.recharge_bottom_pic);
		mPressToRebateImage.setOnClickListener(this);
		mRechargeButtonLayout = (LinearLayout)findViewById(R.id.recharge_button_layout);
		mAlipay = findViewById(R.id.recharge_alipay);
		mAlipay.setOnClickListener(this);
		mWeixinpay = findViewById(R.id.recharge_weixin);
		mWeixinpay.setOnClickListener(this);
		// Bound here, before onCreate calls chargeAndBuyGet, because its callback shows or hides
		// this layout and, through initSystemArgs, the button layout and the grid.
		mRechargeWaitLayout = (LinearLayout) findViewById(R.id.recharge_wait_layout);
		mGridView = (RechargeMoneyGridView)findViewById(R.id.cdt_recharge_gridview);
		initActionBar();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// dismissAllowingStateLoss is used because this callback can arrive before onResume, while
		// the activity's state may already be saved.
		if(loading.isAdded()||loading.isVisible())
			loading.dismissAllowingStateLoss();
		if (requestCode == REQUEST_CODE_PAYMENT) {
	         if (resultCode == Activity.RESULT_OK) {
	             // Only "success" posts RefreshUserEvent on the bus. The other listed values only
	             // show a toast, and an unlisted value shows nothing. A result code of 2 reports
	             // an exception.
	             String result = data.getExtras().getString("pay_result");
	             /* 处理返回值
	              * "success" - 支付成功
	              * "fail"    - 支付失败
	              * "cancel"  - 取消支付
	              * "invalid" - 支付插件未安装
	              */
	             if(result.equals("fail")){
	            	 Toast.makeText(RechargeActivity2.this, getString(R.string.charge_fail1), 1).show();
	             }else if(result.equals("cancel")){
	            	 Toast.makeText(RechargeActivity2.this, getString(R.string.charge_fail), 1).show();
	             }else if(result.equals("invalid")){
	            	 Toast.makeText(RechargeActivity2.this, getString(R.string.charge_install), 1).show();
	             }else if(result.equals("success")){
	            	 Toast.makeText(RechargeActivity2.this, getString(R.string.charge_success), 1).show();
	            	 bus.post(new RefreshUserEvent());
	             }
	         } else if (resultCode == Activity.RESULT_CANCELED) {
	     		Toast.makeText(this, getString(R.string.charge_fail), Toast.LENGTH_SHORT).show();
	             //处理取消的情况
	         } else if (resultCode == 2) {
		     		Toast.makeText(this, getString(R.string.charge_exception), Toast.LENGTH_SHORT).show();
	             //处理其他情况
	         }
	         
	     }
	}
  
	/**
	 * Finishes with RESULT_OK and an empty intent, both from the back button and from the hardware
	 * back key.
	 */
	public void back(){
	    Intent intent = new Intent();
	    setResult(Activity.RESULT_OK, intent);
	    finish();
	}
	
	@Override
	public void onBackPressed() {
		back();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		if (v == mAlipay) {
			// The loading fragment is shown only if it is not already added or visible, so the
			// same fragment is not added twice. The request is sent either way.
			if(!loading.isAdded()&&!loading.isVisible()){
				FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction ft = fragmentManager.beginTransaction();
				loading.show(ft,"recharge_okcancel_process");
			}
			recharge("alipay",2);
		} else if (v == mWeixinpay) {
			if(!loading.isAdded()&&!loading.isVisible()){
				FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction ft = fragmentManager.beginTransaction();
				loading.show(ft,"recharge_okcancel_process");
			}
			recharge("wx",2);
		} else if (v == mBackBtn) {
			back();
		} else if (v == mCostBtn) {
			startActivity(new Intent(RechargeActivity2.this,CostListActivity.class));
		} else if (v == mPressToRebateImage) {
			// Opens only after a successful chargeAndBuyGet and with a non-empty image url. The
			// whole bean travels as a serializable extra under "recharge_to_rebate_server".
			if ((mChargeAndBuyBean != null)
					&& (chargeImgUrl != null && !chargeImgUrl.equals(""))) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"recharge_to_rebate_server",
						mChargeAndBuyBean);
				intent.putExtras(bundle);
				intent.setClass(RechargeActivity2.this, RechargeActivity2.class);
				startActivity(intent);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
    	// Registered here and unregistered in onDestroy, so refreshRechargeInfo receives
    	// RefreshRechargeListData only while this activity exists.
    	bus = TongApplication.getBus();
		bus.register(this);
		initRechargeButtonView();
		chargeAndBuyGet(true);
	}

	@Override
	protected void onDestroy() {
		bus.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(loading==null)loading=new FLoadingProgressBarFragment();
		super.onResume();
	}
	
	/**
	 * Reloads the charge data without rebuilding the grid, so the amount the user picked stays
	 * selected.
	 */
	@Subscribe
	public void refreshRechargeInfo(RefreshRechargeListData event) {
		chargeAndBuyGet(false);
	}

	public void setGridView() {

		mGridAdpter = new RechargeGridViewListAdpter(RechargeActivity2.this,
				mChargeLists);
		mGridView.setAdapter(mGridAdpter);
		mGridView.setOnItemClickListener(itemListener);
		// Scrolls to the first cell, which matches the default amount that initSystemArgs set.
		mGridView.setSelection(0);
		
	}
	
	public void showFirstPrompt(){
    	SharedPreferences prefs = UTools.Storage.getSharedPreferences(this, "base_prefs");
    	// The flag defaults to true and is written false and committed before the dialog is shown,
    	// so the tips appear only once per preference store.
    	boolean isFristUse = prefs.getBoolean("first_recharge_click", true);
    	if(isFristUse){
    		SharedPreferences.Editor editor = UTools.Storage.getSharedPreEditor(this, "base_prefs");
    		editor.putBoolean("first_recharge_click", false);
    		editor.commit();
    		
    		FragmentManager fragmentManager = getSupportFragmentManager();
    		final FragmentTransaction ft = fragmentManager.beginTransaction();
    		Bundle bundle = new Bundle();
    		TipsDialog tips = new TipsDialog();
    		bundle.putString("normalTips", getString(R.string.first_in_recharge_tips));
    		tips.setArguments(bundle);
    		tips.show(ft,"two_hour_tips");
    	}
    }
}
