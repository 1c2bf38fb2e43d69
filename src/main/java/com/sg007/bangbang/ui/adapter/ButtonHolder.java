/*
 * Keeps one Button view together with the SubSkillItemAdapter it was created for.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.Button;

class ButtonHolder {
    final SubSkillItemAdapter owner;

    Button button;

    ButtonHolder(SubSkillItemAdapter owner) {
        this.owner = owner;
    }
}
