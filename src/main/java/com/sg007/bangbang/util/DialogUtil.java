/*
 * Builds the app's two dialog kinds. One is a progress dialog that outside touches cannot dismiss.
 * The other is a confirm dialog whose texts come from a string-array resource and whose width is
 * fixed relative to the screen.
 */
package com.sg007.bangbang.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sg007.bangbang.R;
import com.sg007.bangbang.view.ClickListener;
import com.sg007.bangbang.view.DialogBuilder;

public class DialogUtil {

    public static Dialog createProgressDialog(Context context) {
        Dialog d = new Dialog(context, R.style.Theme_Dialog_ProgressDialog);
        d.setContentView(R.layout.progress_dialog);
        // Only outside touches are blocked; the dialog stays cancelable by the back key, which is
        // the Dialog default.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    public static Dialog createDialog(Context context, int arrayId, String message, ClickListener cancelListener, ClickListener actionListener) {
        // The array needs at least three items. Item 0 and the message come first, item 1 labels
        // the single action button tied to actionListener, and item 2 goes with cancelListener.
        String[] strs = context.getResources().getStringArray(arrayId);

        Dialog d = DialogBuilder.create(context, strs[0], message, strs[2], cancelListener, new String[] { strs[1] }, new ClickListener[] { actionListener });

        Window window = d.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, because the screen size is read through its window
        // manager.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 76% of the screen width, truncated: a 1080-px-wide screen gives 820 px.
        wl.width = (int) (dm.widthPixels * 0.76f);
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);

        return d;
    }

}
