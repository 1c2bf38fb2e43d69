/*
 * Handles a tap on a skill row's edit control by starting SubSkillSetActivity from the adapter's
 * context.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.sg007.bangbang.ui.SubSkillSetActivity;

class EditSkillListener implements View.OnClickListener {
    final EditableSkillAdapter adapter;
    private final int position;

    EditSkillListener(EditableSkillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, SubSkillSetActivity.class);
        // The extra holds the skill's getSub() value, not the row index itself, under this exact
        // key.
        intent.putExtra("intent_worktype_position", adapter.skills.get(position).getSub());
        adapter.context.startActivity(intent);
    }
}
