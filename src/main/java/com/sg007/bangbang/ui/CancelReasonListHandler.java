package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.OrderCancelReasonEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

class CancelReasonListHandler extends JsonResponseHandler {
	final OrderCancelReasonActivity activity;
	
	CancelReasonListHandler(OrderCancelReasonActivity activity, Class entityClass) {
		super(entityClass);
		this.activity = activity;
	}
	
	@Override 
	public void handleSuccess(Header[] headers, BaseEntity result) {
		// The cast needs this handler built with OrderCancelReasonEntity.class. On an error the
		// adapter keeps its old data and the reason is shown.
		List<OrderCancelReasonEntity.OrderCancelReason> reasons = ((OrderCancelReasonEntity)result).getData();
		activity.reasonAdapter.replaceReasons(reasons);		
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		ToastUtil.show(activity, error.getMessage());
	}	

}
