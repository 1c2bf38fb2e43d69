/*
 * Draws its seven DayCell slots in array order, skipping any slot still null.
 */
package com.sg007.bangbang.view.calendar;

import android.graphics.Canvas;

/**
 * One week of the month grid: seven cells, Sunday first.
 */
class Row
{
	DayCell[] cells = new DayCell[7];

	Row(CalendarView owner, int row)
	{
	}

	public void draw(Canvas canvas)
	{
		for (DayCell cell : cells)
		{
			if (cell != null)
			{
				cell.draw(canvas);
			}
		}
	}
}
