/*
 * Callback with no arguments, run after its dialog has been dismissed.
 */
package com.sg007.bangbang.view;

/**
 * Button action of a dialog made by DialogBuilder.
 */
public interface ClickListener {

	void onClick();
}
