/*
 * Stores a typed labour count in the RepairAdapter row it was made for and sets that row's minus
 * icon to match.
 */
package com.sg007.bangbang.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.sg007.bangbang.R;

class LabourTextWatcher implements TextWatcher {
    final RepairAdapter adapter;
    private final int position;
    private final EditText text;
    private final ImageView icon;

    LabourTextWatcher(RepairAdapter adapter, int position, EditText text, ImageView icon) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.icon = icon;
    }

    public void afterTextChanged(Editable s) {
        // Acts only when the adapter's focused row is this row and the field has focus, so text
        // set while a recycled row is rebound is not written into the row this watcher belongs to.
        if ((this.adapter.focusedPosition == this.position) && (this.text.isFocused())) {
            try {
                // Text that is not a number, such as an empty field, throws here and leaves the
                // model and icon unchanged; "2.5" stores 2.5 and shows number_sub, while "0" shows
                // number_sub_no.
                float num = Float.parseFloat(s.toString());
                this.adapter.updateLabourNumber(this.position, num);
                this.icon.setImageResource(0 < num ? R.drawable.number_sub : R.drawable.number_sub_no);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
