/*
 * Posts a user-info refresh to URL_USER_INFO_REFRESH with no fields of its own: its parameters are
 * only the login parameters RequestUtil adds from the context, built once in the constructor.
 */
package com.sg007.bangbang.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class UserInfoRefreshRequest extends BaseRequest {

	public UserInfoRefreshRequest(Context context) {
		super();
		this.context = context;
		buildParams();
	}

	@Override
	protected void buildParams() {
		params = new RequestParams();
		// Any exception thrown here propagates out of the constructor.
		RequestUtil.putLoginParams(context, params);
	}
	
	@Override
	public void send(Context context, AsyncHttpResponseHandler handler) {
		HttpUtils.post(context, ServerInterfaceEnum.URL_USER_INFO_REFRESH.getUrl(), params,
				handler);
	}

}
