/*
 * Handles the reply to an order-hang request for the order detail screen. A failure logs the order
 * id and toasts the error's message on the listener's activity. A success logs the id and posts an
 * ORDER_REFRESH OrderEvent on the default EventBus, and the response entity is never read.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 订单挂起请求结果回调
 */
class OrderHangCallback extends JsonResponseHandler {
    final HangOrderListener listener;
    private final String orderId;

    /**
     * orderId is used only in the log lines.
     */
    OrderHangCallback(HangOrderListener listener, Class entityClass, String orderId) {
        super(entityClass);
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void handleError(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.debug("OrderDetailsActivity", "ORDER_HANG onFailure->" + orderId);
        ToastUtil.show(listener.activity, error.getMessage());
    }

    @Override
    public void handleSuccess(Header[] headers, BaseEntity entity) {
        LogUtil.debug("OrderDetailsActivity", "ORDER_HANG onSuccess->" + orderId);
        OrderEvent event = new OrderEvent(EventConfig.ORDER_REFRESH);
        // Posted on the default bus, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(event);
    }
}
