/*
 * Dialog button listener on the login screen that only closes its dialog. The held LoginActivity
 * is not used here.
 */
package com.sg007.bangbang.ui;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	LoginDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
