package com.sg007.bangbang.ui;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class PersonInfomationUploadCallback extends JsonResponseHandler {
    final PersonInfomationActivity activity;
    private final String tag;

    PersonInfomationUploadCallback(PersonInfomationActivity callback,
                                               Class entityClass, String mtag) {
        super(entityClass);
        activity = callback;
        tag = mtag;
    }

    /**
     * If the upload fails, the pref under this tag is removed, so the value is not kept locally.
     */
    @Override
    public void handleError(int statusCode, Header[] headers, String content, Throwable error) {
        PrefsUtil.remove(activity, tag);
    }

    /**
     * On success it only shows a toast, and the pref is kept.
     */
    @Override
    public void handleSuccess(Header[] headers, BaseEntity entity) {
        ToastUtil.show(activity, activity.getString(R.string.upload_success));
    }
}
