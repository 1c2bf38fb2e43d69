/*
 * Click action that sends an ActivateOrderRequest for the order id fixed at construction. It
 * passes itself to ActivateOrderHandler so the handler can reach the same OrderDetailsActivity for
 * error toasts.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.ActivateOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class ActivateOrderListener implements ClickListener {
	final OrderDetailsActivity activity;
	private final String orderId;

	ActivateOrderListener(OrderDetailsActivity orderDetailsActivity, String orderId) {
		this.activity = orderDetailsActivity;
		this.orderId = orderId;
		
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", orderId);
		new ActivateOrderRequest(activity, orderId).send(
				activity, new ActivateOrderHandler(this, BaseEntity.class, orderId));
	}

}
