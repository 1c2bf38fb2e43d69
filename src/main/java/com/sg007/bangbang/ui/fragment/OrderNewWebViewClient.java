/*
 * Updates the new-orders fragment's views during a page load. The bar shows when a page starts,
 * and errors set hasError. When the page finishes, that flag selects errorLayout or the refresh
 * layout; the fragment's onClick clears the flag.
 */
package com.sg007.bangbang.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderNewWebViewClient extends WebViewClient {
	final OrderNewFragment fragment;

	OrderNewWebViewClient(OrderNewFragment orderNewFragment) {
		this.fragment = orderNewFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (fragment.hasError) {
			// On error, the bar is hidden here; on success, the LOADING_FINISH event in
			// OrderNewFragment hides it instead.
			fragment.progressBar.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.errorLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.errorLayout.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		// Only raises the flag; the error layout appears when onPageFinished runs.
		fragment.hasError = true;
	}
}
