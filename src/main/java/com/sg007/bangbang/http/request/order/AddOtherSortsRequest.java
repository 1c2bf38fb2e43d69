/*
 * Sends a signed GET to the add-other-sorts endpoint. The constructor builds a parameter map from
 * stored preferences, signs it and keeps the query string, which send appends to the URL.
 */
package com.sg007.bangbang.http.request.order;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class AddOtherSortsRequest extends BaseRequest {
	private String signedQuery;

	public AddOtherSortsRequest(Context context) {
		this.context = context;
		buildParams();
	}

	protected void buildParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The login token comes from the preference key "cookie" and the client version from
        // "client_version"; both are read once, at construction, not at send time.
        paramsMap.put("appLoginToken", PrefsUtil.getString(context, "cookie"));
        paramsMap.put("clientType", "1");
        paramsMap.put("clientVersion", PrefsUtil.getInt(context, "client_version"));
        // Signing runs before the query string is built, so whatever SignUtil.sign puts in the map
        // ends up in signedQuery; entries added after this line would not.
        SignUtil.sign(paramsMap);
        signedQuery = SignUtil.buildQueryString(paramsMap);
	}
	
    public void send(Context context, AsyncHttpResponseHandler handler) {
        // signedQuery is concatenated to the URL as is; no separator is added here.
        HttpUtils.get(context, ServerInterfaceEnum.URL_ADD_OTHER_SORTS.getUrl()+signedQuery, handler);
    }

}
