/*
 * Builds a plain Dialog in code: a vertical layout holding the optional message and a row of
 * equally wide buttons, each wired to a ButtonListener that closes the dialog and then runs the
 * caller's ClickListener. The dialog is returned unshown, so the caller must call show().
 */
package com.sg007.bangbang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder {

	/**
	 * Title, the message when not null, then a row of buttons: leftText first, then one per text.
	 * A tap dismisses the dialog and runs the button's listener when it is not null.
	 */
	public static Dialog create(Context context, String title, String message, String leftText, ClickListener leftListener,
			String[] texts, ClickListener[] listeners) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		if (message != null) {
			TextView messageView = new TextView(context);
			messageView.setText(message);
			content.addView(messageView);
		}
		LinearLayout buttons = new LinearLayout(context);
		content.addView(buttons);
		// The left button is always added, even when leftText or leftListener is null.
		addButton(dialog, buttons, leftText, leftListener);
		// texts and listeners are paired by index, so listeners must be at least as long as texts
		// or the loop throws ArrayIndexOutOfBoundsException; a null texts throws
		// NullPointerException.
		for (int i = 0; i < texts.length; i++) {
			addButton(dialog, buttons, texts[i], listeners[i]);
		}
		dialog.setContentView(content);
		return dialog;
	}

	private static void addButton(Dialog dialog, LinearLayout buttons, String text, ClickListener listener) {
		Button button = new Button(buttons.getContext());
		button.setText(text);
		button.setOnClickListener(new ButtonListener(dialog, listener));
		// Width 0 with weight 1 splits the row evenly: three buttons each get a third of it.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	private static class ButtonListener implements View.OnClickListener {

		private final Dialog dialog;
		private final ClickListener listener;

		ButtonListener(Dialog dialog, ClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// Dismissing first means the listener runs with this dialog already closed, so it can
			// open another.
			dialog.dismiss();
			if (listener != null) {
				listener.onClick();
			}
		}
	}
}
