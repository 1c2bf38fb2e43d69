/*
 * Loads the quote for the non-standard-price screen. A successful reply is cast to
 * QuotePriceEntity, and its data is kept in activity.quotePrice and handed to fillQuotePrice. A
 * failure only logs, leaving existing fields as they were.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.QuotePriceEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;

import org.apache.http.Header;

class QuotePriceUnStandardResponseHandler extends JsonResponseHandler {
	
	final QuotePriceUnStandardActivity activity;

	QuotePriceUnStandardResponseHandler(QuotePriceUnStandardActivity activity, Class classType) {
		super(classType);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity baseEntity) {
		LogUtil.debug("QuotePriceUnStandardActivity", "onSuccess");
		// The cast needs the constructor's classType to be QuotePriceEntity or a subclass.
		QuotePriceEntity entity = (QuotePriceEntity) baseEntity;
		activity.quotePrice = entity.getData();
		activity.fillQuotePrice(activity.quotePrice);
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		LogUtil.debug("QuotePriceUnStandardActivity", "onFailure");
	}
}
