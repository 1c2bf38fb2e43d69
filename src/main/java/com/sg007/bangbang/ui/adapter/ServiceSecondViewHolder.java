/*
 * Keeps a category row's name text and the grid that lists its child services.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.TextView;

import com.sg007.bangbang.view.CustomGridView;

class ServiceSecondViewHolder {
    final ServiceSecondAdapter owner;

    TextView name;
    CustomGridView grid;

    ServiceSecondViewHolder(ServiceSecondAdapter owner) {
        this.owner = owner;
    }
}
