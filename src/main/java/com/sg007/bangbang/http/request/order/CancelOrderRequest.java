/*
 * Posts an order cancellation carrying the order id, a code and a name plus the login parameters.
 * The constructor sets all three fields before calling buildParams, so the parameters are complete
 * before send runs.
 */
package com.sg007.bangbang.http.request.order;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class CancelOrderRequest extends BaseRequest {
	private String  code, name, orderId;

	/**
	 * Arguments come in the order orderId, code, name, which differs from the field declaration
	 * order; callers must pass them in this sequence.
	 */
	public CancelOrderRequest(Context context , String  orderId, String  code,String  name) {
		this.context = context;
		this.code = code;
		this.name = name;
		this.orderId = orderId;
		buildParams();
	}

	protected void buildParams() {
		params =new RequestParams();
		params.put("name", name);
		params.put("code", code);
		params.put("orderId", orderId);
        // Login parameters are added last, after the three request fields.
        RequestUtil.putLoginParams(context, params); 
	}

	 public void send(Context context,  AsyncHttpResponseHandler handler) {
	        HttpUtils.post(context,ServerInterfaceEnum.URL_ORDER_CANCEL.getUrl(), params, handler);
	    }
}
