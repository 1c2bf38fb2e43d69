/*
 * Handles the reply to submitting a standard-price quote. On success, it returns the app to
 * OrderDetailsActivity through appState.backToActivity and sets that class's static needRefresh
 * flag. Errors are only logged.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;

import org.apache.http.Header;

class QuotePriceStandardOrderHandler extends JsonResponseHandler {
	
	final QuotePriceStandardActivity activity;

	QuotePriceStandardOrderHandler(QuotePriceStandardActivity activity, Class classType) {
		super(classType);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity entity) {
		LogUtil.debug("QuotePriceStandardActivity", entity.toString());
		activity.appState.backToActivity(OrderDetailsActivity.class);
		// needRefresh is static, so it is set on the class itself rather than on any instance.
		OrderDetailsActivity.needRefresh = true;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		LogUtil.debug("QuotePriceStandardActivity", "onFailure");
	}
}
