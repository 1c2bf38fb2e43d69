/*
 * Sends a signed GET to the quote-price endpoint. The constructor puts stored login data and four
 * request values into a map, signs it and keeps the query string, which send appends to the URL.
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

public class QuotePriceRequest extends BaseRequest {
	
	private String  orderId, type, serId, saleStatus;
	private String signedQuery;
	/**
	 * Arguments arrive as orderId, serId, type, saleStatus, which differs from the field
	 * declaration order; callers must follow this order.
	 */
	public QuotePriceRequest(Context context, String orderId, String serId, String type, String saleStatus) {
		this.context = context;
		this.orderId = orderId;
		this.serId = serId;
		this.type = type;
		this.saleStatus = saleStatus;
		buildParams();
	}

	protected void buildParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The token and client version are read from preferences at construction, so a later login
        // change is not reflected in an already built request.
        paramsMap.put("appLoginToken", PrefsUtil.getString(context, "cookie"));
        paramsMap.put("clientType", "1");
        paramsMap.put("clientVersion", PrefsUtil.getInt(context, "client_version"));
		paramsMap.put("orderId", orderId);
		paramsMap.put("type", type);
		paramsMap.put("serId", serId);
		paramsMap.put("saleStatus", saleStatus);
		
        // All entries must be in the map before signing, so that the signature and the query
        // string cover the same set of values.
        SignUtil.sign(paramsMap);
        signedQuery = SignUtil.buildQueryString(paramsMap);
	}

	 public void send(Context context,  AsyncHttpResponseHandler handler) {
	        // signedQuery is concatenated directly onto the URL with no separator added here.
	        HttpUtils.get(context,ServerInterfaceEnum.URL_ORDER_QUOTE_PRICE.getUrl()+signedQuery, handler);
	    }
}
