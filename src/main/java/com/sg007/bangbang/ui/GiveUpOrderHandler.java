/*
 * Handles the reply to giving up an order from MainActivity. Success posts an ORDER_NEW_GIVE_UP
 * OrderEvent on the default EventBus. Failure only writes a debug log and shows nothing to the
 * user.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class GiveUpOrderHandler extends JsonResponseHandler {
	final GiveUpOrderListener listener;

	GiveUpOrderHandler(GiveUpOrderListener listener, Class entityClass) {
		super(entityClass);
		this.listener = listener;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		// There is no toast here, unlike the details-screen variant, so a failure shows up only in
		// the debug log.
		LogUtil.debug("MainActivity", "ORDER_GIVE_UP" + "onFailure");
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		LogUtil.debug("MainActivity", "ORDER_GIVE_UP" + "onSuccess");
		final OrderEvent event = new OrderEvent(EventConfig.ORDER_NEW_GIVE_UP);
		EventBus.getDefault().post(event);
	}

}
