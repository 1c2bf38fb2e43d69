/*
 * Click action that sends a FinishOrderRequest for its order id. It parses the reply as
 * LoginEntity, which FinishOrderHandler needs in order to read the updated totals and scores.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.http.request.order.FinishOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class FinishOrderListener implements ClickListener {
	final OrderDetailsActivity activity;
	private final String orderId;

	FinishOrderListener(OrderDetailsActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", orderId);
		new FinishOrderRequest(activity, orderId).send(
				activity, new FinishOrderHandler(this, LoginEntity.class, orderId));
	}
}
