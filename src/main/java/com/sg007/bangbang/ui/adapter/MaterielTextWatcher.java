/*
 * Stores a typed material count in the RepairAdapter row it was made for and sets that row's minus
 * icon to match.
 */
package com.sg007.bangbang.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.sg007.bangbang.R;

class MaterielTextWatcher implements TextWatcher {
    final RepairAdapter adapter;
    private final int position;
    private final EditText text;
    private final ImageView icon;

    MaterielTextWatcher(RepairAdapter adapter, int position, EditText text, ImageView icon) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
        this.icon = icon;
    }

    public void afterTextChanged(Editable s) {
        // The row and focus checks keep a watcher left on a rebound field from writing the new
        // row's text into its old position.
        if ((this.adapter.focusedPosition == this.position) && (this.text.isFocused())) {
            try {
                // An empty or non-numeric field throws here and is only logged; "4" stores 4.0 and
                // picks number_sub, "0" picks number_sub_no.
                float num = Float.parseFloat(s.toString());
                this.adapter.updateMaterielNumber(this.position, num);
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
