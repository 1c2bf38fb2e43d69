/*
 * Shows or hides a free-text address field as the user picks items in an AdapterView such as a
 * spinner.
 */
package com.sg007.bangbang.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class AddressInputToggleListener implements AdapterView.OnItemSelectedListener {
	
	private final EditText addressInput;
	
	final PersonInfomationSetActivity activity;
	
	AddressInputToggleListener(PersonInfomationSetActivity activity, EditText addressInput) {
		this.activity = activity;
		this.addressInput = addressInput;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only position 3 reveals the field; any other index hides it with GONE, so it takes no
		// layout space.
		if (position == 3) {
			addressInput.setVisibility(View.VISIBLE);
		} else {
			addressInput.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing the selection leaves the field's visibility unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
