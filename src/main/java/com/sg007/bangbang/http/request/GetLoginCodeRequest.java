/*
 * Builds the parameters for a login verification-code request once, in the constructor, and posts
 * them to the URL_LOGIN_GET_CODE address when send is called.
 */
package com.sg007.bangbang.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class GetLoginCodeRequest extends BaseRequest {

	private String cellphone;
	
	public GetLoginCodeRequest(Context context, String cellphone) {
		super();
		// Set before buildParams, which passes context to putCommonParams.
		this.context = context;
		this.cellphone = cellphone;
		buildParams();
	}
	
	@Override
	protected void buildParams() {
		params = new RequestParams();
		try {
			params.put("cellphone", cellphone);
			RequestUtil.putCommonParams(context, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void send(Context context, AsyncHttpResponseHandler handler) {
		HttpUtils.post(context, ServerInterfaceEnum.URL_LOGIN_GET_CODE.getUrl(), params, handler);
	}
}
