/*
 * Reports the result of uploading one value from PersonInfomationActivity. A failure removes the
 * pref stored under prefKey, and a success shows the upload-success toast. Neither path reads the
 * response entity.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

class PersonInfomationUploadCallback extends JsonResponseHandler {
    final PersonInfomationActivity activity;
    private final String prefKey;

    PersonInfomationUploadCallback(PersonInfomationActivity activity,
                                   Class entityClass, String prefKey) {
        super(entityClass);
        this.activity = activity;
        // prefKey is the only pref this callback touches, and only on failure.
        this.prefKey = prefKey;
    }

    /**
     * If the upload fails, the pref under this key is removed, so the value is not kept locally.
     */
    @Override
    public void handleError(int statusCode, Header[] headers, String content, Throwable error) {
        PrefsUtil.remove(activity, prefKey);
    }

    @Override
    public void handleSuccess(Header[] headers, BaseEntity entity) {
        ToastUtil.show(activity, activity.getString(R.string.upload_success));
    }
}
