/*
 * Mirrors the WebView's load progress onto the booking fragment's progress bar, five points lower
 * than the reported value.
 */
package com.sg007.bangbang.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderBookWebChromeClient extends WebChromeClient {

    final OrderBookFragment fragment;

    OrderBookWebChromeClient(OrderBookFragment orderBookFragment) {
        this.fragment = orderBookFragment;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        // The value is offset by 5, so newProgress 100 becomes 95, which leaves the bar just below
        // full.
        fragment.progressBar.setProgress(newProgress - 5);
    }
}
