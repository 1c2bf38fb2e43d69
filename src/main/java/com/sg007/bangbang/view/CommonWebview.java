/*
 * JavaScript is turned on in the constructor, so every instance, including those inflated from
 * layout XML, can run page scripts.
 */
package com.sg007.bangbang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the server pages, with JavaScript on for their bridges.
 */
public class CommonWebview extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public CommonWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
