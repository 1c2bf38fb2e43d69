/*
 * Switches the app's server environment from a spinner choice when a button is clicked. A
 * LogoutEvent is posted on the default EventBus only when HttpConstants.switchEnvironment returns
 * true.
 */
package com.sg007.bangbang.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LogoutEvent;
import com.sg007.bangbang.http.HttpConstants;
import com.sg007.bangbang.http.HttpConstants.ServerEnvironmentEnum;
import com.sg007.bangbang.util.ToastUtil;

import de.greenrobot.event.EventBus;

class ServerEnvSwitchListener implements View.OnClickListener {
	
	private final Spinner envSpinner;
	private final EditText urlInput;
	
	final PersonInfomationSetActivity activity;
	
	ServerEnvSwitchListener(PersonInfomationSetActivity activity, Spinner envSpinner, EditText urlInput) {
		this.activity = activity;
		this.envSpinner = envSpinner;
		this.urlInput = urlInput;
	}

	@Override
	public void onClick(View v) {
		boolean isSwitched = false;
		// Positions 0 to 2 map to fixed environments with an empty custom URL, and position 3 uses
		// the typed URL. Any other position leaves isSwitched false.
		switch (envSpinner.getSelectedItemPosition()) {
		case 0:
			isSwitched = HttpConstants.switchEnvironment(ServerEnvironmentEnum.DEVELOPMENT, "");
			break;
			
		case 1:
			isSwitched = HttpConstants.switchEnvironment(ServerEnvironmentEnum.TEST, "");
			break;
			
		case 2:
			isSwitched = HttpConstants.switchEnvironment(ServerEnvironmentEnum.STAGING, "");
			break;
			
		case 3:
			String url = urlInput.getText().toString().trim();
			if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
				isSwitched = HttpConstants.switchEnvironment(ServerEnvironmentEnum.NATIVEDEBUG, url);
			} else {
				ToastUtil.show("输入合格地址");
				return;
			}
			break;
		}
		// A false result from switchEnvironment posts no event.
		if (isSwitched) {
			LogoutEvent event = new LogoutEvent(EventConfig.LOGOUT);
			EventBus.getDefault().post(event);
		}
	}
}
