/*
 * Mirrors the WebView's load progress onto the order-all fragment's progress bar, shifted down by
 * five points.
 */
package com.sg007.bangbang.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderAllWebChromeClient extends WebChromeClient {

    final OrderAllFragment fragment;

    OrderAllWebChromeClient(OrderAllFragment orderAllFragment) {
        this.fragment = orderAllFragment;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        // Subtracting 5 keeps the bar short of full during loading, so newProgress 100 shows as
        // 95.
        fragment.progressBar.setProgress(newProgress - 5);
    }
}
