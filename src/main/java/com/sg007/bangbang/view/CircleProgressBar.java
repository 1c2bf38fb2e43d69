/*
 * setProgress stores the score and asks for a redraw, and onDraw then strokes an arc of progress /
 * 5 of a full turn in the orange colour, taking the stroke width and bounds from the current size
 * each time.
 */
package com.sg007.bangbang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sg007.bangbang.R;

/**
 * Ring whose arc shows a score out of 5, starting at the top and going clockwise.
 */
public class CircleProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float progress;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.orange));
	}

	/**
	 * @param progress 评分，满分5
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		// The oval is inset by half the stroke so the thick line stays inside the view: a 200 x
		// 200 view gives a 20-pixel stroke and an oval from 10 to 190.
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		// Progress is not clamped: 2.5 sweeps 180 degrees, and 5 or more draws the whole ring.
		canvas.drawArc(oval, -90, 360 * progress / 5, false, paint);
	}
}
