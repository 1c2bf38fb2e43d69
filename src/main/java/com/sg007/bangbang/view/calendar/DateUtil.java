/*
 * Static date helpers built on java.util.Calendar, using months numbered 1 to 12. They give
 * today's date, month lengths and the weekday of a month's first day, which the view uses to lay
 * out its grid.
 */
package com.sg007.bangbang.view.calendar;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
	public static int currentYear()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static int currentMonth()
	{
		// Calendar.MONTH counts from 0, so one is added.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
	
	public static int currentDay()
	{
		return Calendar.getInstance().get(Calendar.DATE);
	}
	
	public static int daysInMonth(int year, int month)
	{
		if (month > 12)
		{
			month = 1;
			year++;
		}
		else if (month < 1)
		{
			month = 12;
			year--;
		}
		int[] arr =
		{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// Gregorian leap rule: 2000 gets 29 February days, 1900 gets 28.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
		{
			arr[1] = 29;
		}
		int value;
		try
		{
			// A month outside 0 to 13 has no entry and yields 0 days.
			value = arr[month - 1];
		} catch (Exception e)
		{
			e.getStackTrace();
			value = 0;
		}
		return value;
	}
	
	public static int firstWeekdayOf(int year, int month)
	{
		Calendar cal = Calendar.getInstance();
		Date date = dateOf(year, month);
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the result is 0 to 6 with Sunday first. This
		// matches the order of weekNames.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return w;
	}
	
	public static String[] weekNames =
	{ "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	
	@SuppressLint("SimpleDateFormat")
	public static Date dateOf(int year, int month)
	{
		// Zero-pads single-digit months, so month 3 becomes "03", and always uses day 01. A failed
		// parse returns null.
		String dateStr = year + "-" + (month > 9 ? month : "0" + month) + "-01";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try
		{
			date = format.parse(dateStr);
		} catch (ParseException e)
		{
			System.out.println(e.getMessage());
		}
		return date;
	}
}
