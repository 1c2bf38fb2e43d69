/*
 * Plain year, month and day holder for calendar cells; column is filled in only when a cell is
 * highlighted.
 */
package com.sg007.bangbang.view.calendar;

public class CalendarDate
{
	public int year;
	public int month;
	public int day;
	public int column;
	
	public CalendarDate(int year, int month, int day)
	{
		// Wraps one step past either end, so month 13 becomes January of the next year and month 0
		// becomes December of the previous one.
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
		this.year = year;
		this.month = month;
		this.day = day;
	}
	
	public CalendarDate()
	{
		this.year = DateUtil.currentYear();
		this.month = DateUtil.currentMonth();
		this.day = DateUtil.currentDay();
	}
	
	public static CalendarDate withDay(CalendarDate date, int day)
	{
		return new CalendarDate(date.year, date.month, day);
	}

	@Override
	public String toString()
	{
		return year + "-" + month + "-" + day;
	} 
}
