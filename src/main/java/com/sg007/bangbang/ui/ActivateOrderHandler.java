/*
 * Handles the server reply to an order-activation request sent by ActivateOrderListener. On
 * success it posts an ORDER_REFRESH OrderEvent on the default EventBus, and on failure it toasts
 * the error message on the listener's OrderDetailsActivity. Both paths log the order id.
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

class ActivateOrderHandler extends JsonResponseHandler {
	final ActivateOrderListener listener;
	private final String orderId;

	ActivateOrderHandler(ActivateOrderListener listener, Class entityClass, String orderId) {
		super(entityClass);
		this.listener = listener;
		this.orderId = orderId;
	}

	@Override 
	public void handleSuccess(Header[] headers, BaseEntity result) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_ACTIVATING onSuccess->"+orderId);
		// The event carries only the refresh code, not this order id or the parsed result.
		final OrderEvent event = new OrderEvent(EventConfig.ORDER_REFRESH);
		EventBus.getDefault().post(event);
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_ACTIVATING onFailure->"+orderId);
		ToastUtil.show(listener.activity,error.getMessage());
		
	}	
}
