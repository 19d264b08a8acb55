/*
 * Date helpers that work on date strings, by default in the "yyyy-MM-dd" pattern. They parse with
 * SimpleDateFormat in the default locale and time zone, building a new formatter on every call.
 * The range check is built on the compare method.
 */
package com.lantavo.baselib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {
	
	public static int compareDates(String date1,String date2){
		return compareDatesWithPattern(date1,date2,"yyyy-MM-dd");
	}
	/**
	 * Returns 1, -1 or 0 by comparing millisecond times.
	 */
	public static int  compareDatesWithPattern(String date1,String date2,String pattern){
		DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault()); 
		try {
			Date dateTime1 = df.parse(date1);
			Date dateTime2 = df.parse(date2);
			if (dateTime1.getTime() > dateTime2.getTime()) {
				return 1;
			} else if (dateTime1.getTime() < dateTime2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when parsing fails, so an unparsable input gives the same 0 as equal dates.
		return 0;
	}
	
	public static String getToday(){
		return formatNow("yyyy-MM-dd");
	}
	
	/**
	 * Formats the current moment in the device's default time zone.
	 */
	public static String formatNow(String pattern){
		Date nowDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(nowDate);
	}

	public static String addDays(String date,int days){
		return addDaysWithPattern(date,days,"yyyy-MM-dd");
	}
	/**
	 * For example, "2024-01-30" plus 3 days gives "2024-02-02", and -1 day steps back one day.
	 */
	public static String addDaysWithPattern(String date,int days,String pattern){
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		try {
			Date currentDate = format.parse(date);
			// Calendar day arithmetic keeps the same wall-clock time across daylight-saving
			// changes. Negative days move backwards.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentDate);
			calendar.add(Calendar.DAY_OF_MONTH, days);
			long addTime = calendar.getTimeInMillis();
			return format.format(new Date(addTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The result is null when the input date cannot be parsed.
		return null;
	}
	/**
	 * Both ends of the range are inclusive. For example, a date of 2024-05-10 with begin
	 * 2024-05-01 and end 2024-05-31 gives large = 1 and small = -1, so the result is true.
	 */
	public static boolean isInRange(String date,String beginDate,String endDate,String pattern){
		int large = compareDatesWithPattern(date, beginDate, pattern);
		int small = compareDatesWithPattern(date, endDate, pattern);
		if((large==1)&&(small==-1)){
			return true;
		}
		// A date equal to either end also counts as inside the range.
		if(large==0||small==0){
			return true;
		}
		return false;
	}

	public static boolean isInRangeDefault(String date,String beginDate,String endDate){
		return isInRange(date, beginDate, endDate, "yyyy-MM-dd");
	}
}
