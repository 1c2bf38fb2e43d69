/*
 * Handles the reply to an order sign-in request sent by SignInOrderListener. Success posts an
 * ORDER_REFRESH OrderEvent on the default EventBus, and failure toasts the error message on the
 * listener's OrderDetailsActivity. Both paths log the order id.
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

class SignInOrderHandler extends JsonResponseHandler {
	final SignInOrderListener listener;
	private final String orderId;

	SignInOrderHandler(SignInOrderListener listener, Class entityClass, String orderId) {
		super(entityClass);
		this.listener = listener;
		this.orderId = orderId;
	}

	@Override 
	public void handleSuccess(Header[] headers, BaseEntity result) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_SIGIN onSuccess->"+orderId);
		// The event holds only the refresh code, not the order id or the result.
		final OrderEvent event = new OrderEvent(EventConfig.ORDER_REFRESH);
		EventBus.getDefault().post(event);
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_SIGIN onFailure->"+orderId);
		ToastUtil.show(listener.activity,error.getMessage());
		
	}	
}
