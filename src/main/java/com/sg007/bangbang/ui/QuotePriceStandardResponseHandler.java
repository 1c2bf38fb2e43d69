/*
 * Loads the quote for the standard-price screen. A successful reply is cast to QuotePriceEntity,
 * and its data is kept in activity.quote and passed to showQuote. A failure only logs, leaving the
 * screen as it was.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.QuotePriceEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;

import org.apache.http.Header;

class QuotePriceStandardResponseHandler extends JsonResponseHandler {
	
	final QuotePriceStandardActivity activity;
	
	QuotePriceStandardResponseHandler(QuotePriceStandardActivity activity, Class classType) {
		super(classType);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity baseEntity) {
		LogUtil.debug("QuotePriceStandardActivity", "onSuccess");
		// The cast needs the constructor's classType to be QuotePriceEntity or a subclass.
		QuotePriceEntity entity = (QuotePriceEntity) baseEntity;
		activity.quote = entity.getData();
		activity.showQuote(activity.quote);
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		LogUtil.debug("QuotePriceStandardActivity", "onFailure");
	}
}
