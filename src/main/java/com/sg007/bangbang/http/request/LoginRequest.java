/*
 * Carries a phone number and a verification code: the constructor stores both plus the context,
 * then builds the parameters once, and send posts that fixed set to the URL_LOGIN address.
 */
package com.sg007.bangbang.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class LoginRequest extends BaseRequest {

	private String cellphone;
	private String validCode;
	
	public LoginRequest(Context context, String cellphone, String validCode) {
		super();
		this.cellphone = cellphone;
		this.validCode = validCode;
		// Must be assigned before buildParams, which reads it for the common parameters.
		this.context = context;
		buildParams();
	}
	
	@Override
	protected void buildParams() {
		params = new RequestParams();
		try {
			params.put("cellphone", cellphone);
			params.put("validCode", validCode);
			RequestUtil.putCommonParams(context, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void send(Context context, AsyncHttpResponseHandler handler) {
		HttpUtils.post(context, ServerInterfaceEnum.URL_LOGIN.getUrl(), params,
				handler);
	}

}
