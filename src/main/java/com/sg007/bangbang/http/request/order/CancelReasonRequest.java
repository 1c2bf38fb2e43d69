/*
 * Posts only the login parameters to the cancel-reason endpoint. With no request-specific fields,
 * the constructor just stores the context and builds the parameters.
 */
package com.sg007.bangbang.http.request.order;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class CancelReasonRequest extends BaseRequest {

	public CancelReasonRequest(Context context) {
		this.context = context;
		buildParams();
	}

	protected void buildParams() {
		params =new RequestParams();
        // putLoginParams reads the stored context, so context must be set first, as the
        // constructor does.
        RequestUtil.putLoginParams(context, params); 
	}

	 public void send(Context context,  AsyncHttpResponseHandler handler) {
	        HttpUtils.post(context,ServerInterfaceEnum.URL_ORDER_CANCLE_REASON.getUrl(), params, handler);
	    }
}
