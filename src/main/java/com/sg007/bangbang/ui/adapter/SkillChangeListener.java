/*
 * Called after a skill deletion succeeds, so the screen can update.
 */
package com.sg007.bangbang.ui.adapter;

public interface SkillChangeListener {
    void onSkillDeleted();
}
