/*
 * Finishes the held BaseActivity whenever this receiver gets any broadcast; the intent's action
 * and extras are never read.
 */
package com.sg007.bangbang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFinishReceiver extends BroadcastReceiver {
	
	final BaseActivity activity;

	ActivityFinishReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
