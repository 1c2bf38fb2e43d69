/*
 * Shows short toasts, either with a given context or with the application context from
 * BangbangApplication; null text is ignored.
 */
package com.sg007.bangbang.util;

import android.content.Context;
import android.widget.Toast;

import com.sg007.bangbang.BangbangApplication;

/**
 * 提示信息
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Using the application context lets callers without an Activity still show a toast.
     */
    public static void show(String text) {
        if (text != null) {
            Toast.makeText(BangbangApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

}
