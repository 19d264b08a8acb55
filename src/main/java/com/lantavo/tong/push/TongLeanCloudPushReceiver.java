/*
 * Turns push broadcasts with the custom LeanCloud action into local notifications, then forwards
 * the push type to HandlerManager under kPushMessageCountReturn. The com.avos.avoscloud.Data extra
 * must be JSON with an "alert" text and an "args" string that itself holds JSON with "pushType".
 * Any exception is logged, and then nothing is shown or sent.
 */
package com.lantavo.tong.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.avos.avoscloud.AVOSCloud;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.utils.HandlerManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.UConstants;

import org.json.JSONObject;

public class TongLeanCloudPushReceiver extends BroadcastReceiver {
	private static final String TAG = "TongLeanCloudPushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.lantavo.tong.leancloud.push")) {
				// args arrives as a JSON-encoded string, so it is parsed a second time.
				JSONObject json = new JSONObject(intent.getExtras()
						.getString("com.avos.avoscloud.Data"));
				String Alert = json.getString("alert");
				String args = json.getString("args");
				JSONObject args_json = new JSONObject(args);
				String pushType = args_json.getString("pushType");
				LogUtil.e(TAG + " Args" + args + ",pushType=" + pushType + ",json=" + json);

				Intent openIntent;

				// Type "-2" gets an intent with no target; every other type opens MainActivity.
				if (pushType.equals("-2")) {
					openIntent = new Intent();
				} else {
					openIntent = new Intent(AVOSCloud.applicationContext, MainActivity.class);
				}

				// Request code 0 with FLAG_UPDATE_CURRENT means every notification from here
				// shares one PendingIntent, which is updated by the latest push.
				PendingIntent contentIntent = PendingIntent.getActivity(AVOSCloud.applicationContext,
						0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						AVOSCloud.applicationContext)
						.setSmallIcon(com.lantavo.tong.R.drawable.ic_launcher)
						.setContentTitle(AVOSCloud.applicationContext.getResources().getString(com.lantavo.tong.R.string.app_name))
						.setContentText(Alert)
						.setDefaults(Notification.DEFAULT_ALL )
						.setTicker(Alert);

				mBuilder.setContentIntent(contentIntent);
				mBuilder.setAutoCancel(true);
				// A clock-based id keeps each push as a separate notification.
				int notifyId = (int) System.currentTimeMillis();

				NotificationManager mNotificationManager = (NotificationManager) AVOSCloud.applicationContext
						.getSystemService(Context.NOTIFICATION_SERVICE);

				mNotificationManager.notify(notifyId, mBuilder.build());

				// The message goes out only after notify succeeds, so an earlier failure sends
				// nothing.
				Message msg = new Message();
				msg.obj = pushType;
				HandlerManager.getInstance().sendMessage(UConstants.kPushMessageCountReturn, msg);
			}
		} catch (Exception e) {
			LogUtil.e(TAG + " onReceive failed: " + e);
		}
	}

	/**
	 * Removes a posted notification by the same id that was passed to notify.
	 */
	private void clearNotification(int notifyId) {
		NotificationManager notificationManager = (NotificationManager) AVOSCloud.applicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(notifyId);

	}
}
