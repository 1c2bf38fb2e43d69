/*
 * Handles a tap on a skill row's delete control by opening a confirmation dialog instead of
 * deleting at once.
 */
package com.sg007.bangbang.ui.adapter;

import android.view.View;

import com.sg007.bangbang.R;
import com.sg007.bangbang.util.DialogUtil;

class DeleteSkillListener implements View.OnClickListener {
    final EditableSkillAdapter adapter;
    private final int position;

    DeleteSkillListener(EditableSkillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The skill's name goes into the dialog; the confirm callback receives this listener and
        // the same position.
        DialogUtil.createDialog(adapter.context, R.array.skill_delete,
                adapter.skills.get(position).getName(), null, new DeleteConfirmListener(this, position)).show();
    }
}
