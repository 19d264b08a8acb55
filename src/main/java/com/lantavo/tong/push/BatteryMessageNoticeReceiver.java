/*
 * Watches battery-change broadcasts. When the level falls to 30 or below, it asks a server for
 * nearby places using the last stored location, counts merchants within 1000 metres and posts a
 * notification giving the distance to the nearest one. onReceive compares each broadcast with the
 * level, status and plug type kept from the previous one. getShopListData does the request and the
 * filtering, and batteryNotice builds the notification that opens NearShopPeopleActivity.
 * isHasPopup limits this to one request per fall below the threshold.
 */
package com.lantavo.tong.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.NearShopInfoBean;
import com.lantavo.tong.model.NearShopInfoModel;
import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BatteryMessageNoticeReceiver extends BroadcastReceiver {

	/**
	 * Starts at 100 so that the first broadcast below full counts as a drop.
	 */
	private int mBatteryLevel = 100;
	private int mBatteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
	private int mPlugType = 0;
	private Context mContext = null;
	/**
	 * Set once a low-battery request has been sent, and cleared only when a drop lands above 30,
	 * so steady discharge from 30 down to 0 triggers one request.
	 */
	private boolean isHasPopup = false;

	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	/**
	 * Number of merchants within 1000 m in the current response; zeroed before the request and
	 * again after the notification.
	 */
	int mShopCount = 0;

	final void batteryNotice(Context context, String pushMessage) {
		Intent intent = new Intent(context, NearShopPeopleActivity.class);

		// A random request code gives each notification its own PendingIntent instead of reusing
		// an earlier one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(),
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(pushMessage)
				.setDefaults(Notification.DEFAULT_ALL)
				.setTicker(pushMessage);

		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		

		// The millisecond clock truncated to int gives a new id on each call, so notifications
		// stack rather than replace one another.
		int notifyId = (int) System.currentTimeMillis();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		mNotificationManager.notify(notifyId, mBuilder.build());
	}

	private void getShopListData(final Context context, final int batteryLevel) {

		// Coordinates are stored as strings, and the hard-coded defaults are used when no location
		// has been saved.
		final SharedPreferences share = UTools.Storage.getSharedPreferences(context, "base_prefs");
		mShopCount = 0;
		String latitude = share.getString("location_latitude", "22.537976");
		String longitude = share.getString("location_longitude", "113.943617");

		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", latitude);
		params.put("lng", longitude);
		params.put("sortTime", "");

		mDataLoader.postData("https://mobile-api.vendor.example:8088/cdt/nearbyGetList", params,
				context, new HHttpDataLoader.HDataListener() {

					@Override
					public void onFail(String sError) {

					}

					@Override
					public void onFinish(String result) {
						try {
							NearShopInfoBean nearShopListBean = BaseParser.getInstance().parser(
									result, NearShopInfoBean.class);
							// A null bean, empty data or a non-success result produces no
							// notification; a non-success result shows the server's message as a
							// toast instead.
							if (nearShopListBean != null) {
								if (nearShopListBean.getResult() == UConstants.SUCCESS) {
									if (nearShopListBean.getData() != null
											&& nearShopListBean.getData().size() > 0) {
										ArrayList<NearShopInfoModel> list = nearShopListBean
												.getData();
										int distance = 0;

										ArrayList<ShopInfo> nearshopinfoList = new ArrayList<ShopInfo>();
										// Only entries of type 1, the merchants, go on to the
										// distance check.
										for (NearShopInfoModel nearShopInfoModel : list) {
											// 1为商家
											if (nearShopInfoModel.getType() == 1) {
												nearshopinfoList.add(nearShopInfoModel
														.getShopModel());
											}
										}

										// 统计1000米内的商家，并记录最近的距离
										for (ShopInfo key : nearshopinfoList) {
											double mLat = Double.parseDouble(share.getString(
													"location_latitude",
													"22.537976"));
											double mLng = Double.parseDouble(share.getString(
													"location_longitude",
													"113.943617"));
											double mShopLat = key.getLat();
											double mShopLng = key.getLng();

											// Straight-line distance is truncated to whole metres.
											// For example, merchants at 850.7 m and 420.2 m become
											// 850 and 420, so the count ends at 2 and the distance
											// at 420.
											int shopDistance = (int) AMapUtils
													.calculateLineDistance(new LatLng(mLat,
															mLng), new LatLng(
															mShopLat, mShopLng));
											if (shopDistance < 1000) {
												mShopCount = mShopCount + 1;

												// Zero means no distance has been found yet, so the
												// first merchant in range always sets it.
												if (distance == 0
														|| distance > shopDistance) {
													distance = shopDistance;
												}
											}
										}

										if (mShopCount > 0) {
											String str = "手机没电找来电，你附近"
													+ distance
													+ "米内有一台来电设备";

											batteryNotice(context, str);

										}
										mShopCount = 0;
									}

								} else {
									UToast.showShortToast(nearShopListBean.getMsg());
									return;
								}
							}

						} catch (JsonSyntaxException e) {
							// Only JSON syntax errors are caught here; they are printed, and no
							// notification is shown.
							e.printStackTrace();
						}
					}

					@Override
					public void onConnectTimeoutException(String erroMsg) {

					}

					@Override
					public void onSocketTimeoutException(String socketTimeoutMsg) {

					}

				});
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// level为当前电量,scale为总电量
			mContext = context;
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			int oldBatteryLevel = mBatteryLevel;
			int oldStatus = mBatteryStatus;
			int oldPlugType = mPlugType;

			// Any missing extra is read as 0.
			mBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			mPlugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

			if (mPlugType != 0) {
			}

			// Only decreases are acted on. For example, going from 31 to 30 sends a request, but
			// 30 to 29 does not because isHasPopup is already set. Charging up to 50 and then
			// dropping to 49 clears the flag, so the next drop to 30 requests again.
			if (mBatteryLevel < oldBatteryLevel) {
				if (mBatteryLevel <= 30) {
					if (!isHasPopup) {
						isHasPopup = true;

                        getShopListData(mContext, mBatteryLevel);

					}
				} else {
					isHasPopup = false;
				}
			}

			switch (mBatteryStatus) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				break;

			case BatteryManager.BATTERY_STATUS_FULL:
				break;

			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				break;

			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				break;

			default:
				break;
			}
			switch (mPlugType) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				break;

			case BatteryManager.BATTERY_PLUGGED_USB:
				break;
			}
		}
	}

}
