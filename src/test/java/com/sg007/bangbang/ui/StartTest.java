/*
 * Launches the app through AppDriver against a fresh StubServer and checks the splash screen's
 * first-start work. That work covers the web pages unpacked into the cache, the stored client
 * version and the saved skill list. After a delay, control must pass to the login screen. A last
 * case destroys a splash screen straight after it is created.
 */
package com.sg007.bangbang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.PrefsUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Job 1: a fresh install's first start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freshInstallUnpacksLoadsCatalogAndOpensLogin() throws Exception {
        // try-with-resources closes the controller, destroying the activity, before the second
        // case builds its own.
        try (ActivityController<Activity> splash = AppDriver.launch()) {
            Activity activity = splash.get();
            assertTrue(activity instanceof SplashScreenActivity);
            assertTrue(new File(CacheDirUtil.getCachePath(activity), "index.html").exists());
            assertEquals(1, PrefsUtil.getInt(activity, "client_version"));
            assertEquals(3, SkillDatabase.getInstance(activity).getSkills().size());
            // No screen is started yet; the next one is launched only after the splash delay.
            assertNull(shadowOf(activity).peekNextStartedActivity());
            // 3000 ms of idle time lets the delayed start run.
            AppDriver.idleFor(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // The app closed while its first screen is still being created.
        Robolectric.buildActivity(SplashScreenActivity.class).create().destroy();
    }
}
