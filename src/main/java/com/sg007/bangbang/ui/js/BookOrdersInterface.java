/*
 * Bridges the booked-orders page to native code in the same way. Each script call becomes an
 * OrderEvent on the default EventBus, and whichever subscriber handles that EventConfig type does
 * the navigation or time selection. Load completion and failure come from CommonJs.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 已约订单的js接口类<br>
 * Class BookOrdersInterface
 */
public class BookOrdersInterface extends CommonJs {

    private static final String TAG = "BookOrdersInterface";

    public BookOrdersInterface(Context context) {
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
     * 选择时间预约的相关订单
     */
    @JavascriptInterface
    public void selectTimeOrder() {
        LogUtil.debug(TAG, "selectTimeOrder");
        // No id or data is attached, so the event type is the whole message.
        OrderEvent event = new OrderEvent(EventConfig.SELECT_TIME);
        EventBus.getDefault().post(event);
    }

    /**
     * 已预约的订单进入到订单详情页
     */
    @JavascriptInterface
    public void gotoOrderDetailBooked(String data) {
        LogUtil.debug(TAG, "gotoOrderDetailBooked" + data);
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ORDER_DETAIL_BOOK);
        // Posts the same id-tagged type as the all-orders page, so one subscriber can serve both
        // pages.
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
        // The page's string is passed through unchecked as the order id.
        event.setId(data);
        EventBus.getDefault().post(event);
    }

}
