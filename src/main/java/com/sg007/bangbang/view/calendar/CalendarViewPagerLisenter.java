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
	 * Starts at 2, the page that shows the current month.
	 */
	int lastPosition = 2;
	private SildeDirection direction = SildeDirection.NO_SILDE;
	public CalendarViewPagerLisenter(CalendarViewPagerAdapter<CalendarView> adapter)
	{
		this.views = adapter.getViews();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}
	@Override
	public void onPageSelected(int arg0)
	{
		trackDirection(arg0);
		applySlide(arg0);
	}
	
	private void applySlide(int arg0)
	{
		if (direction == SildeDirection.RIGHT)
		{
			// The modulo maps any pager position onto the fixed set of views.
			views[arg0 % views.length].nextMonth();
		}
		else if(direction == SildeDirection.LEFT)
		{
			views[arg0 % views.length].previousMonth();
		}
		// Reset so the next selection only acts once a new direction has been tracked.
		direction = SildeDirection.NO_SILDE;
	}
	
	private void trackDirection(int arg0)
	{
		if (arg0 > lastPosition)
		{
			direction = SildeDirection.RIGHT;
		}
		else if (arg0 < lastPosition)
		{
			direction = SildeDirection.LEFT;
		}
		lastPosition = arg0;
	}
	
}
