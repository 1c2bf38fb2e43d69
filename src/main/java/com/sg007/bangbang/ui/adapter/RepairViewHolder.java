/*
 * Keeps one repair row's views: the project name, then for material and for labour a price label,
 * a count field and minus and plus icons.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class RepairViewHolder {
    final RepairAdapter owner;

    TextView projectName;
    TextView materielName;
    EditText materielNumber;
    ImageView materielPlus;
    ImageView materielSub;
    TextView labourName;
    EditText labourNumber;
    ImageView labourPlus;
    ImageView labourSub;

    RepairViewHolder(RepairAdapter owner) {
        this.owner = owner;
    }
}
