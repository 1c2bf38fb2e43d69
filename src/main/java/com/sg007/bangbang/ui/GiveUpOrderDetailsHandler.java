/*
 * Handles the reply to giving up an order from the order details screen. Failure toasts the error
 * and leaves the screen open. Success sets OrderNewFragment.shouldReload and closes the details
 * activity.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.ui.fragment.OrderNewFragment;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class GiveUpOrderDetailsHandler extends JsonResponseHandler {
	final GiveUpOrderDetailsListener listener;

	GiveUpOrderDetailsHandler(GiveUpOrderDetailsListener listener, Class entityClass) {
		super(entityClass);
		this.listener = listener;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		ToastUtil.show(listener.activity,error.getMessage());
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		//回退更改需要刷新的状态
		OrderNewFragment.shouldReload = true;
		listener.activity.finish();//跳回上一个Activity
	}
}
