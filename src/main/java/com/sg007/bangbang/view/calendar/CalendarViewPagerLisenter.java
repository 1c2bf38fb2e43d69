/*
 * Turns pager page changes into month steps. The direction comes from comparing the new page index
 * with the last one, and the matching view, taken modulo the view count, then shows the next or
 * previous month.
 */
package com.sg007.bangbang.view.calendar;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager.OnPageChangeListener;

@SuppressLint("RtlHardcoded")
public class CalendarViewPagerLisenter implements OnPageChangeListener
{
	enum SildeDirection
	{
		RIGHT, LEFT, NO_SILDE;

	}
	
	private CalendarView[] views;
	/**
	 * Starts at 2 to match the middle page, the one that marks today.
	 */
	int lastPosition = 2;
	private SildeDirection direction = SildeDirection.NO_SILDE;
	public CalendarViewPagerLisenter(CalendarViewPagerAdapter<CalendarView> adapter)
	{
		this.views = adapter.getViews();
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}
	@Override
	public void onPageSelected(int position)
	{
		trackDirection(position);
		applySlide(position);
	}
	
	private void applySlide(int position)
	{
		if (direction == SildeDirection.RIGHT)
		{
			views[position % views.length].nextMonth();
		}
		else if(direction == SildeDirection.LEFT)
		{
			views[position % views.length].previousMonth();
		}
		// Reset after each selection, so a repeat of the same position does nothing.
		direction = SildeDirection.NO_SILDE;
	}
	
	private void trackDirection(int position)
	{
		if (position > lastPosition)
		{
			direction = SildeDirection.RIGHT;
		}
		else if (position < lastPosition)
		{
			direction = SildeDirection.LEFT;
		}
		lastPosition = position;
	}
	
}
