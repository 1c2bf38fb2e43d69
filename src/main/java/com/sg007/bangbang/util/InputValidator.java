/*
 * Static checks on typed text, each a whole-string regular-expression match that throws
 * NullPointerException on a null argument, plus a joiner that turns an id list into one
 * comma-separated string, e.g. [3, 7] into "3,7".
 */
package com.sg007.bangbang.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 输入校验
 */
public class InputValidator {

    /**
     * 11位手机号
     */
    public static boolean isValidPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 数字验证码
     */
    public static boolean isValidVerifyCode(String code) {
        return code.matches("\\d+");
    }

    /**
     * 15或18位身份证号，第18位可为X
     */
    public static boolean isIdCardNumber(String idCard) {
        return idCard.matches("\\d{15}|\\d{17}[\\dX]");
    }

    /**
     * id以逗号连接
     */
    public static String joinIds(List<Integer> ids) {
        return TextUtils.join(",", ids);
    }
}
