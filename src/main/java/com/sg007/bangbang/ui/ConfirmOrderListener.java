/*
 * Click action on the order details screen that sends a confirm request for the current order. The
 * activity serves both as the request context and as the owner of the reply handler.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.ConfirmOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class ConfirmOrderListener implements ClickListener {
	/**
	 * Package-visible, so ConfirmOrderHandler can reach and finish this activity.
	 */
	final OrderDetailsActivity activity;

	ConfirmOrderListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", activity.orderId);
		// activity.orderId is read at click time, not at construction. The reply goes to
		// ConfirmOrderHandler.
		new ConfirmOrderRequest(activity, activity.orderId).send(
				activity, new ConfirmOrderHandler(this, BaseEntity.class));
	}

}
