/*
 * Thin wrappers that log each request and hand it to one shared asynchronous client. The caller
 * receives results only through the supplied response handler.
 */
package com.sg007.bangbang.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.util.LogUtil;

public class HttpUtils {
	
	private static final AsyncHttpClient client = new AsyncHttpClient();
	
	public static void get(Context context,String url,AsyncHttpResponseHandler responseHandler){
		LogUtil.debug("HTTP", "get------" + url);
		// Only exceptions thrown while starting the request are caught here. They are printed and
		// logged, not rethrown, so the caller sees no error from this method.
		try{
			client.get(context, url, responseHandler);
		}
		catch(Exception e) {
			e.printStackTrace();
			LogUtil.debug("HttpUtils", "get--Exception");
		}
	}
	
	public static void post (Context context,String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
		// params.toString() runs before the try block, so a null params throws
		// NullPointerException straight to the caller.
		LogUtil.debug("HTTP", "post------" + url + "__RequestParams:" + params.toString());
		try { 
			client.post(context, url, params, responseHandler);
		}
		catch(Exception e) {
			e.printStackTrace();
			LogUtil.debug("HttpUtils", "post--Exception");
		}
	}
}
