/*
 * Base bridge shared by every page interface here. It keeps the Context and turns two common
 * script callbacks into EventBus events. Its failure callback does nothing, so subclasses override
 * it when they need it.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.LogoutEvent;

import de.greenrobot.event.EventBus;

public class CommonJs implements CommonJsInterface {

    public static final String TAG = "CommonJs";

    protected Context context;

    public CommonJs(Context context) {
        this.context = context;
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {

    }

    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        // Posts a LoadingEvent when the page reports it has finished loading. Subclasses reach
        // this through super.
        LoadingEvent event = new LoadingEvent(EventConfig.LOADING_FINISH);
        EventBus.getDefault().post(event);
    }

    @Override
    @JavascriptInterface
    public void expired(String str) {
        // The string argument is ignored, so any expiry report becomes the same LOGOUT event.
        LogoutEvent event = new LogoutEvent(EventConfig.LOGOUT);
        EventBus.getDefault().post(event);
    }

}
