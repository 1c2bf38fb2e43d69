/*
 * End-to-end tests of starting, logging in and logging out, each against a fresh StubServer that
 * knows the worker in PHONE. Screens are reached as the app reaches them: loginScreen launches
 * with no stored token and follows the splash, startLoggedIn stores a token first and lands on the
 * main screen. Requests finish on other threads, so results are awaited with waitFor, while
 * countdowns and delayed posts are moved along with idleFor. Assertions read the app's
 * preferences, SkillDatabase and cache directory, and query the server's own state for codes,
 * avatars and order statuses.
 */
package com.sg007.bangbang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.http.request.UserPicUpdateRequest;
import com.sg007.bangbang.ui.js.CommonJs;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 2 to 8: auto-login, the login screen, codes, login, leaving, forced logout, loading. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The server knows this worker; token, lastCode and workerInfo are looked up by it.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;
    private Context context;

    /**
     * A new server per test, with the app's singletons cleared, so no login or stored profile
     * carries over.
     */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        context = AppDriver.context();
    }

    @After
    public void tearDown() {
        // Stopping releases the port before the next test starts another server.
        server.stop();
    }

    /** The login screen as a fresh start reaches it. */
    private ActivityController<Activity> loginScreen() throws Exception {
        // With no token stored, the splash is expected to hand off to LoginActivity within the
        // three idle seconds.
        ActivityController<Activity> splash = AppDriver.launch();
        AppDriver.idleFor(3000);
        return AppDriver.follow(splash.get());
    }

    /** Uploads an avatar with the app's own request; returns the URL the server serves it under. */
    private String uploadAvatar(byte[] bytes) throws Exception {
        // The file sits in the app's cache dir, so the request uploads real bytes from disk.
        File file = new File(context.getCacheDir(), "upload.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The upload is sent as this worker, so a valid token is stored first.
        PrefsUtil.putString(context, "cookie", server.token(PHONE));
        // A one-element array lets the anonymous handler set the flag, since captured locals must
        // be effectively final.
        final boolean[] done = new boolean[1];
        new UserPicUpdateRequest(context, file, "1", "").send(context, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                done[0] = true;
            }

            // A failure leaves the flag false, so waitFor gives up after ten seconds and the
            // assertion fails.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            }
        });
        assertTrue(AppDriver.waitFor(() -> done[0]));
        // The server's worker record names the file it now serves as the avatar.
        return server.workerInfo(PHONE).get("avatarFile").getAsString();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void autoLoginStoresProfileSkillsAndChangedAvatar() throws Exception {
        // Uploading first gives the server an avatar the app has not stored, so the auto-login
        // must download it.
        uploadAvatar("avatar".getBytes());
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, PHONE)) {
            assertTrue(main.get() instanceof MainActivity);
            assertEquals("张师傅", PrefsUtil.getString(context, "person_info_name"));
            assertEquals("12", PrefsUtil.getString(context, "person_info_receive_order_times"));
            // Two skill types with enabled sub-skills are expected once the profile refresh is
            // stored.
            assertEquals(2, SkillDatabase.getInstance(context).getEnabledSkills().size());
            File icon = new File(CacheDirUtil.getCachePath(context), "icon_path.jpg");
            // The download finishes on another thread, so the test waits for the file, then
            // compares its bytes with those uploaded.
            assertTrue(AppDriver.waitFor(icon::exists));
            assertEquals("avatar", new String(Files.readAllBytes(icon.toPath())));
        }
    }

    @Test
    public void noticeDialogOkOpensTheDownloadLink() throws Exception {
        try (ActivityController<Activity> login = loginScreen()) {
            assertTrue(login.get() instanceof LoginActivity);
            // A fresh start shows this notice over the login screen; its positive button must open
            // a second dialog whose message is an http link.
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("温馨提示", shadowOf(notice).getTitle());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Looper time lets the second dialog be posted and shown.
            AppDriver.idleFor(100);
            AlertDialog link = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(link != notice && link.isShowing());
            assertTrue(shadowOf(link).getMessage().toString().startsWith("http://"));
        }
    }

    @Test
    public void getCodeChecksPhoneCountsDownAndReenablesOnRefusal() throws Exception {
        try (ActivityController<Activity> controller = loginScreen()) {
            LoginActivity login = (LoginActivity) controller.get();
            Button getCode = login.findViewById(R.id.login_get_code);
            // A seven-digit number fails the phone check: a toast appears and the button stays
            // enabled, so nothing was sent.
            type(login, R.id.login_phone, "1380000");
            getCode.performClick();
            assertEquals(login.getString(R.string.phone_number_not_conform_rules), ShadowToast.getTextOfLatestToast());
            assertTrue(getCode.isEnabled());

            // A well-formed but unregistered number disables the button while the request runs and
            // enables it again after the refusal.
            type(login, R.id.login_phone, "13900000009");
            getCode.performClick();
            assertFalse(getCode.isEnabled());
            assertTrue(AppDriver.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(getCode.isEnabled());

            type(login, R.id.login_phone, PHONE);
            getCode.performClick();
            // Once the server has issued a code, one second of looper time moves the countdown to
            // 59s and the button stays disabled.
            assertTrue(AppDriver.waitFor(() -> server.lastCode(PHONE) != null));
            AppDriver.idleFor(1000);
            assertFalse(getCode.isEnabled());
            assertEquals("59s重发", getCode.getText().toString());
        }
    }

    @Test
    public void loginWithTheSentCodeStoresProfileAndOpensMain() throws Exception {
        try (ActivityController<Activity> controller = loginScreen()) {
            LoginActivity login = (LoginActivity) controller.get();
            type(login, R.id.login_phone, PHONE);
            login.findViewById(R.id.login_get_code).performClick();
            assertTrue(AppDriver.waitFor(() -> server.lastCode(PHONE) != null));

            // The wrong code is chosen to differ from the sent one whatever the server issued.
            type(login, R.id.login_vervify, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
            login.findViewById(R.id.login_submit).performClick();
            assertTrue(AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
            // A wrong code keeps the login screen open.
            assertFalse(login.isFinishing());

            type(login, R.id.login_vervify, server.lastCode(PHONE));
            login.findViewById(R.id.login_submit).performClick();
            // The right code finishes the login screen, starts MainActivity and stores the token,
            // profile and skills.
            assertTrue(AppDriver.waitFor(login::isFinishing));
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertFalse(PrefsUtil.getString(context, "cookie").isEmpty());
            assertEquals("张师傅", PrefsUtil.getString(context, "person_info_name"));
            assertEquals(2, SkillDatabase.getInstance(context).getEnabledSkills().size());
        }
    }

    @Test
    public void imageSyncSkipsAnUnchangedUrl() throws Exception {
        String url = uploadAvatar("avatar".getBytes());
        // Storing the server's avatar URL as the known one before start means the sync finds no
        // change.
        PrefsUtil.putString(context, "person_info_icon_url", url);
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, PHONE)) {
            // Half a second lets any download start; nothing may be stored under icon_path nor
            // written to icon_path.jpg.
            AppDriver.idleFor(500);
            assertEquals("", PrefsUtil.getString(context, "icon_path"));
            assertFalse(new File(CacheDirUtil.getCachePath(context), "icon_path.jpg").exists());
        }
    }

    /**
     * The first Back only shows the exit tip and keeps the activity; a second Back, with no time
     * advanced between them, finishes it.
     */
    private static void backTwice(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        try (ActivityController<Activity> login = loginScreen()) {
            backTwice(login.get());
        }
        // The same two-press rule is checked on the main screen after a login.
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, PHONE)) {
            backTwice(main.get());
        }
    }

    @Test
    public void http901LogsOut() throws Exception {
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, PHONE)) {
            // The stale token is expected to draw the 901 reply that forces a logout.
            PrefsUtil.putString(context, "cookie", "stale");
            WebView page = main.get().findViewById(R.id.order_new_webview);
            ((com.sg007.bangbang.ui.js.NewOrdersInterface) shadowOf(page).getJavascriptInterface("newOrder")).cancelOrder("1001");
            AppDriver.idleFor(100);
            // Picks the second entry of order_give_up in the dialog the cancel opened, which sends
            // the request.
            AppDriver.tap(context.getResources().getStringArray(R.array.order_give_up)[1]);
            assertTrue(AppDriver.waitFor(main.get()::isFinishing));
            assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", PrefsUtil.getString(context, "cookie"));
            assertEquals("", PrefsUtil.getString(context, "person_info_name"));
            // The order is still new, so the refused cancel changed nothing on the server.
            assertEquals("new", server.orderStatus("1001"));
        }
    }

    @Test
    public void pageExpiredLogsOut() throws Exception {
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, PHONE)) {
            WebView page = main.get().findViewById(R.id.order_new_webview);
            ((CommonJs) shadowOf(page).getJavascriptInterface("newOrder")).expired("");
            // The page's expired callback logs out as a 901 does: the screen finishes,
            // LoginActivity starts and the token is cleared.
            AppDriver.idleFor(100);
            assertTrue(main.get().isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", PrefsUtil.getString(context, "cookie"));
        }
    }

    @Test
    public void loadingDialogShowsWhileARequestRuns() throws Exception {
        try (ActivityController<Activity> controller = loginScreen()) {
            LoginActivity login = (LoginActivity) controller.get();
            type(login, R.id.login_phone, PHONE);
            login.findViewById(R.id.login_get_code).performClick();
            // Waiting for the sent toast means the reply has been handled; by then the loading
            // dialog must have been shown and dismissed again.
            assertTrue(AppDriver.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
            assertNotNull(server.lastCode(PHONE));
            assertTrue(ShadowDialog.getShownDialogs().contains(login.loadingDialog));
            assertFalse(login.loadingDialog.isShowing());
        }
    }
}
