/*
 * Bridge for a new order's detail page. Its two buttons post OrderEvents on the default EventBus
 * to give up or confirm the order. These events carry only their type and no order id.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 新订单详情页面js接口类<br>
 * Class OrderDetailNewInterface
 */
public class OrderDetailNewInterface extends CommonJs {

    private static final String TAG = "OrderDetailInterface"; // 日志用标识

    public OrderDetailNewInterface(Context context) {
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

    /**
     * "取消订单"按钮
     */
    @JavascriptInterface
    public void cancelOrder() {
        LogUtil.debug(TAG, "cancelOrder");
        // Uses the same ORDER_GIVE_UP type the new-orders list posts, but sets no id here because
        // the script passes no argument.
        OrderEvent event = new OrderEvent(EventConfig.ORDER_GIVE_UP);
        EventBus.getDefault().post(event);
    }

    /**
     * "确认预约"按钮
     */
    @JavascriptInterface
    public void confirmOrder() {
        LogUtil.debug(TAG, "confirmOrder");
        // No id is attached, and the type ORDER_CONFIRM alone identifies the action.
        OrderEvent event = new OrderEvent(EventConfig.ORDER_CONFIRM);
        EventBus.getDefault().post(event);
    }

}
