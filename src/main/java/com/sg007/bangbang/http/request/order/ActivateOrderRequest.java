/*
 * Posts one order id, plus the login parameters RequestUtil adds, to the order-activating
 * endpoint. The constructor stores the context and id and then builds the parameters, so they are
 * ready before send is called.
 */
package com.sg007.bangbang.http.request.order;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class ActivateOrderRequest extends BaseRequest {
	private String  orderId;

	public ActivateOrderRequest(Context context ,String  orderId) {
		this.context = context;
		this.orderId = orderId;
		// buildParams reads orderId and context, so it must run after both fields are assigned, as
		// here.
		buildParams();
	}

	protected void buildParams() {
		params =new RequestParams();
		params.put("orderId", this.orderId);
        RequestUtil.putLoginParams(context, params); 
	}

	 /**
	  * The context argument here goes only to HttpUtils.post; the parameters were built with the
	  * context given to the constructor.
	  */
	 public void send(Context context,  AsyncHttpResponseHandler handler) {
	        HttpUtils.post(context,ServerInterfaceEnum.URL_ORDER_ACTIVATING.getUrl(), params, handler);
	    }
}
