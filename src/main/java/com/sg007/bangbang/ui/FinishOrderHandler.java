/*
 * Handles the reply to a finish-order request. On failure it toasts the error on the listener's
 * activity. On success it copies six values from the returned LoginEntity data into preferences,
 * then posts an ORDER_REFRESH OrderEvent on the default EventBus. The preferences are written
 * before the event is posted.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class FinishOrderHandler extends JsonResponseHandler {
	final FinishOrderListener listener;
	private final String orderId;

	FinishOrderHandler(FinishOrderListener listener, Class entityClass, String orderId) {
		super(entityClass);
		this.listener = listener;
		this.orderId = orderId;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_FINISH onFailure->"+orderId);
		ToastUtil.show(listener.activity,error.getMessage());
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		LogUtil.debug("OrderDetailsActivity", "ORDER_FINISH onSuccess->"+orderId);
		// This cast holds only because FinishOrderListener builds this handler with
		// LoginEntity.class. A reply parsed as another entity type would throw ClassCastException
		// here.
		final LoginEntity.LoginInformation info = ((LoginEntity)result).getData();
		// Each value is stored with PrefsUtil.putString under its own fixed string key, so any
		// code that reads them back must use these exact key names.
		PrefsUtil.putString(listener.activity, "person_info_receive_order_times",
				info.getTotalOrders());
		PrefsUtil.putString(listener.activity, "person_info_total_profit",
				info.getTotalIncome());
		PrefsUtil.putString(listener.activity, "person_info_total_score",
				info.getScore());
		PrefsUtil.putString(listener.activity, "person_info_time_score",
				info.getPunctual());
		PrefsUtil.putString(listener.activity, "person_info_service_attitude_score",
				info.getAttitude());
		PrefsUtil.putString(listener.activity, "person_info_service_quality_score",
				info.getQuality());
		final OrderEvent event = new OrderEvent(EventConfig.ORDER_REFRESH);
		EventBus.getDefault().post(event);
		
	}
	
}
