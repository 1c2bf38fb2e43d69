package com.sg007.bangbang.view.calendar;

import android.content.Context;

public class CalendarViewFactory
{
	private CalendarView[] views;
	public CalendarView[] createViews(Context context, int curPageIndex, CalendarListener listener)
	{
		// curPageIndex is used as the view count. View i gets page index i, and only index 2 marks
		// today, while it shows the current month.
		views = new CalendarView[curPageIndex];
		for (int i = 0; i < curPageIndex; i++)
		{
			views[i] = new CalendarView(context, i, listener);
		}
		return views;
	}
}
