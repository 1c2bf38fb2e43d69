/*
 * Per-row view cache stored as the row's tag by EditableSkillAdapter.getView; the four view fields
 * are set right after construction, not in the constructor.
 */
package com.sg007.bangbang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.view.CustomGridView;

/**
 * Caches the views of one skill row so lookups happen only when the row is inflated.
 */
class EditableSkillViewHolder {
    final EditableSkillAdapter adapter;
    TextView nameView;
    CustomGridView subSkillGrid;
    ImageView editButton;
    ImageView deleteButton;

    EditableSkillViewHolder(EditableSkillAdapter adapter) {
        this.adapter = adapter;
    }
}
