package com.sg007.bangbang.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and only resets exitPressed to false.
 */
class LoginResendTask extends TimerTask {
	final LoginActivity activity;

	LoginResendTask(LoginActivity myThis) {
		activity = myThis;
	}

	@Override
	public void run() {
		activity.exitPressed = false;
	}

}
