/*
 * Base for the app's screens: onCreate fetches AppState.getInstance() and a new Gson, onResume
 * reports to StatService and registers a receiver for the app-exit broadcast action, and onDestroy
 * unregisters it. Subclasses that register with EventBus also get two main-thread handlers. One
 * shows or hides a shared loading dialog, and the other sends the user back to login on a logout
 * event.
 */
package com.sg007.bangbang.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingProgressEvent;
import com.sg007.bangbang.event.LogoutEvent;
import com.sg007.bangbang.util.AppState;
import com.sg007.bangbang.util.DialogUtil;
import com.sg007.bangbang.util.RequestUtil;
import com.sg007.bangbang.util.ToastUtil;

public class BaseActivity extends FragmentActivity {
	
	protected boolean exitPressed;
	protected AppState appState;
	protected Gson gson;
	protected Dialog loadingDialog;
	
	protected BroadcastReceiver exitReceiver = new ActivityFinishReceiver(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = AppState.getInstance();
		gson = new Gson();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen that finishes before its first resume never registered the receiver.
		try {
			unregisterReceiver(exitReceiver);
		} catch (IllegalArgumentException e) {
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(getString(R.string.app_exit_broad));
		registerReceiver(exitReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	
	/**
	 * The dialog is created on the first start event and reused after that; a start while it is
	 * showing, or an end while it is hidden or was never created, changes nothing.
	 */
	public void onEventMainThread(LoadingProgressEvent event) {
		if(event.msg == EventConfig.LOADING_START ){
			if(loadingDialog == null)
				loadingDialog = DialogUtil.createProgressDialog(this);
			if(!loadingDialog.isShowing())
				loadingDialog.show();
		}else if(event.msg == EventConfig.LOADING_END){
			if(loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	} 
	
	public void onEventMainThread(LogoutEvent event) {
		if (event.msg == EventConfig.LOGOUT) {
			// LoginActivity ignores the event so it does not restart itself; every other screen
			// clears the user data, opens login, broadcasts the exit action and finishes.
			if (!getClass().equals(LoginActivity.class)) {
				RequestUtil.clearUserData(BaseActivity.this);
				Intent intent = new Intent(this, LoginActivity.class);
				ToastUtil.show(this, getString(R.string.account_exception));
				startActivity(intent);
				Intent exitIntent = new Intent();
				exitIntent.setAction(getString(R.string.app_exit_broad));
				sendBroadcast(exitIntent);
				finish();
			}
		}
	}
	
}
