/*
 * Request-side helpers: clearing stored user data, adding common request parameters, showing
 * call-confirm dialogs and running chmod.
 */
package com.sg007.bangbang.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;

import java.io.File;
import java.io.IOException;

public class RequestUtil {

    public static void clearUserData(Context context) {
        // Removes the login token stored under "cookie", the stored personal info fields and the
        // saved image paths and URLs.
        PrefsUtil.remove(context, "cookie");
        PrefsUtil.remove(context, "person_info_name");
        PrefsUtil.remove(context, "person_info_phone_number");
        PrefsUtil.remove(context, "person_info_id_card_number");
        PrefsUtil.remove(context, "person_info_emergency");
        PrefsUtil.remove(context, "person_info_emergency_number");
        PrefsUtil.remove(context, "icon_path");
        PrefsUtil.remove(context, "card_front_path");
        PrefsUtil.remove(context, "card_back_path");
        PrefsUtil.remove(context, "person_info_icon_url");
        PrefsUtil.remove(context, "person_info_id_card_front_url");
        PrefsUtil.remove(context, "person_info_id_card_back_url");

        // Also clears the enabled sub-skills kept by SkillDatabase.
        SkillDatabase.getInstance(context).clearEnabledSubSkills();

        File cacheDir = CacheDirUtil.getCacheDir(context);

        // Image files are named after their preference keys, so "icon_path" maps to
        // <cacheDir>/icon_path.jpg. A missing file is simply skipped, because File.delete returns
        // false.
        deleteImage("icon_path", cacheDir);
        deleteImage("card_front_path", cacheDir);
        deleteImage("card_back_path", cacheDir);
    }

    /**
     * 添加公共参数
     * 
     * @param context
     * @param params
     */
    public static void putCommonParams(Context context, RequestParams params) {
        // clientType is always 1, and clientVersion falls back to -1 when it was never stored.
        params.put("clientType", 1);
        params.put("clientVersion", PrefsUtil.getInt(context, "client_version"));
    }

    public static void callService(Context context, String number) {
        // The dialog texts come from R.array.call_service, with the number as the message. No
        // cancel listener is passed, and the action dials the number with dashes removed.
        DialogUtil.createDialog(context, R.array.call_service, number, null, new PhoneCallListener(number, context)).show();
    }

    private static void deleteImage(String name, File cacheDir) {
        File imageFile = new File(cacheDir.getAbsolutePath() + "/" + name + ".jpg");
        if (imageFile != null) {
            imageFile.delete();
        }
    }

    public static void chmod(String mod, String filePath) {
        // The command runs asynchronously: exec returns once the process starts, and its exit
        // status is never read.
        String command = "chmod " + mod + " " + filePath;
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加登录相关请求的公共参数
     * 
     * @param context
     * @param params
     */
    public static void putLoginParams(Context context, RequestParams params) {
        params.put("clientType", 1);
        params.put("clientVersion", PrefsUtil.getInt(context, "client_version"));
        // Same as putCommonParams plus the stored login token, which is sent as "" when none is
        // stored.
        params.put("appLoginToken", PrefsUtil.getString(context, "cookie"));
    }

    public static void callCustomer(Context context, String number) {
        // Same dialog as callService, but the texts come from R.array.call_customer and the number
        // is dialled as given, dashes included.
        DialogUtil.createDialog(context, R.array.call_customer, number, null, new CustomerCallListener(number, context)).show();
    }

}
