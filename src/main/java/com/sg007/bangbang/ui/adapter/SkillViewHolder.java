/*
 * Keeps a skill row's name text and the grid that shows its sub skills.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.TextView;

import com.sg007.bangbang.view.CustomGridView;

class SkillViewHolder {
    final SkillAdapter owner;

    TextView name;
    CustomGridView grid;

    SkillViewHolder(SkillAdapter owner) {
        this.owner = owner;
    }
}
