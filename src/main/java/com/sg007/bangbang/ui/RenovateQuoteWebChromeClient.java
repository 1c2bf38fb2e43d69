/*
 * Mirrors the WebView's load progress onto the activity's progress bar, shifted down by 5, so a
 * progress of 100 shows as 95.
 */
package com.sg007.bangbang.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RenovateQuoteWebChromeClient extends WebChromeClient {
	
	final RenovateQuoteActivity activity;
	
	RenovateQuoteWebChromeClient(RenovateQuoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress - 5);
	}
}
