/*
 * One grid cell that draws itself on its owner's canvas. It uses the owner's shared paints and
 * cellSize, and its state picks the text colour. CLICK_DAY also draws a filled circle behind the
 * number.
 */
package com.sg007.bangbang.view.calendar;

import android.graphics.Canvas;
import android.graphics.Color;

import com.sg007.bangbang.R;

class DayCell
{
	public int row;
	public int column;
	public CalendarDate date;
	public CalendarView.State state;
	final CalendarView owner;

	public DayCell(CalendarView owner, CalendarDate date, CalendarView.State state, int column, int row)
	{
		this.owner = owner;
		this.date = date;
		this.state = state;
		this.column = column;
		this.row = row;

	}

	public void draw(Canvas canvas)
	{
		switch (state)
		{
			case CURRENT_MONTH_DAY:
				owner.textPaint.setColor(Color.parseColor("#80000000"));
				break;
			case PAST_MONTH_DAY:
				owner.textPaint.setColor(Color.parseColor("#40000000"));
				break;
			case NEXT_MONTH_DAY:
				owner.textPaint.setColor(Color.parseColor("#40000000"));
				break;
			case TODAY:
				owner.textPaint.setColor(owner.getResources().getColor(R.color.orange));
				break;
			case CLICK_DAY:
				owner.textPaint.setColor(Color.parseColor("#fffffe"));
				// The circle is centred in the cell with radius half a cell. With cellSize 80, at
				// column 2, row 1, the centre is (200, 120) and the radius is 40.
				canvas.drawCircle((float) (owner.cellSize * (column + 0.5)), (float) (owner.cellSize * (row + 0.5)), owner.cellSize / 2,
						owner.circlePaint);
				break;

			default:
				break;
		}

		String content = date.day + "";
		// Centres the number horizontally. It places the baseline at 0.7 of the row height, raised
		// by half the width of the first digit.
		canvas.drawText(content, (float) (owner.cellSize * (column + 0.5) - owner.textPaint.measureText(content) / 2), (float) (owner.cellSize
				* (row + 0.7) - owner.textPaint.measureText(content, 0, 1) / 2), owner.textPaint);
	}

}
