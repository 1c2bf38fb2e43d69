/*
 * Click handler that places a phone call to a fixed number; the context must be an Activity, or
 * onClick throws ClassCastException.
 */
package com.sg007.bangbang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sg007.bangbang.view.ClickListener;

class CustomerCallListener implements ClickListener {

    private final String tel;
    private final Context context;

    CustomerCallListener(String tel, Context context) {
        this.tel = tel;
        this.context = context;
    }

    @Override
    public void onClick() {
        // Unlike PhoneCallListener, the number is used as given, so any dashes stay in the tel:
        // URI.
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        ((Activity) context).startActivity(intent);
    }

}
