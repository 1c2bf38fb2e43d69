/*
 * Switches the order-all fragment between its content and error views over one page load. When a
 * page starts, the progress bar is shown. A load error sets the fragment's shared hasError flag.
 * When the page finishes, that flag decides which view is visible.
 */
package com.sg007.bangbang.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderAllWebViewClient extends WebViewClient {

	final OrderAllFragment fragment;

	OrderAllWebViewClient(OrderAllFragment orderAllFragment) {
		this.fragment = orderAllFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This client only sets hasError; the fragment clears it before each load.
		if (fragment.hasError) {
			// On error, the bar and the refresh layout are hidden together, so only the error view
			// remains.
			fragment.progressBar.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.VISIBLE);
		} else {
			// The success branch leaves the progress bar's visibility as it is.
			fragment.errorView.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The flag has no visible effect here; it is read at the next onPageFinished.
		fragment.hasError = true;
	}
}
