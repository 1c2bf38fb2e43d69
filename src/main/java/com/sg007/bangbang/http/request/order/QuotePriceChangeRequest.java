/*
 * Posts a quotation string with the login parameters to the quote-price-change endpoint. The
 * constructor stores the string before building the parameters, and send posts them unchanged.
 */
package com.sg007.bangbang.http.request.order;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class QuotePriceChangeRequest extends BaseRequest {
	private String  quotationData;
	public QuotePriceChangeRequest(Context context ,String  quotationData) {
		this.context = context;
		this.quotationData = quotationData;
		buildParams();
	}

	protected void buildParams() {
		params =new RequestParams();
		// quotationData goes out as one string field; any structure inside it is left to the
		// caller.
		params.put("quotationData", this.quotationData);
        RequestUtil.putLoginParams(context, params); 
	}

	 public void send(Context context,  AsyncHttpResponseHandler handler) {
	        HttpUtils.post(context,ServerInterfaceEnum.URL_ORDER_QUOTE_PRICE_CHANGE.getUrl(), params, handler);
	    }


}
