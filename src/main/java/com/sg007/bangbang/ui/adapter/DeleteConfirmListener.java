/*
 * Runs when the user confirms a skill deletion, reaching the adapter's context, skill list and
 * deleteSkill through the DeleteSkillListener that created it, and using the row position captured
 * at creation.
 */
package com.sg007.bangbang.ui.adapter;

import com.sg007.bangbang.R;
import com.sg007.bangbang.util.NetworkUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.ClickListener;

class DeleteConfirmListener implements ClickListener {
    final DeleteSkillListener deleteListener;
    private final int position;

    DeleteConfirmListener(DeleteSkillListener deleteListener, int position) {
        this.deleteListener = deleteListener;
        this.position = position;
    }

    @Override
    public void onClick() {
        // Offline, deleteSkill is never called; only a toast asks the user to check the
        // connection.
        if (NetworkUtil.isConnected(deleteListener.adapter.context))
            deleteListener.adapter.deleteSkill(deleteListener.adapter.skills.get(position).getSub());
        else
            ToastUtil.show(deleteListener.adapter.context,
                    deleteListener.adapter.context.getString(R.string.please_check_net_connect));
    }
}
