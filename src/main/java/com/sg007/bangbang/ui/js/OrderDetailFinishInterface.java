/*
 * Bridge for the finished-order detail page. It adds no actions of its own and only forwards load
 * completion and failure to CommonJs.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 已完成订单详情页面js接口类<br>
 * Class OrderDetailFinishInterface
 */
public class OrderDetailFinishInterface extends CommonJs {

    public OrderDetailFinishInterface(Context context) {
        super(context);
    }

    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        super.dataLoadedComplete();
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {
        super.fail(data);
    }
}
