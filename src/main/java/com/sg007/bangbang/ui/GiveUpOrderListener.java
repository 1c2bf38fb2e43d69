/*
 * Click action from MainActivity that sends a GiveUpOrderRequest for the order id fixed at
 * construction. The reply goes to GiveUpOrderHandler, which reports success through EventBus
 * rather than through the activity.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.GiveUpOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class GiveUpOrderListener implements ClickListener {
	final MainActivity activity;
	private final String orderId;

	GiveUpOrderListener(MainActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick() {
		LogUtil.debug("MainActivity", "ORDER_GIVE_UP onClick->" + orderId);
		new GiveUpOrderRequest(activity, orderId).send(
				activity, new GiveUpOrderHandler(this, BaseEntity.class));
	}
}
