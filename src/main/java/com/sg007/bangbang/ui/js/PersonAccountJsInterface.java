/*
 * Bridge for the personal account page. Besides the common callbacks, tapping a transaction record
 * posts an OrderEvent on the default EventBus that carries that record's id.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

public class PersonAccountJsInterface extends CommonJs {

    private static final String TAG = "PersonAccountJsInterface";

    public PersonAccountJsInterface(Context context) {
        super(context);
    }


    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        super.dataLoadedComplete();
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {
        super.fail(data);
    }

    /**
     * 点流水明细进入到确认订单页面
     */
    @JavascriptInterface
    public void gotoConfirmOrderPage(String data) {
        LogUtil.debug(TAG, "gotoConfirmOrderPage" + data);
        // Reuses GOTO_ORDER_DETAIL_FINISH, the same type the order lists post for finished orders,
        // so this tap goes wherever that type is handled. The id is passed through unchecked.
        OrderEvent event = new OrderEvent(EventConfig.GOTO_ORDER_DETAIL_FINISH);
        event.setId(data);
        EventBus.getDefault().post(event);
    }

}
