/*
 * Shows short or long toasts through one shared context held in a static field, for free text and
 * for fixed string resources covering parse errors, network failure and connection or socket
 * timeouts. Every method reads the same field, so it must hold a usable context before any toast
 * is requested.
 */
package com.lantavo.tong.utils;

import android.content.Context;
import android.widget.Toast;

import com.lantavo.tong.R;

/**
 * 统一管理Toast提示<br/>
 * 
 */
public class UToast {

	/**
	 * Evaluated once, when the class is first initialized; because the field is public and not
	 * final, a later assignment changes the context for all methods.
	 */
	public static Context mContext = PageManager.getInstance().getApplicationContext();

	/**
	 * 短时间显示Toast提示
	 */
	public static void showShortToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast提示
	 */
	public static void showLongToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	public static void showDataParsingError() {
		Toast.makeText(mContext, mContext.getString(R.string.data_parsing_error), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 仅在网络可用时显示提示
	 */
	public static void showOnFail() {
		// The network-error text is shown only when the network check passes; otherwise the call
		// shows nothing.
		if(UTools.OS.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 请求超时的提示
	 */
	public static void showConnectTimeoutToast() {
		Toast.makeText(mContext, mContext.getString(R.string.http_connect_timeout), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 响应超时的提示
	 */
	public static void showSocketTimeoutToast() {
		Toast.makeText(mContext, mContext.getString(R.string.http_socket_timeout), Toast.LENGTH_SHORT).show();
	}
}
