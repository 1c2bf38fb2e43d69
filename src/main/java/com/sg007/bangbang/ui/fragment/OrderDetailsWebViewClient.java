/*
 * Toggles the order details fragment between content and error views around each page load. The
 * bar shows when a page starts, onReceivedError marks the fragment's hasError, and onPageFinished
 * applies the flag to the views.
 */
package com.sg007.bangbang.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderDetailsWebViewClient extends WebViewClient {

	final OrderDetailsFragment fragment;

	OrderDetailsWebViewClient(OrderDetailsFragment orderDetailsFragment) {
		this.fragment = orderDetailsFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (fragment.hasError) {
			// The error view is shown first, then the content and the bar are hidden; the result
			// is the same as in the other order clients.
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);

		} else {
			// The success path hides only the error view and leaves the progress bar visible.
			fragment.errorView.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		// The flag only records the failure; it is read when the page finishes.
		fragment.hasError = true;

	}
}
