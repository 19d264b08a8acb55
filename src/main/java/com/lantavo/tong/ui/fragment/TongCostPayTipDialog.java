/*
 * Shows a fee-rules dialog for one borrow record, identified by a check history id passed in the
 * arguments. onCreate reads the entry mode and that id, and onCreateView binds the views and sets
 * the share button and hint visibility from the mode. It then wires taps and the back key to
 * dismissal and fires deviceChargeGetInfo. The request posts the id, and on a successful result
 * the callback copies each fee, title and location string into fields and then into the
 * already-bound text views; every other outcome ends in a toast.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.DeviceCharge;
import com.lantavo.tong.network.bean.waiflist.DeviceChargeGetBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.ShareActivity;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于计费规则和计时
 */
public class TongCostPayTipDialog extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Section titles come from the server response, not from layout strings, and are filled only
	 * after a successful request.
	 */
	TextView freeTimeTitle;
	TextView beyondTimeoutTitle;
	TextView upperLimitTitle;
	String freeTimeTitleStr;
	String beyondTimeoutTitleStr;
	String upperLimitTitleStr;

	/**
	 * Value views bound in onCreateView; they must exist before the request callback writes into
	 * them.
	 */
	TextView mCustomPerHourCost;
	TextView mFreeHourCost;
	TextView mCustomLargestCostPerDay;
	TextView mVipPerHourCost;
	TextView mVipFreeCost;
	TextView mVipLargestCostPerDay;
	TextView mCostPayAddressTip;
	TextView mCostPayTerminalTip;
	TextView mCountTips;
	/**
	 * Created with the fragment; each call to onCreateView issues one new request through it.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	String mCustomCostPerHour;// 常客每小时费用
	String mCustomCostLargestPerDay;// 常客每天最高费用
	String mCustomFreeTime;// 常客免费时间
	String mVipCostPerHour;// VIP每小时费用
	String mVipCostLargestPerDay;// VIP每天最高费用
	String mVipFreeTime;// VIP免费时间
	String mBorrowAddress;
	String mTerminal;

	/**
	 * All three are routed to onClick, which tells them apart by reference.
	 */
	private View mShareButton, mCostPayBgMengView, mCostPayBgView;
	private String mBorrowRuleFrom;// 用户从哪里过来的,区别加载

	@Override
	public void onClick(View v) {
		// Share opens ShareActivity and then closes the dialog, both background layers just close
		// it, and any other view is ignored.
		if (v == mShareButton) {
			Intent shareIntent = new Intent();
			shareIntent.setClass(getActivity(), ShareActivity.class);
			getActivity().startActivity(shareIntent);
			dismiss();
		} else if (v == mCostPayBgMengView || v == mCostPayBgView) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 外观样式
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Translucent_NoTitleBar);
		// The arguments bundle must be set before the dialog is shown, and the mode string must be
		// present because onCreateView calls equals on it.
		mBorrowRuleFrom = getArguments().getString("tong_cost_pay_borrow_from");
		mBorrowCdbCheckHistoryId = getArguments().getString(
				"tong_cost_pay_borrow_cdb_check_history_id");
		// Non-cancelable so the framework does not close it on its own; the back key is handled by
		// the key listener instead, which dismisses explicitly.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View costPayTabLayout = inflater.inflate(
				R.layout.fragment_tong_cost_fee_dialog, null);
		freeTimeTitle = (TextView) costPayTabLayout
				.findViewById(R.id.tong_cost_free_time_title);
		beyondTimeoutTitle = (TextView) costPayTabLayout
				.findViewById(R.id.tong_beyond_timeout_title);
		upperLimitTitle = (TextView) costPayTabLayout
				.findViewById(R.id.tong_upper_limit_title);
		mCustomPerHourCost = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_customer_hour_pay_content);
		mFreeHourCost = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_customer_free_time_content);
		mCustomLargestCostPerDay = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_customer_day_max_pay_content);
		mVipPerHourCost = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_vip_hour_pay_content);
		mVipFreeCost = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_vip_free_time_content);
		mVipLargestCostPerDay = (TextView) costPayTabLayout
				.findViewById(R.id.tong_common_vip_day_max_pay_content);
		mCostPayAddressTip = (TextView) costPayTabLayout
				.findViewById(R.id.tong_cost_pay_borrow_address_content);
		mCostPayTerminalTip = (TextView) costPayTabLayout
				.findViewById(R.id.tong_cost_pay_borrow_terminal_content);
		mCountTips = (TextView) costPayTabLayout
				.findViewById(R.id.tong_cost_fee_hint);
		mShareButton = costPayTabLayout
				.findViewById(R.id.tong_cost_pay_tab_dialog_share);
		mCostPayBgMengView = costPayTabLayout
				.findViewById(R.id.tong_cost_pay_bg_meng);
		mCostPayBgView = costPayTabLayout.findViewById(R.id.tong_cost_pay_bg);

		// Any mode other than these two leaves both views at their layout defaults.
		if (mBorrowRuleFrom.equals("tong_cost_pay_borrow_show_rule")) {
			mShareButton.setVisibility(View.GONE);
			mCountTips.setVisibility(View.GONE);
		} else if (mBorrowRuleFrom
				.equals("tong_cost_pay_borrow_show_rule_and_time")) {
			mShareButton.setVisibility(View.VISIBLE);
			mCountTips.setVisibility(View.VISIBLE);
		}

		mCostPayBgMengView.setOnClickListener(this);
		mCostPayBgView.setOnClickListener(this);
		mShareButton.setOnClickListener(this);
		// Back is consumed and closes the dialog; returning false for other keys lets them reach
		// normal handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		// Called last so every text view is already bound when the callback fills them.
		deviceChargeGetInfo();
		return costPayTabLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取有关费 用的信息
	 */
	public void deviceChargeGetInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// The request carries a single form field, the history id read from the arguments in
		// onCreate.
		map.put("checkHistoryId", mBorrowCdbCheckHistoryId);
		mDataLoader.postData("https://mobile-api.example:8088/cdt/deviceChargeGet", map, getActivity(),
				new HDataListener() {

					@Override
					public void onSocketTimeoutException(String dataurl) {
						// Each failure callback only shows a toast, so the views keep their layout
						// contents.
						UToast.showSocketTimeoutToast();
					}

					@Override
					public void onFinish(String jsonString) {
						try {
							// A null parse result gives the generic failure toast, while malformed
							// JSON is caught below and gives the parsing-error toast.
							DeviceChargeGetBean deviceChargeGetBean = BaseParser
									.getInstance().parser(jsonString,
											DeviceChargeGetBean.class);
							if (deviceChargeGetBean != null) {
								// Only a result equal to UConstants.SUCCESS fills the dialog; any
								// other code shows the server's message text.
								if (deviceChargeGetBean.getResult() == UConstants.SUCCESS) {
									DeviceCharge deviceCharge = deviceChargeGetBean
											.getDeviceCharge();
									// 终端编号
									mTerminal = deviceChargeGetBean
											.getTerminal();
									// 地址
									mBorrowAddress = deviceChargeGetBean
											.getShop().getName();
									// 常客每小时费用
									mCustomCostPerHour = deviceCharge
											.getHourPayStr();
									// 常客每天最高费用
									mCustomCostLargestPerDay = deviceCharge
											.getDayMaxPayStr();
									// 常客免费时间
									mCustomFreeTime = deviceCharge
											.getGratisTimeStr();
									// VIP每小时费用
									mVipCostPerHour = deviceCharge
											.getVipHourPayStr();
									// VIP每天最高费用
									mVipCostLargestPerDay = deviceCharge
											.getVipDayMaxPayStr();
									// VIP免费时间
									mVipFreeTime = deviceCharge
											.getVipGratisTimeStr();

									// title
									freeTimeTitleStr = deviceCharge
											.getBorrowPayTitle();
									beyondTimeoutTitleStr = deviceCharge
											.getHourPayTitle();
									upperLimitTitleStr = deviceCharge
											.getMaxPayTitle();

									// Values are first stored in fields above, then pushed to the
									// views here.
									mCostPayAddressTip.setText(mBorrowAddress);
									mCostPayTerminalTip.setText(mTerminal);
									mCustomPerHourCost
											.setText(mCustomCostPerHour);// 普通用户每小时费用
									mFreeHourCost.setText(mCustomFreeTime);// 普通用户免费小时
									mCustomLargestCostPerDay
											.setText(mCustomCostLargestPerDay);// 普通用户单日最大费用
									mVipPerHourCost.setText(mVipCostPerHour);// VIP用户每小时费用
									mVipFreeCost.setText(mVipFreeTime);// VIP用户免费小时
									mVipLargestCostPerDay
											.setText(mVipCostLargestPerDay);// VIP用户单日最大费用
									mCountTips.setText(deviceCharge
											.getAnnotation());// 计费规则

									// title
									freeTimeTitle.setText(freeTimeTitleStr);
									beyondTimeoutTitle
											.setText(beyondTimeoutTitleStr);
									upperLimitTitle.setText(upperLimitTitleStr);

								} else {
									UToast.showShortToast(deviceChargeGetBean
											.getMsg());
								}
							} else {
								UToast.showOnFail();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							UToast.showDataParsingError();
						}
					}

					@Override
					public void onFail(String dataurl) {
						UToast.showOnFail();
					}

					@Override
					public void onConnectTimeoutException(String dataurl) {
						UToast.showConnectTimeoutToast();
					}
				});
	}

	/**
	 * Read from the arguments in onCreate and sent as checkHistoryId; a missing key leaves it
	 * null.
	 */
	private String mBorrowCdbCheckHistoryId; // 用户借充电宝时获得的历史Id
}
