/*
 * Stores an image fetched by an async HTTP request in the app's cache folder and records where it
 * went in shared preferences. On success, the bytes go to <cache>/<fileName>.jpg, the file's
 * absolute path is stored under the key fileName, and prefKey is then set to prefValue. On
 * failure, prefKey is removed.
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

class ImageDownloadResponseHandler extends AsyncHttpResponseHandler {
	private final String prefValue;
	private final String fileName;
	private final String prefKey;

	final SplashScreenActivity activity;
	
	ImageDownloadResponseHandler(SplashScreenActivity activity, String fileName, String prefKey,
			String prefValue) {
		this.activity = activity;
		this.fileName = fileName;
		this.prefKey = prefKey;
		this.prefValue = prefValue;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		FileOutputStream fos = null;
		
		try {
			File imgDestFolder = CacheDirUtil.getCacheDir(activity);
			if (!imgDestFolder.exists()) {
				// mkdir makes only the last folder level.
				imgDestFolder.mkdir();
			}
			// Example: fileName "icon_path" gives <cache>/icon_path.jpg, and a later download with
			// the same name overwrites it.
			File destImg = new File(imgDestFolder.getAbsolutePath() + "/" + fileName + ".jpg");
			fos = new FileOutputStream(destImg);
			fos.write(binaryData);
			fos.flush();
			PrefsUtil.putString(activity, fileName, destImg.getAbsolutePath());
			// prefKey is written only after the file and its path are stored, so it is set only
			// once the image is on disk.
			PrefsUtil.putString(activity, this.prefKey, this.prefValue);
			LogUtil.debug("SplashScreen", 
					fileName + activity.getString(R.string.synchronous_success));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including when write throws. I/O errors are only
			// printed, and the preference writes above are skipped in that case.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		LogUtil.debug("SplashScreen",
				fileName + activity.getString(R.string.synchronous_failure));
		// Dropping the remembered value means the stored and server values no longer match at a
		// later comparison, so the download can be tried again.
		PrefsUtil.remove(activity, prefKey);
	}
}
