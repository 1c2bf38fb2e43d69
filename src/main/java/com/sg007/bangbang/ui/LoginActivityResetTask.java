/*
 * Holds a reference to the login activity until the timer fires; after that, exitPressed reads
 * false again.
 */
package com.sg007.bangbang.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and only resets exitPressed to false.
 */
class LoginActivityResetTask extends TimerTask {
	final LoginActivity activity;

	LoginActivityResetTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPressed = false;
	}

}
