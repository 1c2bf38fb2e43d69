package com.sg007.bangbang.view.calendar;

import android.graphics.Canvas;

/**
 * One week of the month grid: seven cells, Sunday first.
 */
class Row
{
	final CalendarView owner;
	final int row;
	DayCell[] cells = new DayCell[7];

	Row(CalendarView owner, int row)
	{
		this.owner = owner;
		this.row = row;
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
