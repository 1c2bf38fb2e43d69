/*
 * Handles the reply to a verification-code request from LoginActivity. Success toasts a
 * confirmation, and failure toasts the error and resets the get-code button.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class VerifyCodeHandler extends JsonResponseHandler {
	final LoginActivity activity;

	VerifyCodeHandler(LoginActivity activity, Class entityClass) {
		super(entityClass);
		this.activity = activity;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {
		ToastUtil.show(activity,error.getMessage());
		// Pending messages with what equal to 1 are removed from countdownHandler first, so no
		// queued message changes the button after its label and enabled state are restored below.
		activity.countdownHandler.removeMessages(1);
		activity.getCodeButton.setText(activity.getString(R.string.get_verify_code));
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		ToastUtil.show(activity,activity.getString(R.string.verify_code_post));
	}

}
