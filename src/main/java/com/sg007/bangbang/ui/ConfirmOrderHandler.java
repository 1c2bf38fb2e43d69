/*
 * Handles the reply to the order-confirm request sent by ConfirmOrderListener and acts on the
 * details screen that listener holds.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.ui.fragment.OrderNewFragment;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class ConfirmOrderHandler extends JsonResponseHandler {
	/**
	 * Gives access to the activity that is finished on success.
	 */
	final ConfirmOrderListener listener;

	ConfirmOrderHandler(ConfirmOrderListener listener, Class entityClass) {
		super(entityClass);
		this.listener = listener;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		// The toast text comes from the throwable; statusCode and content are not shown.
		ToastUtil.show(listener.activity,error.getMessage());
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		// Marks OrderNewFragment for reload and then closes the details screen. On error the
		// screen stays open and only shows a toast.
		OrderNewFragment.shouldReload = true;
		listener.activity.finish();
	}
}
