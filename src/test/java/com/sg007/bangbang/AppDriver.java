/*
 * Static helpers shared by the Robolectric tests: startServer clears kept singletons and points
 * the app's HTTP host at a fresh StubServer, launch and follow start activities from intents as
 * the system would, and waitFor and idleFor drive the paused main looper so callbacks and delayed
 * messages run. Tests call startServer before anything else touches those singletons;
 * startLoggedIn combines a stored token, the launch and follow to reach the main screen.
 */
package com.sg007.bangbang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.sg007.bangbang.http.HttpConstants;
import com.sg007.bangbang.http.HttpConstants.ServerEnvironmentEnum;
import com.sg007.bangbang.util.PrefsUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Test helper: runs the app as its host does, against the stand-in server.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in server on a free port and points the app at it as the server picker does. */
    public static StubServer startServer() throws Exception {
        reset("com.sg007.bangbang.util.PrefsUtil", "prefs");
        reset("com.sg007.bangbang.account.SkillDatabase", "instance");
        reset("com.sg007.bangbang.util.AppState", "instance");
        StubServer server = StubServer.start(0);
        HttpConstants.serverEnvironment = ServerEnvironmentEnum.TEST;
        // The base URL is built from the port the server actually bound, so the app's requests go
        // to this server over loopback.
        HttpConstants.switchEnvironment(ServerEnvironmentEnum.NATIVEDEBUG, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Singletons outlive a test in Robolectric's sandbox; each test starts from a fresh install. */
    private static void reset(String className, String fieldName) throws Exception {
        // getDeclaredField also finds private fields; the field must be static, since set(null,
        // ...) passes no instance, and a missing class or field throws.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Wall-clock time is used because work on other threads does not advance with the paused
        // looper's clock; a condition that is already true returns at once without idling.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // idle() runs only tasks already due; the short sleep gives other threads time to post
            // their results before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** Lets the delayed messages of the next milliseconds run. */
    public static void idleFor(long millis) {
        // Unlike idle(), this moves the looper's clock forward, so postDelayed work falling within
        // the span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the button with this text in the dialog shown last. */
    public static void tap(String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // the first matching Button is clicked even if its label is longer.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // With no matching Button, get() throws NoSuchElementException; with no dialog ever shown,
        // the line above throws NullPointerException.
        found.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
    }

    /** The body the server answers for this URL. */
    public static byte[] fetch(String url) throws Exception {
        // openStream sends a plain GET; try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Starts the launcher screen that the manifest names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        Context context = context();
        // The intent is the manifest's MAIN/LAUNCHER activity; setup() takes it through create,
        // start and resume and makes it visible.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> clazz = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    /**
     * Starts the app with the worker's token stored, as after a login: the splash refreshes the
     * profile, then opens the main screen, which is returned.
     */
    public static ActivityController<Activity> startLoggedIn(StubServer server, String phone) throws Exception {
        PrefsUtil.putString(context(), "cookie", server.token(phone));
        ActivityController<Activity> splash = launch();
        // A non-empty stored name shows the splash's profile request has finished and been saved.
        waitFor(() -> !PrefsUtil.getString(context(), "person_info_name").isEmpty());
        // Advancing three seconds lets delayed work the splash posted run, so the next screen's
        // intent is queued before follow reads it.
        idleFor(3000);
        return follow(splash.get());
    }

    /** Starts the screen that the given one started last, as Android would; null when none. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<Activity> clazz = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity is built from the captured intent itself, so it receives the same extras.
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    /** Pull to refresh and the error view's retry each load the page again; the retry shows the page. */
    public static void assertReloads(Activity a, WebView w, int refresh, int error) throws Exception {
        // The refresh id must name a SwipeRefreshLayout whose listener is already set, or the call
        // below throws.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what the pull gesture calls
        pull.setAccessible(true);
        assertTrue(reloads(w, ((SwipeRefreshLayout.OnRefreshListener) pull.get(a.findViewById(refresh)))::onRefresh));
        String url = shadowOf(w).getLastLoadedUrl();
        WebViewClient client = shadowOf(w).getWebViewClient();
        // A connect error followed by the page finishing must leave the error view showing.
        client.onReceivedError(w, WebViewClient.ERROR_CONNECT, "offline", url);
        client.onPageFinished(w, url);
        View errorView = a.findViewById(error);
        assertTrue(errorView.isShown());
        // After the retry reloads, a page finishing with no error must hide the error view again.
        assertTrue(reloads(w, errorView::performClick));
        client.onPageFinished(w, url);
        assertFalse(errorView.isShown());
    }

    /** Runs the action and tells whether it made the web view load its page again. */
    public static boolean reloads(WebView w, Runnable action) {
        // Loading about:blank first makes the last URL differ, so a later match proves the action
        // loaded the old URL again; a web view that has loaded nothing gives a null url and the
        // check throws.
        String url = shadowOf(w).getLastLoadedUrl();
        w.loadUrl("about:blank");
        action.run();
        return waitFor(() -> url.equals(shadowOf(w).getLastLoadedUrl()));
    }
}
