/*
 * Click action that sends a SignInOrderRequest for the order id fixed at construction. It passes
 * itself to SignInOrderHandler so the handler can reach the same activity for error toasts.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.SignInOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class SignInOrderListener implements ClickListener {
	final OrderDetailsActivity activity;
	private final String orderId;

	SignInOrderListener(OrderDetailsActivity orderDetailsActivity, String orderId) {
		this.activity = orderDetailsActivity;
		this.orderId = orderId;
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", orderId);
		new SignInOrderRequest(activity, orderId).send(
				activity, new SignInOrderHandler(this, BaseEntity.class, orderId));
	}

}
