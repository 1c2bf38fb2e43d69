/*
 * A horizontal bar that creates its own two TextViews: the back arrow starts hidden and the title
 * fills the rest with centred text. Callers set the title by resource id and show or wire the back
 * arrow with setLeftView.
 */
package com.sg007.bangbang.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top bar built in code: a back view on the left and a title in the centre.
 */
public class TopbarView extends LinearLayout {

	private final TextView leftView;
	private final TextView centerView;

	public TopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		leftView = new TextView(context);
		leftView.setText("<");
		leftView.setVisibility(View.GONE);
		addView(leftView);
		centerView = new TextView(context);
		centerView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 gives the title all the width left after the back view, so it is
		// centred in that space rather than across the whole bar.
		addView(centerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setCenterText(int resId) {
		centerView.setText(resId);
	}

	/**
	 * @param show 是否显示左侧返回
	 * @param finishOnClick 点击时结束所在的Activity
	 */
	public void setLeftView(boolean show, boolean finishOnClick) {
		leftView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Passing false sets a null listener, which removes one set by an earlier call.
		leftView.setOnClickListener(finishOnClick ? new FinishListener() : null);
	}

	/**
	 * Inner rather than static so it can call getContext(); that context must be an Activity, or
	 * the cast throws ClassCastException.
	 */
	private class FinishListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			((Activity) getContext()).finish();
		}
	}
}
