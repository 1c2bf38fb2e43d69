/*
 * Handles the server's reply to a skill delete request. An error shows the throwable's message as
 * a toast and changes nothing; a success updates SkillDatabase with the given sub-skill ids, sets
 * the static needsRefresh flags of both person-information activities, and then calls the
 * adapter's SkillChangeListener.
 */
package com.sg007.bangbang.ui.adapter;

import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.ui.PersonInfomationActivity;
import com.sg007.bangbang.ui.PersonInfomationServiceActivity;
import com.sg007.bangbang.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

class SkillDeleteResponseHandler extends JsonResponseHandler {
    final EditableSkillAdapter skillAdapter;
    private final List subSkillIds;

    SkillDeleteResponseHandler(EditableSkillAdapter skillAdapter, Class responseClass, List subSkillIds) {
        super(responseClass);

        this.skillAdapter = skillAdapter;

        this.subSkillIds = subSkillIds;
    }

    @Override
    public void handleError(int statusCode, Header[] headers, String errorResponse, Throwable e) {
        // Status code, headers and body go unused; only e's message reaches the user.
        ToastUtil.show(skillAdapter.context, e.getMessage());
    }

    @Override
    public void handleSuccess(Header[] headers, BaseEntity response) {
        SkillDatabase.getInstance(skillAdapter.context).updateSkills(subSkillIds);
        PersonInfomationServiceActivity.needsRefresh = true;
        PersonInfomationActivity.needsRefresh = true;

        // 更新界面
        skillAdapter.listener.onSkillDeleted();
    }
}
