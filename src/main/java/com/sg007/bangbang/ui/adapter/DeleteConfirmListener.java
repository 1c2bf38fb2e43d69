package com.sg007.bangbang.ui.adapter;

import com.sg007.bangbang.R;
import com.sg007.bangbang.util.NetworkUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.ClickListener;

/**
 * Runs after the user confirms deleting a skill.
 */
class DeleteConfirmListener implements ClickListener {
    final DeleteSkillListener item;
    private final int position;

    DeleteConfirmListener(DeleteSkillListener item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick() {
        // Without a network no request is sent; the user only sees a toast asking to check the
        // connection.
        if (NetworkUtil.isConnected(item.adapter.context))
            item.adapter.deleteSkill(item.adapter.skills.get(position).getSub());
        else
            ToastUtil.show(item.adapter.context,
                    item.adapter.context.getString(R.string.please_check_net_connect));
    }
}
