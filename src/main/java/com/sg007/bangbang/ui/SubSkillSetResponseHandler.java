/*
 * After the server saves the chosen sub-skills, updates the local skill table with the same ids
 * and marks two profile screens for refresh via their static flags. It then returns to
 * PersonInfomationServiceActivity. On error, it toasts the message and keeps the screen.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.ToastUtil;

import java.util.List;

import org.apache.http.Header;

class SubSkillSetResponseHandler extends JsonResponseHandler {
	private final List subSkillIds;

	final SubSkillSetActivity activity;
	
	SubSkillSetResponseHandler(SubSkillSetActivity activity, Class classType, List subSkillIds) {
		super(classType);
		this.activity = activity;
		this.subSkillIds = subSkillIds;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity entity) {
		// The local table changes only after the server accepts the ids, so a failed request
		// leaves it unchanged.
		activity.dbHelper.updateSkills(subSkillIds);
		PersonInfomationServiceActivity.needsRefresh = true;
		PersonInfomationActivity.needsRefresh = true;
		activity.appState.backToActivity(PersonInfomationServiceActivity.class);
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		ToastUtil.show(activity, error.getMessage());
	}
}
