/*
 * Lists the three callbacks every page script may invoke, each marked so a WebView can expose it
 * to JavaScript.
 */
package com.sg007.bangbang.ui.js;

import android.webkit.JavascriptInterface;

public interface CommonJsInterface {

    @JavascriptInterface
    public void fail(String data);

    /**
     * token过期
     */
    @JavascriptInterface
    public void expired(String data);

    @JavascriptInterface
    public void dataLoadedComplete();

}
