/*
 * Callbacks from CalendarView for a tapped day and for each grid rebuild.
 */
package com.sg007.bangbang.view.calendar;

public interface CalendarListener
{
	void onDaySelected(CalendarDate date);
	void onDateChanged(CalendarDate date);
}
