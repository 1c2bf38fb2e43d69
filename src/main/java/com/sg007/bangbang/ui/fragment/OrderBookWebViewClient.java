/*
 * Drives the booking fragment's view switching over a page load. The progress bar appears when a
 * page starts. Any load error raises hasError on the fragment. When the page finishes, the flag
 * picks either the error view or the refresh layout.
 */
package com.sg007.bangbang.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderBookWebViewClient extends WebViewClient {

    final OrderBookFragment fragment;

    OrderBookWebViewClient(OrderBookFragment orderBookFragment) {
        this.fragment = orderBookFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.hasError) {
            // The error state hides both the loading bar and the content, leaving only the error
            // view.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.refreshLayout.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.VISIBLE);
        } else {
            // A clean load restores the content but does not hide the progress bar here.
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
		// Nothing in this client lowers the flag again, so later finishes keep showing the error
		// view while it stays set.
		fragment.hasError = true;
	}

}
