/*
 * A Gson TypeToken subclass that captures the generic type List<Skills>, so Gson can parse a JSON
 * array into that list type.
 */
package com.sg007.bangbang.ui;

import com.google.gson.reflect.TypeToken;
import com.sg007.bangbang.bean.Skills;

import java.util.List;

class SkillListTypeToken extends TypeToken<List<Skills>> {
	
	final SplashScreenActivity activity;
	
	SkillListTypeToken(SplashScreenActivity activity) {
		this.activity = activity;
	}
}
