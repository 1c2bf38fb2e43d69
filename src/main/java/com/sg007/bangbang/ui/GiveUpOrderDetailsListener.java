/*
 * Click action on the order details screen that reads the order id from the activity at click
 * time, not at construction. It sends a GiveUpOrderRequest whose reply goes to
 * GiveUpOrderDetailsHandler.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.request.order.GiveUpOrderRequest;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.ClickListener;

class GiveUpOrderDetailsListener implements ClickListener {
	final OrderDetailsActivity activity;

	GiveUpOrderDetailsListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		LogUtil.debug("OrderDetailsActivity", "ORDER_GIVE_UP->"+activity.orderId);
		new GiveUpOrderRequest(activity, activity.orderId).send(
				activity, new GiveUpOrderDetailsHandler(this, BaseEntity.class));
	}

}
