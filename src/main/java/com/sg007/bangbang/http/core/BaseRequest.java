/*
 * Abstract base for API requests: subclasses fill the shared context and params fields in
 * buildParams, and send dispatches the result with a caller-supplied response handler.
 */
package com.sg007.bangbang.http.core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class BaseRequest {
    protected Context context;
    protected RequestParams params;

    protected abstract void buildParams();

    public abstract void send(Context context, AsyncHttpResponseHandler handler);
}
