/*
 * Stores the application context in a static field at startup; getContext returns null until this
 * onCreate has run.
 */
package com.sg007.bangbang;

import android.app.Application;
import android.content.Context;

import com.sg007.bangbang.http.HttpConstants;

public class BangbangApplication extends Application {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// 恢复保存的服务器环境
		HttpConstants.switchEnvironment(null, null);
	}
}
