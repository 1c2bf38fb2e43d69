/*
 * A month grid view and its paging helpers. CalendarView fills six rows of seven DayCell objects
 * for the month held in displayedDate, draws them, and turns a short tap into a highlighted day.
 * DateUtil supplies today's date, month lengths and the weekday of each month's first day.
 * CalendarViewPagerLisenter moves a page's month forward or back when the pager changes page.
 * Every rebuild reports the shown month through CalendarListener.onDateChanged, and every tap
 * reports the chosen date through onDaySelected.
 */
package com.sg007.bangbang.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sg007.bangbang.R;

public class CalendarView extends View
{
	enum State
	{
		CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, TODAY, CLICK_DAY
	}

	/**
	 * Six rows of seven cells fit any month with leading and trailing days. The rows stay null
	 * until buildCells runs, which onDraw allows for.
	 */
	private Row[] rows = new Row[6];
	private int touchSlop;
	private float downX;
	private float downY;
	private int viewWidth;
	private int viewHeight;
	int cellSize;
	/**
	 * Static, so every CalendarView reads and moves the same month. Each init resets it to today,
	 * and nextMonth and previousMonth change it in place.
	 */
	private static CalendarDate displayedDate;
	/**
	 * Copy of the highlighted cell with the state it had before the highlight, so the next tap can
	 * put it back.
	 */
	private DayCell selectedCell;
	private int pageIndex;
	private CalendarListener listener;
	Paint circlePaint;
	Paint textPaint;
	
	public CalendarView(Context context)
	{
		super(context);
		init(context);
	}
	
	public CalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	
	/**
	 * listener and pageIndex are set before init, because init builds the grid and notifies the
	 * listener straight away.
	 */
	public CalendarView(Context context, int pageIndex,CalendarListener listener)
	{
		super(context);
		this.listener = listener;
		this.pageIndex = pageIndex;
		init(context);
	}
	/**
	 * Fills every row from scratch. Previous-month days lead up to the first weekday,
	 * current-month days are numbered by dayIndex, and next-month days fill the rest of the 42
	 * cells.
	 */
	private void buildCells(int pageIndex)
	{
		int today = DateUtil.currentDay();
		int lastMonthDays = DateUtil.daysInMonth(displayedDate.year, displayedDate.month - 1);
		int currentMonthDays = DateUtil.daysInMonth(displayedDate.year, displayedDate.month);
		int firstDayWeekday = DateUtil.firstWeekdayOf(displayedDate.year, displayedDate.month);
		// page index 2 starts on the current month, and paging can move it to another one
		boolean isCurrentMonth = pageIndex == 2 && displayedDate.year == DateUtil.currentYear()
				&& displayedDate.month == DateUtil.currentMonth();
		// A cell kept from the month shown before must not be put back into this one.
		selectedCell = null;

		int dayIndex = 0;
		// A month that starts on a Sunday gets a full leading row of previous-month days, so its
		// first day sits at position 7, not 0.
		if (firstDayWeekday == 0)
		{
			for (int i = 0; i < 6; i++)
			{
				rows[i] = new Row(this, i);
				for (int j = 0; j < 7; j++)
				{
					int position = i * 7 + j;
					if (position <= 6)
					{
						// With a 30-day previous month, position 0 shows 30 - 6 = 24 and position
						// 6 shows 30. The month - 1 argument relies on CalendarDate wrapping month
						// 0.
						rows[i].cells[j] = new DayCell(this, new CalendarDate(displayedDate.year, displayedDate.month - 1,
								lastMonthDays - (7 - position - 1)), State.PAST_MONTH_DAY, j, i);
					} else if (position <= 6 + currentMonthDays)
					{
						dayIndex++;

						// Today goes into the grid as CLICK_DAY, and selectedCell keeps a TODAY
						// copy that shares the same date object. The first tap elsewhere then
						// restores the orange today marker.
						if (isCurrentMonth && dayIndex == today)
						{
							CalendarDate date = CalendarDate.withDay(displayedDate, dayIndex);
							selectedCell = new DayCell(this, date, State.TODAY, j, i);
							date.column = j;
							rows[i].cells[j] = new DayCell(this, date, State.CLICK_DAY, j, i);
						} else
						{
							rows[i].cells[j] = new DayCell(this, CalendarDate.withDay(displayedDate, dayIndex),
									State.CURRENT_MONTH_DAY, j, i);
						}
					} else
					{
						// For a 30-day month, position 37 gives 37 - 7 - 30 + 1 = 1, the first day
						// of the next month.
						rows[i].cells[j] = new DayCell(this, new CalendarDate(displayedDate.year, displayedDate.month + 1,
								position - 7 - currentMonthDays + 1), State.NEXT_MONTH_DAY, j, i);
					}
				}
			}
		} else
		{
			for (int i = 0; i < 6; i++)
			{
				rows[i] = new Row(this, i);
				for (int j = 0; j < 7; j++)
				{
					int position = i * 7 + j;
					// With firstDayWeekday 3, day 1 falls at position 3. A 31-day month then runs
					// through position 33.
					if (position >= firstDayWeekday && position < firstDayWeekday + currentMonthDays)
					{
						dayIndex++;
						if (isCurrentMonth && dayIndex == today)
						{
							CalendarDate date = CalendarDate.withDay(displayedDate, dayIndex);
							selectedCell = new DayCell(this, date, State.TODAY, j, i);
							date.column = j;
							rows[i].cells[j] = new DayCell(this, date, State.CLICK_DAY, j, i);
						} else
						{
							rows[i].cells[j] = new DayCell(this, CalendarDate.withDay(displayedDate, dayIndex),
									State.CURRENT_MONTH_DAY, j, i);
						}
					} else if (position < firstDayWeekday)
					{
						// With firstDayWeekday 3 and a 31-day previous month, positions 0, 1 and 2
						// show 29, 30 and 31.
						rows[i].cells[j] = new DayCell(this, new CalendarDate(displayedDate.year, displayedDate.month - 1,
								lastMonthDays - (firstDayWeekday - position - 1)), State.PAST_MONTH_DAY, j, i);
					} else
					{
						rows[i].cells[j] = new DayCell(this, new CalendarDate(displayedDate.year, displayedDate.month + 1, position
								- firstDayWeekday - currentMonthDays + 1), State.NEXT_MONTH_DAY, j, i);
					}
				}
			}
		}

	}
	private void onCellClicked(int column, int row)
	{
		// Taps below or right of the 6x7 grid fall outside rows and cells and are ignored.
		if (column >= 7||row>=6)
			return;
		// Puts the previously highlighted cell back with its saved state before a new cell is
		// highlighted.
		if (selectedCell != null)
		{
			rows[selectedCell.row].cells[selectedCell.column] = selectedCell;
		}
		if (rows[row] != null)
		{
			// Copies the tapped cell before its state changes to CLICK_DAY, so the old state can
			// be restored later. The copy shares the same date object.
			selectedCell = new DayCell(this, rows[row].cells[column].date, rows[row].cells[column].state, rows[row].cells[column].column,
					rows[row].cells[column].row);
			rows[row].cells[column].state = State.CLICK_DAY;
			CalendarDate date = rows[row].cells[column].date;
			// Records the column on the date, so the listener knows the weekday position.
			date.column = column;
			if (listener != null)
				listener.onDaySelected(date);
			invalidate();
		}
	}
	private void init(Context context)
	{
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(getResources().getColor(R.color.orange));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		displayedDate = new CalendarDate();
		// Needs listener and pageIndex already set, or the first rebuild marks no today and
		// notifies nobody.
		rebuild();
	}
	private void rebuild()
	{
		buildCells(pageIndex);
		if (listener != null)
			listener.onDateChanged(displayedDate);
	}
	
	public void refresh()
	{
		rebuild();
		invalidate();
	}
	
	public void nextMonth()
	{
		// December rolls to January of the next year. Only this view is rebuilt and redrawn.
		if (displayedDate.month == 12)
		{
			displayedDate.month = 1;
			displayedDate.year++;
		}
		else
		{
			displayedDate.month++;
		}
		refresh();
	}
	
	public void previousMonth()
	{
		if (displayedDate.month == 1)
		{
			displayedDate.month = 12;
			displayedDate.year--;
		}
		else
		{
			displayedDate.month--;
		}
		refresh();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < 6; i++)
		{
			if (rows[i] != null)
			{
				rows[i].draw(canvas);
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// Cells are square, so the smaller fit wins. For example, 700x480 gives min(80, 100) = 80,
		// and the text size is 80 / 3 = 26.
		cellSize = Math.min(viewHeight / 6, viewWidth / 7);
		textPaint.setTextSize(cellSize / 3);
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float upX = event.getX();
				float upY = event.getY();
				float deltaX = upX - downX;
				float deltaY = upY - downY;
				// Only a press and release that both stay within the system touch slop count as a
				// tap. Drags fall through to the pager.
				if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop)
				{
					// The cell comes from the press point. With cellSize 80, a press at (250, 130)
					// gives column 3, row 1.
					onCellClicked((int) (downX / cellSize), (int) (downY / cellSize));
				}
				break;
		}
		return true;
	}
}
