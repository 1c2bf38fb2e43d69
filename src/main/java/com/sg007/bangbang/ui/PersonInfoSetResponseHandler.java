/*
 * Saves one profile edit locally once the server accepts it, storing prefValue under the
 * activity's dataKey and closing the edit screen. On error, it toasts the error's message and the
 * screen stays open.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class PersonInfoSetResponseHandler extends JsonResponseHandler {
	private final String prefValue;

	final PersonInfomationSetActivity activity;

	PersonInfoSetResponseHandler(PersonInfomationSetActivity activity, Class entityType,
			String prefValue) {
		super(entityType);
		this.activity = activity;
		this.prefValue = prefValue;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity entity) {
		// The local value changes only after success, so a failed request leaves the preference as
		// it was.
		PrefsUtil.putString(activity, activity.dataKey, prefValue);
		activity.finish();
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		ToastUtil.show(activity, error.getMessage());
	}
}
