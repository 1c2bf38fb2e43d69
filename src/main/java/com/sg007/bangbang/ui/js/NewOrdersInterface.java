/*
 * Bridges the new-orders page to native code. Opening an order's detail and giving an order up
 * each post an OrderEvent on the default EventBus that carries the order id. Unlike most of its
 * siblings it also overrides expired, still delegating to the logout event in CommonJs.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 新订单页面的js接口类<br>
 * Class NewOrdersInterface
 */
public class NewOrdersInterface extends CommonJs {

    private static final String TAG = "NewOrdersInterface"; // 日志用标识

    public NewOrdersInterface(Context context) {
        super(context);
    }

    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        super.dataLoadedComplete();
    }

    @Override
    @JavascriptInterface
    public void expired(String str) {
        // Delegates unchanged, so an expired token still posts LOGOUT.
        super.expired(str);
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {
        super.fail(data);
    }

    /**
     * 点击一个抢单进入的详细页面
     *
     * @param data ID
     */
    @JavascriptInterface
    public void gotoOrderDetailPage(String data) {
        LogUtil.debug(TAG, "gotoOrderDetailPage" + data);
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ORDER_DETAIL_NEW);
        event.setId(data);
        EventBus.getDefault().post(event);
    }

    /**
     * 取消新订单
     *
     * @param data ID
     */
    @JavascriptInterface
    public void cancelOrder(String data) {
        LogUtil.debug(TAG, "cancelOrder" + data);
        // Posts ORDER_GIVE_UP with the id. The new-order detail page's cancel posts the same type
        // but with no id.
        OrderEvent event = new OrderEvent(EventConfig.ORDER_GIVE_UP);
        event.setId(data);
        EventBus.getDefault().post(event);
    }

}
