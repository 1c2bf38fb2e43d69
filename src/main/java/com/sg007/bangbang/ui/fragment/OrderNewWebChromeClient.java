package com.sg007.bangbang.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderNewWebChromeClient extends WebChromeClient {

	final OrderNewFragment fragment;
	OrderNewWebChromeClient(OrderNewFragment orderNewFragment) {
		this.fragment = orderNewFragment;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		 // The offset of 5 keeps the bar at 95 or below. The LOADING_FINISH handler in
		 // OrderNewFragment then sets it to 100.
		 fragment.progressBar.setProgress(newProgress - 5);
	}
}
