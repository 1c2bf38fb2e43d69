/*
 * Receives a downloaded image's bytes and writes them to fileName.jpg in the app cache directory.
 * It then records two preferences: fileName mapped to the saved path, and successKey mapped to
 * successValue. On failure successKey is removed, so a later lookup of that key finds no value.
 */
package com.sg007.bangbang.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg007.bangbang.R;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

class ImageDownloadHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    private final String fileName;
    private final String successKey;
    private final String successValue;

    ImageDownloadHandler(LoginActivity activity, String fileName, String key,
                         String value) {
        this.activity = activity;
        this.fileName = fileName;
        this.successKey = key;
        this.successValue = value;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data,
                          Throwable throwable) {
        LogUtil.debug("LoginActivity", this.fileName
                + activity.getString(R.string.synchronous_failure));
        onRetry(1);
        // 若同步失败则删除偏好
        PrefsUtil.remove(activity, successKey);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        File dir = CacheDirUtil.getCacheDir(activity);
        // If the directory still cannot be created, opening the stream below throws
        // FileNotFoundException, which is caught and leaves both preferences unwritten.
        if (!dir.exists())
            dir.mkdir();
        // For example, fileName "a" with cache dir /x gives /x/a.jpg, and a later download with
        // the same fileName overwrites that file.
        File file = new File(dir.getAbsolutePath() + "/" + fileName + ".jpg");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            // ---存入路径偏好
            PrefsUtil.putString(activity, this.fileName, file.getAbsolutePath());
            // ---同步成功记录-------------------------------
            PrefsUtil.putString(activity, this.successKey, this.successValue);
            LogUtil.debug("LoginActivity", this.fileName
                    + activity.getString(R.string.synchronous_success));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos stays null when the constructor throws, so close is attempted only for a stream
            // that was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
