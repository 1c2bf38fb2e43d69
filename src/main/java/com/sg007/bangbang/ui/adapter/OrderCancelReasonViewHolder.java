/*
 * Keeps a cancel reason row's name text and check box so rebinding skips the view lookups.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class OrderCancelReasonViewHolder {
    final OrderCancelReasonAdapter owner;

    TextView name;
    CheckBox status;

    OrderCancelReasonViewHolder(OrderCancelReasonAdapter owner) {
        this.owner = owner;
    }
}
