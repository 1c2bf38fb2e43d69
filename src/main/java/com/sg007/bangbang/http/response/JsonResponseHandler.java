/*
 * Turns raw HTTP results into calls to two abstract callbacks. onSuccess parses the body as JSON
 * into the entity class given at construction and sends it to handleSuccess only when parsing
 * succeeds and isOk holds; every other outcome goes to handleError with a body string and an
 * exception. onStart and onFinish post loading start and end events on the default EventBus, and a
 * 901 failure posts a logout event instead of calling handleError.
 */
package com.sg007.bangbang.http.response;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingProgressEvent;
import com.sg007.bangbang.event.LogoutEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Target type for Gson; set once in the constructor and used for every response this handler
	 * receives.
	 */
	private Class<? extends BaseEntity> entityClass;

	
	public JsonResponseHandler(Class<? extends BaseEntity> entityClass) {
		this.entityClass = entityClass;
	}

	public abstract void handleError(int statusCode, Header[] headers,String responseStr, Throwable error);

	public abstract void handleSuccess(Header[] headers,BaseEntity responseEntity);

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
		LogUtil.info("HTTP", "statusCode:" + statusCode+ "___" + error);
		// Statuses 403, 404 and 0 share one fixed message; 901 is handled separately; every other
		// status, for example 500, gets a second fixed message.
		if (statusCode == 403 || statusCode == 404 || statusCode == 0 ) {
			this.handleError(statusCode, headers, bodyToString(bytes),new RuntimeException("\u7f51\u7edc\u5f02\u5e38"));
		}else if(statusCode == 901){
			// status 901 forces a logout
			LogoutEvent event = new LogoutEvent(EventConfig.LOGOUT);
			EventBus.getDefault().post(event);
		} else {
			// This message is the same string that onSuccess uses when the body cannot be parsed.
			this.handleError(statusCode, headers, bodyToString(bytes),new RuntimeException("\u6570\u636e\u5f02\u5e38"));
		}
	}

	@Override
	public void onFinish() {
		// The superclass call runs before the event is posted, and the end event is posted for
		// failed requests as well as successful ones.
		super.onFinish();
		LoadingProgressEvent event = new LoadingProgressEvent(EventConfig.LOADING_END);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onStart() {
		// The start event is posted before any response callback, so listeners see start before
		// end.
		super.onStart();
		LoadingProgressEvent event = new LoadingProgressEvent(EventConfig.LOADING_START);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,byte[] bytes) {
		// parseEntity returns null for a null body or a JSON error, so both cases take the first
		// branch below.
		BaseEntity entity = parseEntity(bytes);
		if(entity==null){
			this.handleError(statusCode, headers, bodyToString(bytes),new RuntimeException("\u6570\u636e\u5f02\u5e38"));
		} else if (!entity.isOk()) {
			// A parsed entity whose isOk is false is reported through handleError, with its desc
			// text as the exception message.
			this.handleError(statusCode, headers, bodyToString(bytes),new RuntimeException(entity.getDesc()));
		} else {
			// The HTTP status is stored on the entity only on the success path, just before
			// handleSuccess.
			entity.setStatusCode(statusCode);
			this.handleSuccess(headers, entity);
		}
	}

	/**
	 * Returns null for a null body or any exception during decoding or parsing; an empty body
	 * passed to Gson also gives null.
	 */
	private BaseEntity parseEntity(byte[] bytes) {
		BaseEntity result = null;
		if (bytes != null) {
			try {
				String responseBody = new String(bytes, "UTF-8");
				LogUtil.info("HTTP", responseBody);
				result = new Gson().fromJson(responseBody, entityClass);
			} catch (Exception e) {
				// The logged text decodes the bytes with the platform default charset, not UTF-8
				// as in the parse above.
				LogUtil.error("JSON_RESPONSE_HANDLER","\u670d\u52a1\u5668\u7aef\u8fd4\u56de\u7684JSON\u683c\u5f0f\u6709\u8bef\uff0c \u65e0\u6cd5\u683c\u5f0f\u5316! : " + new String(bytes));
				LogUtil.error("JSON_RESPONSE_HANDLER", e);
			}
		}
		return result;
	}

	/**
	 * 返回信息转换
	 */
	private String bodyToString(byte[] body) {

		// A null or empty body yields the empty string rather than null, so handleError always
		// gets a non-null string.
		try {
			if (null != body && body.length > 0) {
				String str = new String(body, "UTF-8");
				LogUtil.info("HTTP", str);
				return str;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

}
