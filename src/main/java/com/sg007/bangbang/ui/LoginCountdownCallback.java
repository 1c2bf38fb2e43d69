/*
 * Drives a once-per-second countdown on the login screen's verification-code button. Each message
 * 1 decrements LoginActivity.countdown, relabels the button and reposts itself after 1000 ms until
 * the count reaches 0; then the button is re-enabled.
 */
package com.sg007.bangbang.ui;

import android.os.Handler;
import android.os.Message;

import com.sg007.bangbang.R;

class LoginCountdownCallback implements Handler.Callback {
	
	final LoginActivity activity;
	
	LoginCountdownCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		if (msg.what == 1) {
			// Example: countdown 2 shows "1s…" and then "0s…", and the third message restores the
			// original label.
			if (activity.countdown <= 0) {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(activity.getString(R.string.get_verify_code));
			} else {
				activity.countdown--;
				activity.getCodeButton.setText(activity.countdown + "s重发");
				activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
			}
			
			// Only message code 1 reports handled; other codes return false.
			result = true;
		}
		
		return result;
	}
}
