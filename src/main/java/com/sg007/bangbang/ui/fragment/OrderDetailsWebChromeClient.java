/*
 * Copies the WebView's load progress to the order details fragment's progress bar, reduced by
 * five.
 */
package com.sg007.bangbang.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderDetailsWebChromeClient extends WebChromeClient {

	final OrderDetailsFragment fragment;

	OrderDetailsWebChromeClient(OrderDetailsFragment orderDetailsFragment) {
		this.fragment = orderDetailsFragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The offset of 5 caps the displayed value at 95 when the page reports 100.
		fragment.progressBar.setProgress(newProgress - 5);
	}

}
