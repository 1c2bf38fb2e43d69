/*
 * Click action that sends a delay request for one order. Unlike ConfirmOrderListener, the order id
 * is fixed when the listener is built, so a later change to the activity's order id does not
 * affect it.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.DelayOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class HangOrderListener implements ClickListener {
	final OrderDetailsActivity activity;
	private final String orderId;

	HangOrderListener(OrderDetailsActivity orderDetailsActivity, String orderId) {
		this.activity = orderDetailsActivity;
		this.orderId = orderId;
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", orderId);
		// The click sends a DelayOrderRequest. Its reply goes to OrderHangCallback with the same
		// orderId.
		new DelayOrderRequest(activity, orderId).send(
				activity, new OrderHangCallback(this, BaseEntity.class, orderId));
	}

}
