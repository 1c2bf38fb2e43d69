/*
 * An EditText with only the constructor used when inflating from layout XML, adding no behaviour.
 */
package com.sg007.bangbang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearableEditText extends EditText {

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
