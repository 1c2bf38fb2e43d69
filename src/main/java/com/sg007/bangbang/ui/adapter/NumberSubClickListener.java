/*
 * Takes one off a row's material or labour count when a minus icon is tapped, stores the result in
 * the adapter and refreshes the list.
 */
package com.sg007.bangbang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class NumberSubClickListener implements View.OnClickListener {
    final RepairAdapter adapter;
    private final int position;
    private final EditText text;
    private final boolean isLabour;

    NumberSubClickListener(RepairAdapter adapter, int position, EditText text, boolean isLabour) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.isLabour = isLabour;
    }

    @Override
    public void onClick(View v) {
        this.adapter.focusedPosition = position;
        String num = text.getText().toString().trim();
        float number = Float.parseFloat(TextUtils.isEmpty(num) ? "0" : num);
        if (this.isLabour) {
            // Whether to subtract is decided by the stored count, but the new value comes from the
            // field text: a stored 3 with text "3.00" gives 2.0, while a stored 0.5 gives 0
            // instead of -0.5.
            float result = 1f <= this.adapter.items.get(this.position).getLabourNumber() ? number - 1 : 0f;
            text.setText(result + "");
            adapter.updateLabourNumber(this.position, result);
        } else {
            float result = 1 <= this.adapter.items.get(this.position).getMaterielNumber() ? number - 1 : 0f;
            text.setText(result + "");
            adapter.updateMaterielNumber(this.position, result);
        }
        this.adapter.notifyDataSetChanged();
    }
}
