/*
 * Lets the user redeem an invite code and shows how many coupons they hold. onCreate fills the
 * count from the cached user record. A successful redemption in invite triggers getUserInfo, whose
 * reply both rewrites the count and stores the fresh user through TongApplication.initMineInfo.
 * Other taps go back, open the coupon history list, or open a web page of the user's tickets.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UTools.Storage;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/** 优惠券 */
public class CouponActivity extends BaseActivity implements OnClickListener {
	private View mBackBtn;
	private View couponbt;
	private EditText invite_codeView;
	/**
	 * Holds the last trimmed code the user submitted; only the redeem tap writes it.
	 */
	private String invite_code = null;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	private View couponTipsLayout;
	TextView mCouponCount;
	private View couponList;

	/**
	 * Posts the code under the key inviteCode. A success reply shows a message and refreshes the
	 * user data. A reply with any other result shows the server's msg, and a reply that Gson
	 * parses to null gets its own message. Malformed JSON is only logged.
	 */
	private void invite(String invite) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("inviteCode", invite);
		mDataLoader.postData("https://mobile-api.example:8088/cdt/inviteUserAdd",
				map, this,
				new HDataListener() {

					@Override
					public void onFinish(String result) {
						Gson gson = new Gson();
						try {
							BaseInfo data = gson.fromJson(result,
									BaseInfo.class);
							if (data != null) {
								if (data.result == UConstants.SUCCESS) {
									// A duration of 1 equals Toast.LENGTH_LONG.
									Toast.makeText(CouponActivity.this,
											getString(R.string.use_success), 1)
											.show();
									getUserInfo();
								} else {
									Toast.makeText(CouponActivity.this,
											data.msg, 1).show();
								}
							} else {
								Toast.makeText(CouponActivity.this,
										getString(R.string.use_success1), 1)
										.show();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onConnectTimeoutException(String error) {
						UToast.showConnectTimeoutToast();
					}

					@Override
					public void onSocketTimeoutException(String error) {
						UToast.showSocketTimeoutToast();
					}

					@Override
					public void onFail(String error) {
						UToast.showOnFail();
					}
				});
	}

	/** 获取用戶信息 */
	public void getUserInfo() {
		// The request carries no parameters of its own.
		HashMap<String, String> map = new HashMap<String, String>();
		mDataLoader.postData("https://mobile-api.example:8088/cdt/UserGet",
				map, this, new HDataListener() {
			@Override
			public void onFinish(String result) {
				Gson gson = new Gson();
				try {
					// The TypeToken resolves to the nested TempUserModel class declared in
					// MainActivity, whose user field holds the UserInfo.
					MainActivity.TempUserModel model = gson.fromJson(result,
							new TypeToken<MainActivity.TempUserModel>() {
							}.getType());
					if (model != null) {
						if (model.result == UConstants.SUCCESS) {
							UserInfo userInfo = model.user;
							// coupon_count is a format string filled with the user's freeTime
							// value, the same figure onCreate shows from the cache.
							mCouponCount
									.setText(String
											.format(getString(R.string.coupon_count),
													userInfo.freeTime));
							TongApplication.initMineInfo(CouponActivity.this,
									userInfo);
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectTimeoutException(String error) {
				UToast.showConnectTimeoutToast();
			}

			@Override
			public void onSocketTimeoutException(String error) {
				UToast.showSocketTimeoutToast();
			}

			@Override
			public void onFail(String error) {
				UToast.showOnFail();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			finish();
		} else if (v == couponbt) {
			// Surrounding whitespace is removed before the emptiness test, so a code made only of
			// spaces is rejected with a prompt instead of being posted.
			invite_code = invite_codeView.getText().toString().trim();
			if (invite_code != null && !"".equals(invite_code)) {
				invite(invite_code);
			} else {
				Toast.makeText(this, getString(R.string.use_success2), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v == couponTipsLayout) {
			Intent intent = new Intent();
			intent.setClass(CouponActivity.this, CouponListAdapterActivity.class);
			startActivity(intent);
			
		} else  if(v==couponList){
			// The ticket page URL carries the access token stored under self_access_token in the
			// base_prefs preferences. The title and URL reach BaseWebViewActivity through the two
			// extras below.
			String url = "https://wx.example/cdt/userTicket?access_token="
					+ Storage
							.getSharedPreferences(CouponActivity.this,
									"base_prefs")
							.getString("self_access_token", ""); // 优惠券地址
			Intent intent = new Intent();
			intent.putExtra("web_view_url_string", url);
			intent.putExtra("web_view_tile_name",
					getString(R.string.title_coupon));
			intent.setClass(CouponActivity.this, BaseWebViewActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		mBackBtn = findViewById(R.id.action_bar_back_layout);
		couponbt = findViewById(R.id.coupon_bt);
		couponTipsLayout = findViewById(R.id.couponTipsLayout);
		couponList=findViewById(R.id.couponListLayout);
		couponList.setOnClickListener(this);
		mCouponCount = (TextView) findViewById(R.id.coupon_count);
		couponTipsLayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		couponbt.setOnClickListener(this);
		invite_codeView = (EditText) findViewById(R.id.invite_code);
		// Shows the cached count at once; it is refreshed from the server only after a successful
		// redemption.
		int couponCount = TongApplication.getMineInfo(this).freeTime;
		mCouponCount.setText(String.format(
				getString(R.string.coupon_count), couponCount));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
