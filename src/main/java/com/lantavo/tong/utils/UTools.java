/*
 * Static helpers grouped in nested classes: preferences, device and input checks, an open-Activity
 * list, distance text, team-message summaries, hit testing, version comparison and download, and
 * numbered page jumps. The only state is activityhelper's list, which lasts as long as the
 * process. ActivityNumberJump turns a bulletin's numeric tag into an ActivityJumpType with
 * valueOf, then into an Intent with jumpToDetail. Borrowing, returning and line buying are routed
 * back to MainActivity.
 */
package com.lantavo.tong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.network.bean.waiflist.ChatTeamMessageBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.CashActivity2;
import com.lantavo.tong.ui.activity.CouponActivity;
import com.lantavo.tong.ui.activity.HelpActivity;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.activity.RechargeActivity2;
import com.lantavo.tong.ui.activity.RecordActivity;
import com.lantavo.tong.ui.activity.ShareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class UTools {

	/**
	 * 本地存储
	 */
	public static class Storage {
		public static SharedPreferences getSharedPreferences(Context context, String name) {
			// MODE_PRIVATE keeps the file to this app; the editor from getSharedPreEditor saves
			// nothing until the caller applies or commits it.
			return context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}

		public static SharedPreferences.Editor getSharedPreEditor(Context context, String name) {
			return getSharedPreferences(context, name).edit();
		}
	}

	/**
	 * 系统相关
	 */
	public static class OS {
		/**
		 * Requires exactly eleven digits starting with 1; a "+86" prefix or spaces fail the match.
		 */
		private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
		/** 短信验证码 */
		private static final Pattern PASSWORD = Pattern.compile("^\\d{4,6}$");

		public static boolean isNetworkAvailable(Context context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A missing ConnectivityManager is treated the same as having no network.
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}

		public static String getAppVersion(Context context) {
			try {
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// Gives an empty string instead of throwing when the package lookup fails.
				return "";
			}
		}

		/**
		 * 显示或隐藏软键盘
		 */
		public static void onFocusChange(View view, boolean show) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (show) {
				// Focus is requested first, because showSoftInput acts on the focused view.
				view.requestFocus();
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			} else {
				// Hiding goes through the view's window token, not through focus.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

		public static boolean isMobile(String mobile) {
			return mobile != null && MOBILE.matcher(mobile).matches();
		}

		public static boolean isPassword(String code) {
			// Accepts 4 to 6 digits only: "1234" passes, while "12a4" and "123" fail.
			return code != null && PASSWORD.matcher(code).matches();
		}

		/**
		 * 两个按钮的提示框：第一个为取消类按钮，第二个为确定类按钮
		 */
		public static void showDialog(Context context, String title, String msg, String negativeText,
				DialogInterface.OnClickListener negative, String positiveText, DialogInterface.OnClickListener positive) {
			// Either listener may be null; that button then only dismisses the dialog.
			new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
					.setNegativeButton(negativeText, negative)
					.setPositiveButton(positiveText, positive).show();
		}
	}

	/**
	 * 打开着的 Activity
	 */
	public static class activityhelper {
		/**
		 * A static list of strong references; each add needs a matching remove, or the list keeps
		 * that Activity reachable.
		 */
		private static final List<Activity> activities = new ArrayList<Activity>();

		public static void add(Activity activity) {
			activities.add(activity);
		}

		public static void remove(Activity activity) {
			activities.remove(activity);
		}
	}

	/**
	 * 距离
	 */
	public static class distanceHelp {
		/**
		 * 1000 米以内显示米，以上显示公里（一位小数）
		 */
		public static String transformMeterToKiloMeter(float meter) {
			if (meter < 1000) {
				// The cast truncates, so 999.9 gives "999m".
				return (int) meter + "m";
			}
			// String.format uses the default locale, so the decimal separator can vary; 2345 gives
			// "2.3km".
			return String.format("%.1fkm", meter / 1000f);
		}
	}

	/**
	 * 来电团队消息
	 */
	public static class messageTeamHelp {
		/**
		 * 团队消息的摘要：公告显示标题，文本显示内容
		 */
		public static CharSequence spliteTeamJson(String teamJson) {
			// Null or empty input returns before any parsing.
			if (teamJson == null || teamJson.equals("")) {
				return "";
			}
			ChatTeamMessageBean bean = BaseParser.getInstance().parser(teamJson, ChatTeamMessageBean.class);
			BulletinModul bulletin = bean.getBulletin();
			// A bulletin with a non-empty title takes priority over any message text.
			if (bulletin != null && bulletin.getTitle() != null && !bulletin.getTitle().equals("")) {
				return "[公告]" + bulletin.getTitle();
			}
			if (bean.getMessage() == null || bean.getMessage().equals("")) {
				// With no message text, the raw JSON itself becomes the summary.
				return teamJson;
			}
			// Message text may hold HTML, and only the visible text is kept, so "<b>hi</b>" gives
			// "hi".
			return Html.fromHtml(bean.getMessage()).toString();
		}
	}

	/**
	 * 界面
	 */
	public static class ViewUi {
		/**
		 * 屏幕坐标 (rawX, rawY) 是否在 view 内
		 */
		public static boolean isViewContains(View view, int rawX, int rawY) {
			if (view == null) {
				return false;
			}
			int[] location = new int[2];
			// Uses screen coordinates so the check matches raw touch positions, not view-local
			// ones.
			view.getLocationOnScreen(location);
			Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
			// Rect.contains leaves out the right and bottom edges, so x equal to left plus width
			// counts as outside.
			return rect.contains(rawX, rawY);
		}
	}

	/**
	 * 版本更新
	 */
	public static class updateHeple {
		/**
		 * 比较版本号，server 较新时大于 0
		 */
		public static int compareVersion(String server, String local) throws Exception {
			if (server == null || local == null) {
				throw new Exception("version null");
			}
			String[] s = server.split("\\.");
			String[] l = local.split("\\.");
			// Missing parts count as 0, so "1.2" equals "1.2.0"; parts compare as numbers, so
			// "1.10" is newer than "1.9".
			for (int i = 0; i < Math.max(s.length, l.length); i++) {
				// A part that is not numeric throws NumberFormatException to the caller.
				int sv = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
				int lv = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
				if (sv != lv) {
					// Returns the gap in the first differing part, so server 2.3 against local 2.1
					// gives 2; callers use the sign.
					return sv - lv;
				}
			}
			return 0;
		}

		/**
		 * 用系统下载服务下载安装包
		 */
		public static void openDownLoadService(Context context, String url, String title) {
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(title);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// Saves under the public Downloads directory, named by the URL's last path segment.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
			dm.enqueue(request);
		}
	}

	/**
	 * 公告按钮按编号打开对应页面
	 */
	public static class ActivityNumberJump {
		public enum ActivityJumpType {
			None(0), RechargeActivity(1), RechargeVipActivity(2), CashActivity(3), CouponActivity(4),
			ShareActivity(5), RecordActivity(6), HelpActivity(7), BorrowActivity(8), ReturnActivity(9),
			BuyLineActivity(10);

			private final int tag;

			ActivityJumpType(int tag) {
				this.tag = tag;
			}

			public static ActivityJumpType valueOf(int tag) {
				for (ActivityJumpType type : values()) {
					if (type.tag == tag) {
						return type;
					}
				}
				// Unknown tags fall back to None, which jumpToDetail ignores.
				return None;
			}
		}

		public static void jumpToDetail(ActivityJumpType type, Activity activity) {
			Intent intent = new Intent();
			switch (type) {
			case RechargeActivity:
			// Both recharge tags open the same screen.
			case RechargeVipActivity:
				intent.setClass(activity, RechargeActivity2.class);
				break;
			case CashActivity:
				intent.setClass(activity, CashActivity2.class);
				break;
			case CouponActivity:
				intent.setClass(activity, CouponActivity.class);
				break;
			case ShareActivity:
				intent.setClass(activity, ShareActivity.class);
				break;
			case RecordActivity:
				intent.setClass(activity, RecordActivity.class);
				break;
			case HelpActivity:
				intent.setClass(activity, HelpActivity.class);
				break;
			case BorrowActivity:
				toMain(intent, activity, "team_bulletin_to_main_borrow", "LaidianTeamBulletinBorrow");
				break;
			case ReturnActivity:
				toMain(intent, activity, "team_bulletin_to_main_return", "LaidianTeamBulletinReturn");
				break;
			case BuyLineActivity:
				toMain(intent, activity, "team_bulletin_to_main_line", "LaidianTeamBulletinLine");
				break;
			default:
				// None returns without starting anything.
				return;
			}
			activity.startActivity(intent);
		}

		/**
		 * 回到首页，由首页的 onNewIntent 执行借、还、买线
		 */
		private static void toMain(Intent intent, Activity activity, String key, String value) {
			intent.setClass(activity, MainActivity.class);
			intent.putExtra(key, value);
			// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the Activities
			// above it, instead of stacking a new instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
	}
}
