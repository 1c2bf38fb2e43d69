/*
 * Switches the renovation quote screen between its WebView and an error layout. onReceivedError
 * sets the activity's isLoadFailed flag, onPageStarted shows the progress bar, and onPageFinished
 * picks the visible view from that flag.
 */
package com.sg007.bangbang.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RenovateQuoteWebViewClient extends WebViewClient {
	
	final RenovateQuoteActivity activity;
	
	RenovateQuoteWebViewClient(RenovateQuoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This class never clears isLoadFailed, so after one error, later finished pages also show
		// the error layout unless the activity resets it.
		if (activity.isLoadFailed) {
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// On success, the progress bar's visibility is left unchanged here.
			activity.errorLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.isLoadFailed = true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
