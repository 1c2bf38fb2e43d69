/*
 * Recomputes the quote totals on the non-standard quote screen each time the material cost field
 * changes. It writes the parsed value and a validity flag back into the activity's shared fields.
 * UnStandardWageWatcher does the same for labour, and both update the same grand total.
 */
package com.sg007.bangbang.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class UnStandardMaterielWatcher implements TextWatcher {
	
	final QuotePriceUnStandardActivity activity;

	UnStandardMaterielWatcher(QuotePriceUnStandardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unparseable text sets materielInvalid and keeps materielCost and both totals from the
		// last valid entry.
		try {
			activity.materielCost = Float.parseFloat(s.toString());
			activity.materielInvalid = false;
			// Total sums other, labour and materiel costs; the materiel line adds materielExtra,
			// e.g. 20 + 5 shows 25.00.
			DecimalFormat df = new DecimalFormat("##0.00");
			activity.totalPriceText.setText(df.format(activity.otherCost + activity.labourCost
					+ activity.materielCost));
			activity.materielTotalText.setText(df.format(
					activity.materielExtra + activity.materielCost));
		} catch (Exception e) {
			// The flag only records the failure; the totals on screen are not cleared.
			activity.materielInvalid = true;
		}			
	}
}
