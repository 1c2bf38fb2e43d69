/*
 * Routes splash-screen messages: 1001 opens LoginActivity and 1002 opens MainActivity, each
 * through startActivityAndFinish. Other message codes are ignored.
 */
package com.sg007.bangbang.ui;

import android.os.Handler;
import android.os.Message;

class SplashScreenHandler extends Handler {

	final SplashScreenActivity activity;
	
	SplashScreenHandler(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			activity.startActivityAndFinish(LoginActivity.class);
			break;
			
		case 1002:
			activity.startActivityAndFinish(MainActivity.class);
			break;
			
		default:
			break;
		}
	}
	
}
