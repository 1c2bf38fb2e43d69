/*
 * Shared helper for picking an image, cropping it with the system crop action, and turning a
 * returned Uri into a file path. The caller's onActivityResult must tell the picker request codes
 * 0 and 1 apart from whatever code it passes to crop.
 */
package com.sg007.bangbang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

/**
 * 选图与裁剪
 */
public class ImagePicker {

    private static ImagePicker instance;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * 选图：4.4以下用图库（请求码0），否则用文件选择（请求码1）
     */
    public void showPicker(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, null), 1);
        }
    }

    /**
     * 系统裁剪，结果图片在返回的"data"中
     */
    public void crop(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        // The crop result arrives in the caller's onActivityResult under the requestCode given
        // here.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uri转文件路径
     */
    public String getPath(Context context, Uri uri) {
        // A file Uri already carries its path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme is queried for the DATA column. A null cursor or no rows gives a null
        // path, so callers must handle null.
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
