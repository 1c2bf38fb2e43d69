/*
 * Handles the reply to the service-category request. On success the first-level list is stored on
 * AddOtherSortsActivity and the first category's children fill its adapter. On failure only a
 * debug line is logged, and the current list is left as it is.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.ServiceFirstListEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;

import org.apache.http.Header;

class AddOtherSortsCallback extends JsonResponseHandler {
    final AddOtherSortsActivity activity;

    AddOtherSortsCallback(AddOtherSortsActivity activity, Class entityClass) {
        super(entityClass);
        this.activity = activity;
    }

    @Override
    public void handleError(int statusCode, Header[] headers,
                                         String content, Throwable error) {
        LogUtil.debug("AddOtherSortsActivity", "onFailure");
    }

    @Override
    public void handleSuccess(Header[] headers, BaseEntity baseEntity) {
        ServiceFirstListEntity entity = (ServiceFirstListEntity) baseEntity;
        activity.serviceFirsts = entity.getData();
        // The data list must hold at least one entry, since only the first category's children are
        // shown.
        activity.adapter.replaceItems(activity.serviceFirsts.get(0).getChild());
    }
}
