/*
 * Adds one to a row's material or labour count when a plus icon is tapped, stores it in the
 * adapter and refreshes the list.
 */
package com.sg007.bangbang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class NumberPlusClickListener implements View.OnClickListener {
    final RepairAdapter adapter;
    private final int position;
    private final EditText text;
    private final boolean isLabour;

    NumberPlusClickListener(RepairAdapter adapter, int position, EditText text, boolean isLabour) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.isLabour = isLabour;
    }

    @Override
    public void onClick(View v) {
        // Points the adapter's focused row, which the text watchers compare against, at this row.
        this.adapter.focusedPosition = position;
        String num = text.getText().toString().trim();
        // An empty field counts as 0, so the first tap gives 1; "2.00" becomes 3.0, shown as "3.0"
        // until the refresh reformats it to "3.00".
        float number = Float.parseFloat(TextUtils.isEmpty(num) ? "0" : num);
        number = number + 1;
        text.setText(number + "");
        if (this.isLabour)
            adapter.updateLabourNumber(this.position, number);
        else {
            adapter.updateMaterielNumber(this.position, number);
        }
        this.adapter.notifyDataSetChanged();
    }
}
