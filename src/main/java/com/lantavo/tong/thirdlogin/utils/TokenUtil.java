/*
 * Converts server expiry values between relative seconds and absolute wall-clock milliseconds, and
 * checks whether an absolute expiry has passed.
 */
package com.lantavo.tong.thirdlogin.utils;

public class TokenUtil {

	/**
	 * 是否过期
	 * 
	 * @param expireTime
	 */
	public static boolean isTokenFail(long expireTime) {
		long result = 0;
		result = System.currentTimeMillis() - expireTime;
		// A time equal to now already counts as expired.
		return result >= 0;
	}

	/**
	 * 秒数转成毫秒
	 */
	public static long toExpiresTimeToMill(String expiresTime) {
		return System.currentTimeMillis() + Long.parseLong(expiresTime) * 1000;
	}

	/**
	 * 毫秒转成秒
	 * 
	 * @param time
	 */
	public static long toMillToExpiresTime(Long time) {
		return (time - System.currentTimeMillis()) / 1000;
	}

}
