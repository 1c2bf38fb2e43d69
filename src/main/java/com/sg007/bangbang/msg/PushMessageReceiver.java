/*
 * Receives push-service broadcasts and only logs which of six JPush actions arrived; it reads no
 * intent extras and does nothing else. The action is compared against each constant in turn, and
 * any other action, including a null one, reaches the final branch.
 */
package com.sg007.bangbang.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sg007.bangbang.util.LogUtil;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_REGISTRATION_ID");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_MESSAGE_RECEIVED");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_NOTIFICATION_RECEIVED");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_NOTIFICATION_OPENED");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_RICHPUSH_CALLBACK");

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

			LogUtil.debug("PushMessageReceiver", "ACTION_CONNECTION_CHANGE");

		} else {
			// Only this branch logs the action value itself, so unexpected actions can be
			// identified in the log.
			LogUtil.debug("PushMessageReceiver",
					"[PushMessageReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
