/*
 * Keeps a sub skill row's name text and check box for reuse across binds.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class WorkDetailViewHolder {
    final WorkDetailAdapter owner;

    TextView name;
    CheckBox select;

    WorkDetailViewHolder(WorkDetailAdapter owner) {
        this.owner = owner;
    }
}
