/*
 * Formats rental times as Chinese labels by comparing millisecond timestamps with the current
 * clock. computeHowLongLeft and computeHowLongLeftCount form a pair: both choose day, hour or
 * minute with the same thresholds, so unitOf and countOf must stay in step. duration builds an
 * hours-and-minutes string and clamps negative input to zero.
 */
package com.lantavo.tong.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间换算：借出时长、剩余时间
 */
public class UTimeUtils {
	public static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static long stringToLong(String time, String pattern) throws ParseException {
		if (time == null) {
			throw new ParseException("null", 0);
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
	}

	/**
	 * 到期时间的单位：剩余或超时的 天/小时/分钟
	 */
	public static String computeHowLongLeft(Context context, long expiresMs) {
		long left = expiresMs - System.currentTimeMillis();
		// A negative difference means the expiry has passed, so the prefix switches and the
		// magnitude is used; 90 minutes overdue gives 超时小时.
		return (left >= 0 ? "剩余" : "超时") + unitOf(Math.abs(left));
	}

	/**
	 * 到期时间的数值，与 computeHowLongLeft 的单位对应
	 */
	public static String computeHowLongLeftCount(Context context, long expiresMs) {
		long left = Math.abs(expiresMs - System.currentTimeMillis());
		// For the same 90 minutes, countOf floors 5,400,000 / 3,600,000, giving " 1".
		return " " + countOf(left);
	}

	/**
	 * 从开始到现在的时长，如 "2小时15分钟"
	 */
	public static String computeHowLongCostCount(Context context, long startMs) {
		return duration(System.currentTimeMillis() - startMs);
	}

	/**
	 * 借出时长：{标题, 时长, 单位}
	 */
	public static String[] computeHowLongLeft2(Context context, long startMs) {
		long cost = Math.max(0, System.currentTimeMillis() - startMs);
		return new String[] { "已借时长", duration(cost), unitOf(cost) };
	}

	private static String unitOf(long ms) {
		if (ms >= DAY) {
			return "天";
		} else if (ms >= HOUR) {
			return "小时";
		}
		return "分钟";
	}

	private static long countOf(long ms) {
		if (ms >= DAY) {
			return ms / DAY;
		} else if (ms >= HOUR) {
			return ms / HOUR;
		}
		return ms / MINUTE;
	}

	private static String duration(long ms) {
		if (ms < 0) {
			ms = 0;
		}
		long hours = ms / HOUR;
		// Minutes are what is left inside the current hour: 8,100,000 ms gives 2小时15分钟.
		long minutes = ms % HOUR / MINUTE;
		return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
	}
}
