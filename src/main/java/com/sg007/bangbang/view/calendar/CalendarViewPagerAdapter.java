/*
 * getCount reports Integer.MAX_VALUE so paging never runs out, and instantiateItem hands back one
 * of the given views, taking it from wherever it is now attached.
 */
package com.sg007.bangbang.view.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager over a fixed set of views: page position maps to views[position % length], so a
 * view is moved to the page that needs it and never destroyed.
 */
public class CalendarViewPagerAdapter<V extends View> extends PagerAdapter
{
	private V[] views;

	public CalendarViewPagerAdapter(V[] views)
	{
		this.views = views;
	}

	public V[] getViews()
	{
		return views;
	}

	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// With three views, position 7 gets views[1]; an empty array makes the modulo throw
		// ArithmeticException.
		V view = views[position % views.length];
		// A view can have only one parent, so it is detached first; otherwise addView throws
		// IllegalStateException.
		if (view.getParent() != null)
		{
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
	}
}
