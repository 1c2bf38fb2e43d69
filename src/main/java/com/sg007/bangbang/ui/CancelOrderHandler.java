/*
 * Handles the reply to an order-cancel request from OrderCancelReasonActivity and toasts the error
 * message on failure.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class CancelOrderHandler extends JsonResponseHandler {
	final OrderCancelReasonActivity activity;
	
	
	CancelOrderHandler(OrderCancelReasonActivity activity, Class entityClass) {
		super(entityClass);
		this.activity = activity;
		
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		ToastUtil.show(activity,error.getMessage());
		
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		// On success the activity's cancelStatus picks the outcome. A value of 1 stops appState
		// and marks the reason screen for refresh while leaving it open. Any other value marks the
		// order details screen for refresh and closes this screen.
		if(activity.cancelStatus==1){
			activity.appState.stop();
			OrderCancelReasonActivity.needRefresh = true;
		}else{
			OrderDetailsActivity.needRefresh = true;
			activity.finish();
			
			
		}
	}
}
