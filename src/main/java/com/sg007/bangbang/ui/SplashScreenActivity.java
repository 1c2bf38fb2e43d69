/*
 * Runs first-start setup on each resume and then routes onward. It records the version code and
 * unpacks the bundled html.zip when resource_version reads -1. It loads the bundled skill list
 * into SkillDatabase when database_version reads -1, marking each finished step in prefs. Finally
 * the handler gets message 1001 when no cookie is saved, or an auto-login starts and 1002 follows,
 * each after three seconds.
 */
package com.sg007.bangbang.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.config.DebugConfig;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.request.UserInfoRefreshRequest;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.RequestUtil;
import com.sg007.bangbang.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页面
 */
public class SplashScreenActivity extends BaseActivity {
	private int resourceVersion;
	private LinearLayout updatingLayout;

    @SuppressLint("HandlerLeak")
    private Handler handler = new SplashScreenHandler(this);


    SkillDatabase dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Debug builds set the stat app key; other builds turn off the stat service's debug
		// output.
		if (DebugConfig.DEBUG) {
			StatService.setAppKey("BAIDU_STAT_APP_KEY");
		} else {
			StatService.setDebugOn(false);
		}
        dbHelper = SkillDatabase.getInstance(this);
		appState.addActivity(this);
		initViews();
	}

	private void initViews() {
		updatingLayout = (LinearLayout) findViewById(R.id.splash_resource_updating);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

    /**
     * Package-visible, like downloadImage, for other classes in this package; the splash screen
     * finishes right after starting the target.
     */
    final void startActivityAndFinish(Class<?> activityClazz) {
        Intent intent = new Intent(this, activityClazz);
        startActivity(intent);
        finish();
    }

    final void downloadImage(String url, String fileName, String prefKey) {
        HttpUtils.get(this, url,
                            new ImageDownloadResponseHandler(this, fileName, prefKey, url));
    }

	private void checkVersions() {
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			PrefsUtil.putInt(this, "client_version", info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		resourceVersion = PrefsUtil.getInt(this, "resource_version");
		// Here -1 sends the flow through unzipResources, which runs the same database check
		// afterwards. So each branch reaches navigateNext unless unpacking throws.
		if (resourceVersion == -1) {
			unzipResources();
		} else {
            int dbVersion = PrefsUtil.getInt(this, "database_version");
            if (dbVersion == -1) {
                loadSkillData();
			} else {
				navigateNext();
			}
		}
	}

	private void unzipResources() {
		updatingLayout.setVisibility(View.VISIBLE);
		try {
			InputStream is = getResources().getAssets().open("html.zip");
			String destPath = CacheDirUtil.getCachePath(this) + "/html.zip";
			File file = new File(destPath);
			byte[] buffer = new byte[1024];
			FileOutputStream fos = new FileOutputStream(file);
			try {
				int length;
				while ((length = is.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				fos.flush();
			} finally {
				is.close();
				fos.close();
			}
			// The asset is first copied to a file because unzip takes a path. It is then unpacked
			// into the cache directory, given mode 777 recursively, and the copy is deleted before
			// resource_version is set to 1.
			ZipUtil.unzip(file.getPath(), CacheDirUtil.getCachePath(this));
			RequestUtil.chmod("-R 777", file.getPath());
			file.delete();
			PrefsUtil.putInt(this, "resource_version", 1);
            int dbVersion = PrefsUtil.getInt(this, "database_version");
            if (dbVersion == -1) {
                loadSkillData();
            } else {
                navigateNext();
            }
		} catch (IOException e) {
			// Any exception ends setup here after printing its trace, and resource_version stays
			// unset with nothing scheduled.
			e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

    private void loadSkillData() {
        try {
            InputStream is = getResources().getAssets().open("skill");

            // The buffer is sized by available() and filled by one read. The JSON's "data" field
            // is parsed with gson into a list and saved to the skill database.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            JSONObject jo = new JSONObject(json);
            String dataJson = jo.getString("data");

            Type type = new SkillListTypeToken(this).getType();
            List list = gson.fromJson(dataJson, type);
            dbHelper.saveSkills(list);

            // Set only after the save completes, so a failed read or parse leaves the skills to
            // load again on the next check.
            PrefsUtil.putInt(this, "database_version", 1);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug("SplashScreen", "原始数据读取异常");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.debug("SplashScreen", "json解析异常");
        }

        // Runs whether or not loading succeeded.
        navigateNext();

    }

    private void navigateNext() {
        String cookie = PrefsUtil.getString(this, "cookie");
        // A missing or empty cookie skips the auto-login.
        if (cookie == null || "".equals(cookie)) {
            handler.sendEmptyMessageDelayed(1001, 3000);
            return;
        }

        autoLogin();
        handler.sendEmptyMessageDelayed(1002, 3000);
    }

	private void autoLogin() {
        new UserInfoRefreshRequest(this)
                .send(this, new LoginResponseHandler(this, LoginEntity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		checkVersions();
	}

}
