/*
 * Resolves the app's private "ShenGongBangBang" directory and checks whether a path names an
 * existing directory.
 */
package com.sg007.bangbang.util;

import android.content.Context;

import java.io.File;

public class CacheDirUtil {

    public static File getCacheDir(Context context) {
        // Context.getDir creates the directory when it is absent, so callers always get an
        // existing private folder.
        return context.getDir("ShenGongBangBang", Context.MODE_PRIVATE);
    }

    /**
     * 判断目录是否存在
     */
    public static boolean isDirExists(String path) {
        // A null path and a path that names a regular file both yield false.
        boolean flag = false;
        if (path != null) {
            File f = new File(path);
            if (f.exists() && f.isDirectory()) {
                flag = true;
            }
        }
        return flag;
    }

    public static String getCachePath(Context context) {
        return getCacheDir(context).getPath();
    }

}
