/*
 * Closes the clicked dialog and opens a second AlertDialog showing a download link as tappable
 * text. That dialog's button uses EmptyDialogClickListener.
 */
package com.sg007.bangbang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

class ServerLinkDialogListener implements DialogInterface.OnClickListener {
	
	final LoginActivity activity;
	
	ServerLinkDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final SpannableString linkUrl = new SpannableString("http://download.example/newapp/client/workerqrCode.jsp");
		// Linkify.ALL turns web, email, phone and map patterns in the text into clickable spans.
		Linkify.addLinks(linkUrl, Linkify.ALL);
		final AlertDialog linkDialog = new AlertDialog.Builder(activity).setTitle("下载神工呼叫链接地址:")
				.setMessage(linkUrl).setPositiveButton("", new EmptyDialogClickListener(this))
				.create();
		linkDialog.show();
		// The message view exists only after show() has built the dialog. LinkMovementMethod is
		// what lets the spans respond to taps.
		TextView message = (TextView) linkDialog.findViewById(android.R.id.message);
		message.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
