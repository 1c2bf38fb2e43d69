/*
 * Labour counterpart of UnStandardMaterielWatcher: it parses the wage field into the activity's
 * labourCost and refreshes the grand total and the wage line, which adds labourExtra. Each watcher
 * reads the other's last valid cost, so the total combines the latest good entry of each field.
 */
package com.sg007.bangbang.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class UnStandardWageWatcher implements TextWatcher {
	
	final QuotePriceUnStandardActivity activity;

	UnStandardWageWatcher(QuotePriceUnStandardActivity activity) {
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
		// Any parse failure (empty text, a lone ".", letters) sets wageInvalid and keeps
		// labourCost and both totals at their last valid values.
		try {
			activity.labourCost = Float.parseFloat(s.toString());
			activity.wageInvalid = false;
			// "##0.00" always shows two decimals, e.g. 12.5 labour, 3 other, 0 materiel gives
			// 15.50.
			DecimalFormat df = new DecimalFormat("##0.00");
			activity.totalPriceText.setText(df.format(activity.otherCost + activity.labourCost
					+ activity.materielCost));
			activity.wageTotalText.setText(df.format(activity.labourExtra + activity.labourCost));
		} catch (Exception e) {
			// Negative numbers parse without error and are not rejected here.
			activity.wageInvalid = true;
		}			
	}
}
