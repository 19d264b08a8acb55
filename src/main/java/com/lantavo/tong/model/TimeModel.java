/*
 * Serializable breakdown of a moment into a time string, integer date and clock parts, and a
 * timezone offset.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class TimeModel implements Serializable {
	public int timezoneOffset;

	public String time;

	public int date;

	public int day;

	public int hours;

	public int minutes;

	public int month;

	public int seconds;

	public int year;
}
