/*
 * Holds a row's name button so recycled rows skip findViewById.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.Button;

class SubSkillViewHolder {
    final SubSkillAdapter adapter;
    Button nameButton;

    SubSkillViewHolder(SubSkillAdapter adapter) {
        this.adapter = adapter;
    }
}
