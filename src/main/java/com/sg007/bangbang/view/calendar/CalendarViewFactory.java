package com.sg007.bangbang.view.calendar;

import android.content.Context;

public class CalendarViewFactory
{
	private CalendarView[] views;
	public CalendarView[] createViews(Context context, int count, CalendarListener listener)
	{
		// View i gets page index i, and only index 2 marks today, while it shows the current month.
		views = new CalendarView[count];
		for (int i = 0; i < count; i++)
		{
			views[i] = new CalendarView(context, i, listener);
		}
		return views;
	}
}
