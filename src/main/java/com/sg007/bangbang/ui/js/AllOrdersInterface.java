/*
 * Bridges the all-orders web page to native code. The page's script calls these methods, and each
 * one turns its call into an event posted on the default EventBus instead of acting directly. Load
 * completion and failure fall through to CommonJs, and both navigation methods tag an OrderEvent
 * with the order id the page passes.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 所有订单page的js接口类<br>
 * Class AllOrdersInterface
 */
public class AllOrdersInterface extends CommonJs {

    private static final String TAG = "AllOrdersInterface";

    public AllOrdersInterface(Context context) {
        super(context);
    }

    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        // Delegates unchanged, so this page's load completion posts the shared LOADING_FINISH
        // event.
        super.dataLoadedComplete();
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {
        super.fail(data);
    }

    /**
     * 已预约的订单进入到订单详情页
     */
    @JavascriptInterface
    public void gotoOrderDetailBooked(String data) {
        LogUtil.debug(TAG, "gotoOrderDetailBooked" + data);
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ORDER_DETAIL_BOOK);
        // The string from the script is stored as the id without any check, so a null or empty
        // value reaches subscribers as is.
        event.setId(data);
        EventBus.getDefault().post(event);
    }

    /**
     * 已完成的订单进入到订单详情页
     */
    @JavascriptInterface
    public void gotoOrderDetailFinish(String data) {
        LogUtil.debug(TAG, "gotoOrderDetailFinish" + data);
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ORDER_DETAIL_FINISH);
        event.setId(data);
        EventBus.getDefault().post(event);
    }

}
