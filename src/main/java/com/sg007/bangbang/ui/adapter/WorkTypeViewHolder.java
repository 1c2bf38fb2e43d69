/*
 * Keeps a work type row's text view for reuse.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.TextView;

class WorkTypeViewHolder {
    final WorkTypeAdapter owner;

    TextView name;

    WorkTypeViewHolder(WorkTypeAdapter owner) {
        this.owner = owner;
    }
}
