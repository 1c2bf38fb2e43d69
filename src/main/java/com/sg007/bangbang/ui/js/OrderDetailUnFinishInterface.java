/*
 * Bridge for an unfinished order's detail page, which exposes the most actions: calling,
 * cancelling, finishing, hanging, activating, quoting, signing in, adding goods, rebooking and
 * revising a renovation price. Each method logs, builds an OrderEvent of its own EventConfig type,
 * attaches the string the page passed and posts it on the default EventBus. The argument is never
 * checked here, so null or empty strings go to subscribers unchanged.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 未完成订单详情页面js接口类<br>
 * Class OrderDetailUnFinishInterface
 */
public class OrderDetailUnFinishInterface extends CommonJs {

    private static final String TAG = "OrderDetailUnFinishInterface";

    public OrderDetailUnFinishInterface(Context context) {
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
     * 打电话
     */
    @JavascriptInterface
    public void callPhone(String id) {
        LogUtil.debug(TAG, "callPhone"+id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_CALL);
        // Unlike every other action in this file, the argument goes into the data field rather
        // than the id, so a subscriber must read it from there.
        event.setData(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 取消订单
     */
    @JavascriptInterface
    public void cancelOrder(String id) {
        LogUtil.debug(TAG, "cancelOrder"+id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_CANCEL);
        // Posts ORDER_CANCEL, a different type from the ORDER_GIVE_UP that the new-order pages
        // post.
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 预约完成
     */
    @JavascriptInterface
    public void finish(String id) {
        LogUtil.debug(TAG, "finish"+id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_FINISH);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 挂起
     */
    @JavascriptInterface
    public void hang(String id) {
        LogUtil.debug(TAG, "hang"+id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_HANG);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 已激活
     */
    @JavascriptInterface
    public void activating(String id) {
        LogUtil.debug(TAG, "activating"+id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_ACTIVATING);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 修改报价
     *
     * @param id 订单ID
     */
    @JavascriptInterface
    public void reviseTellPrice(String id) {
        LogUtil.debug(TAG, "reviseTellPrice" + id);
        // Revising a quote and making a first quote post different types, GOTO_QUOTE_PRICE_ALERT
        // here and GOTO_QUOTE_PRICE below, so subscribers can tell them apart.
        OrderEvent event = new OrderEvent(EventConfig.GOTO_QUOTE_PRICE_ALERT);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 报价
     *
     * @param id 订单ID
     */
    @JavascriptInterface
    public void tellPrice(String id) {
        LogUtil.debug(TAG, "tellPrice" + id);
        OrderEvent event = new OrderEvent(EventConfig.GOTO_QUOTE_PRICE);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * Sign-in action for this order. It posts ORDER_SIGIN with the order id, following the same
     * log, build, tag and post steps as its neighbours.
     */
    @JavascriptInterface
    public void signIn(String id) {
        LogUtil.debug(TAG, "signIn" + id);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_SIGIN);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 商品
     */
    @JavascriptInterface
    public void gotoshangpinPage(String id) {
        LogUtil.debug(TAG, "gotoshangpinPage" + id);
        // Posts GOTO_ADD_OTHER_SORTS with the id, the event for adding goods to this order.
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ADD_OTHER_SORTS);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 重新预约
     */
    @JavascriptInterface
    public void comeBackOrder(String id) {
        LogUtil.debug(TAG, "comeBackOrder" + id);
        // Rebooking posts ORDER_CANCEL_LAST_ONE with the id.
        OrderEvent event = new OrderEvent(EventConfig.ORDER_CANCEL_LAST_ONE);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

    /**
     * 修改装修报价
     */
    @JavascriptInterface
    public void modifiRenovatePrice(String id) {
        LogUtil.debug(TAG, "reviseTellPrice" + id);
        // Posts MODIFI_RENOVATE_QRICE, a type separate from the general quote revision, so
        // subscribers can handle renovation pricing on its own.
        OrderEvent event = new OrderEvent(EventConfig.MODIFI_RENOVATE_QRICE);
        event.setId(id);
        EventBus.getDefault().post(event);
    }

}
