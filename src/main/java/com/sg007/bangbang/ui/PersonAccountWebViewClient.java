/*
 * Drives PersonAccountActivity's loading views from WebView callbacks. A page start shows the
 * progress bar and an error sets isLoadFailed. When the page finishes, that flag decides whether
 * the error layout or the refresh layout is shown.
 */
package com.sg007.bangbang.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sg007.bangbang.util.LogUtil;

class PersonAccountWebViewClient extends WebViewClient {
    final PersonAccountActivity activity;

    PersonAccountWebViewClient(PersonAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * On a load error the isLoadFailed flag is set. onPageFinished then reads that flag to show the
     * error layout.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.isLoadFailed = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown on every page start, including a reload after an error.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.isLoadFailed) {
            activity.progressBar.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            // On success the progress bar is left as it is, and only the two layouts switch.
            activity.errorLayout.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }
        LogUtil.debug("PersonAccountActivity", "onPageFinished");
    }
}
