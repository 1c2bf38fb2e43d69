/*
 * The height spec is replaced by AT_MOST the largest size a MeasureSpec can hold (shifting right
 * by two fits the 30 size bits), so every row is measured and the grid takes their full height.
 */
package com.sg007.bangbang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows of cells, for use inside a ScrollView.
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
