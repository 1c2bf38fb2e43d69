/*
 * TimerTask that sets MainActivity's exitPressed flag back to false whenever it runs.
 */
package com.sg007.bangbang.ui;

import java.util.TimerTask;

class MainActivityResetTask extends TimerTask {
	final MainActivity activity;

	MainActivityResetTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.exitPressed = false;
	}
}
