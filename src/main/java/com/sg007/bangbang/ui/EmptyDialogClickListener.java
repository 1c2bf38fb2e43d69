/*
 * Dialog button listener that does nothing on click. Closing the dialog is left to the platform's
 * default AlertDialog button handling.
 */
package com.sg007.bangbang.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	final ServerLinkDialogListener parentListener;
	
	EmptyDialogClickListener(ServerLinkDialogListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
