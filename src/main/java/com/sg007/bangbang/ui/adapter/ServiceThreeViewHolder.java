/*
 * Keeps the button of one service grid cell for reuse.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.Button;

class ServiceThreeViewHolder {
    final ServiceThreeAdapter owner;

    Button button;

    ServiceThreeViewHolder(ServiceThreeAdapter owner) {
        this.owner = owner;
    }
}
