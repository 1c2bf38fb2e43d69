/*
 * Thin wrapper over one SharedPreferences file named "app_shared". The file is opened from the
 * first context passed and reused for every later call. Writes use commit, so they happen
 * synchronously, and their boolean result is ignored.
 */
package com.sg007.bangbang.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    private static SharedPreferences prefs;

    /**
     * 获取SharedPreferences的工具方法
     *
     * @param context 环境上下文
     */
    static SharedPreferences getPrefs(Context context) {
        // Once prefs is set, the contexts passed in later calls are not used.
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_shared", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取字符串
     *
     * @param context 环境上下文
     * @param key 字符串键名
     */
    public static String getString(Context context, String key) {
        // A missing key reads as "".
        return getPrefs(context).getString(key, "");
    }

    /**
     * 存整型数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 存字符串
     *
     * @param context 环境上下文
     * @param key 字符串键名
     * @param value 字符串值
     */
    public static void putString(Context context, String key, String value) {
        if (value == null) {
            // Null is stored as "", so a later getString cannot tell it apart from a missing key.
            value = "";
        }
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }

    /**
     * 获取整型
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        // A missing key reads as -1, so an unset client_version is sent as -1 by the request
        // helpers.
        return getPrefs(context).getInt(key, -1);
    }
}
