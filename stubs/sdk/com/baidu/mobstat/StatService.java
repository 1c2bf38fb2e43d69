// Stand-in for the outside Baidu Mobile Statistics (analytics) SDK, which no registry here
// serves: it replaces com.baidu.mobstat.StatService with the static calls the app makes, doing
// nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppKey(String appKey) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	/**
	 * Empty; the real SDK records page visits.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
