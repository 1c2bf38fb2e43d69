/*
 * Tests the profile tab, and the screens reached from it, as worker 13800000001 against a stub
 * server. It checks both what the app shows and stores in preferences and what the server then
 * records. Screens are kept as a stack in screens: open clicks a view, pauses the screen that
 * clicked and follows the activity it started, and closeScreens closes them newest first, which is
 * also how tests restart the app. Edits, uploads, skill changes and logout are checked on both
 * sides, often by polling, because the app's requests finish asynchronously.
 */
package com.sg007.bangbang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.bean.SubSkill;
import com.sg007.bangbang.ui.js.PersonAccountJsInterface;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Jobs 24 to 31: the profile tab and the screens it leads to, as worker 1. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The login phone for worker 1; it also keys the server's worker record and its verification
     * codes.
     */
    private static final String PHONE = "13800000001";

    private StubServer server;
    /**
     * Second stub server, started only by the server-switching test; otherwise it stays null,
     * hence the check in tearDown.
     */
    private StubServer other;
    /**
     * Open screens in the order they were started; index 0 is the main screen from setUp or from a
     * restart.
     */
    private final List<ActivityController<Activity>> screens = new ArrayList<ActivityController<Activity>>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        screens.add(AppDriver.startLoggedIn(server, PHONE));
    }

    @After
    public void tearDown() {
        closeScreens();
        server.stop();
        if (other != null) {
            other.stop();
        }
    }

    private void closeScreens() {
        // Newest first, so each screen closes before the one that opened it; the list is left
        // empty.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.remove(i).close();
        }
    }

    /** Clicks the view (0: none), pauses this screen and starts the one it started. */
    private Activity open(Activity from, int viewId) throws Exception {
        // viewId 0 is for screens already started another way, such as a bridge call,
        // startActivity or a logout.
        if (viewId != 0) {
            from.findViewById(viewId).performClick();
        }
        for (ActivityController<Activity> screen : screens) {
            // Matched by identity, so only the controller that owns from is paused.
            if (screen.get() == from) {
                screen.pause();
            }
        }
        screens.add(AppDriver.follow(from));
        // A short idle lets the new screen finish starting before the test reads it.
        AppDriver.idleFor(100);
        return screens.get(screens.size() - 1).get();
    }

    private Activity profileTab() {
        Activity main = screens.get(0).get();
        main.findViewById(R.id.controller_info_person_group).performClick();
        AppDriver.idleFor(100);
        return main;
    }

    /** The views' texts, or a score ring's score, joined by spaces. */
    private static String show(Activity activity, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View v = activity.findViewById(id);
            // A TextView gives its text; any other view is read through its progress field by
            // reflection, and the cast to Object makes append write that value's string form.
            sb.append(sb.length() > 0 ? " " : "").append(v instanceof TextView ? ((TextView) v).getText() : (Object) ReflectionHelpers.getField(v, "progress"));
        }
        return sb.toString();
    }

    private static String next(Activity activity) {
        // Takes the next started intent off the shadow's queue and compares only the class name of
        // its target.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void save(Activity activity, String value) {
        ((TextView) activity.findViewById(R.id.person_information_set)).setText(value);
        // The title's right text is the save action; its effect is checked through toasts,
        // preferences and the server.
        activity.findViewById(R.id.title_right_text).performClick();
    }

    private static void confirm(Activity activity, int arrayId) {
        // Taps the dialog button whose text is entry 1 of the given string array resource.
        AppDriver.tap(activity.getResources().getStringArray(arrayId)[1]);
    }

    /** The worker's sub-skill ids on the server, then those enabled in SkillDatabase. */
    private String skills() {
        StringBuilder sb = new StringBuilder();
        // Server side: each skill type's subSkills entries hold a skill object whose id is
        // appended with a trailing comma.
        for (JsonElement type : server.workerInfo(PHONE).getAsJsonArray("skills")) {
            for (JsonElement sub : type.getAsJsonObject().getAsJsonArray("subSkills")) {
                sb.append(sub.getAsJsonObject().getAsJsonObject("skill").get("id")).append(',');
            }
        }
        // A single space separates the server ids from the local ones, so with no skills on either
        // side the result is just one space.
        sb.append(' ');
        // Local side: every sub-skill of each type that SkillDatabase returns as enabled. Example:
        // "101,102,201, " means the server holds 101, 102 and 201 and the local database holds
        // none.
        for (Skill type : SkillDatabase.getInstance(AppDriver.context()).getEnabledSkills()) {
            for (SubSkill sub : type.getSubSkills()) {
                sb.append(sub.getId()).append(',');
            }
        }
        return sb.toString();
    }

    @Test
    public void job24ProfileTabShowsTheLoginsFigures() throws Exception {
        PrefsUtil.remove(AppDriver.context(), "person_info_service_quality_score"); // a reply without it
        Activity main = profileTab();
        // Figures are joined in the order of the ids given, which include the score views after
        // name, order count and income.
        assertEquals("张师傅 12 3560.00 4.8 4.9 4.7 5.0", show(main, R.id.person_name, R.id.person_order_received_times,
                R.id.person_income_money, R.id.person_total_scroll, R.id.personinfo_time_scroll,
                R.id.personinfo_service_attitude_scroll, R.id.personinfo_service_quality_scroll));
        main.findViewById(R.id.person_my_account).performClick();
        // next consumes each started intent, so each click is checked against its own screen.
        assertEquals(PersonAccountActivity.class.getName(), next(main));
        main.findViewById(R.id.person_personal_setting).performClick();
        assertEquals(PersonInfomationActivity.class.getName(), next(main));
    }

    @Test
    public void job25SettingsShowValuesAndStoreAnEditTheServerAccepts() throws Exception {
        PrefsUtil.remove(AppDriver.context(), "person_info_emergency"); // a reply without it
        Activity info = open(profileTab(), R.id.person_personal_setting);
        // The emergency contact removed above shows the unset placeholder, while the other fields
        // show the stored values.
        assertEquals("张师傅 13800000001 110101198001011234 未设置 13900000001", show(info, R.id.person_info_name,
                R.id.person_info_phone_number, R.id.person_info_card_number, R.id.person_info_emergency,
                R.id.person_info_emergency_phone_number));
        Activity set = open(info, R.id.person_info_emergency_phone_number);
        assertEquals("13900000001", show(set, R.id.person_information_set));
        // A number that is too short is refused with a format toast before anything is sent.
        save(set, "1390000");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        save(set, "13912345678");
        // Right after saving, the preference still holds the old number; the new one is stored
        // only after the server accepts it, which the wait below covers.
        assertEquals("13900000001", PrefsUtil.getString(set, "person_info_emergency_number"));
        assertTrue(AppDriver.waitFor(set::isFinishing));
        // The server value carries quotes because it is the string form of a JSON element.
        assertEquals("13912345678 \"13912345678\"", PrefsUtil.getString(set, "person_info_emergency_number") + " "
                + server.workerInfo(PHONE).get("emergencyContactPhone"));
        // A 17-digit card number, one digit shorter than the one shown, is refused.
        save(open(info, R.id.person_info_card_number), "11010119800101123");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /** Chooser, crop, then the upload; returns the bytes saved. */
    private static byte[] pick(Activity info, int viewId, String key) throws Exception {
        info.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(info);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Returning a file URI from the chooser makes the app start a crop of that same path.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.jpg"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP /sdcard/a.jpg", crop.getAction() + " " + crop.getData().getPath());
        int toasts = ShadowToast.shownToastCount();
        // The crop result carries a 16×12 bitmap under data; the app then saves, uploads and shows
        // a toast, so the test waits for a new toast.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)));
        assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        File file = new File(CacheDirUtil.getCacheDir(info), key + ".jpg");
        // The preference key names both the stored path and the file, for example icon_path and
        // icon_path.jpg in the cache directory.
        assertEquals(file.getAbsolutePath(), PrefsUtil.getString(info, key));
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void job26PicturesAreCroppedSavedUploadedAndSynced() throws Exception {
        Activity info = open(profileTab(), R.id.person_personal_setting);
        byte[] avatar = pick(info, R.id.person_info_icon_image, "icon_path");
        byte[] back = pick(info, R.id.person_info_card_back, "card_back_path");
        JsonObject worker = server.workerInfo(PHONE);
        // The server must serve exactly the saved bytes, at avatarFile for the avatar and at entry
        // 2 of authPicPaths for the card back.
        assertArrayEquals(avatar, AppDriver.fetch(worker.get("avatarFile").getAsString()));
        assertArrayEquals(back, AppDriver.fetch(worker.getAsJsonObject("authPicPaths").get("2").getAsString()));
        // Restarts the app: all screens close, and a new login runs against the same server, which
        // now holds the picture URLs.
        closeScreens();
        screens.add(AppDriver.startLoggedIn(server, PHONE));
        // info is finished but still serves as a Context for reading preferences.
        assertTrue(AppDriver.waitFor(() -> !PrefsUtil.getString(info, "person_info_icon_url").isEmpty()
                && !PrefsUtil.getString(info, "person_info_id_card_back_url").isEmpty()));
        // After the new login, the files at the stored paths must hold the same bytes as before.
        assertArrayEquals(avatar, Files.readAllBytes(new File(PrefsUtil.getString(info, "icon_path")).toPath()));
        assertArrayEquals(back, Files.readAllBytes(new File(PrefsUtil.getString(info, "card_back_path")).toPath()));
        // job 24: the profile tab's avatar comes from its file
        ImageView icon = (ImageView) profileTab().findViewById(R.id.person_icon);
        // A width of 16 matches the cropped bitmap, showing that the tab loaded its picture from
        // that file.
        assertEquals(16, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void job27LogoutClearsUserDataAndOpensLogin() throws Exception {
        // An avatar is uploaded first, so the server has one to return on the next login.
        byte[] avatar = pick(open(profileTab(), R.id.person_personal_setting), R.id.person_info_icon_image, "icon_path");
        closeScreens();
        screens.add(AppDriver.startLoggedIn(server, PHONE)); // the avatar's URL is stored
        assertTrue(AppDriver.waitFor(() -> !PrefsUtil.getString(AppDriver.context(), "person_info_icon_url").isEmpty()));
        Activity info = open(profileTab(), R.id.person_personal_setting);
        // Logout asks for confirmation, and entry 1 of account_logout is the button tapped.
        info.findViewById(R.id.person_info_logout).performClick();
        confirm(info, R.array.account_logout);
        AppDriver.idleFor(100);
        // Concatenating the token, the name and skills() checks all three at once: token and name
        // must be empty, the server still holds 101, 102 and 201, and the local skill database is
        // empty.
        assertEquals("101,102,201, ", PrefsUtil.getString(info, "cookie") + PrefsUtil.getString(info, "person_info_name") + skills());
        // After logout both the settings screen and main must be finishing.
        assertTrue(info.isFinishing() && screens.get(0).get().isFinishing());
        // Follows the screen that logout started, which must be the login screen.
        Activity login = open(info, 0);
        assertEquals(LoginActivity.class, login.getClass());
        // the same worker logs in again: the avatar is downloaded again
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        login.findViewById(R.id.login_get_code).performClick();
        // The code is created on the server, so the test waits for it and then types it in.
        assertTrue(AppDriver.waitFor(() -> server.lastCode(PHONE) != null));
        ((TextView) login.findViewById(R.id.login_vervify)).setText(server.lastCode(PHONE));
        login.findViewById(R.id.login_submit).performClick();
        File icon = new File(CacheDirUtil.getCacheDir(login), "icon_path.jpg");
        // The avatar file must appear again in the cache directory with the uploaded bytes.
        assertTrue(AppDriver.waitFor(icon::exists));
        assertArrayEquals(avatar, Files.readAllBytes(icon.toPath()));
    }

    @Test
    public void job28SkillsAreAddedEditedAndDeleted() throws Exception {
        // serviceScreen is kept so the list screen can be resumed after each screen opened from
        // it.
        Activity service = open(open(profileTab(), R.id.person_personal_setting), R.id.person_info_service_content);
        ActivityController<Activity> serviceScreen = screens.get(screens.size() - 1);
        ListView list = (ListView) service.findViewById(R.id.activity_person_information_service_list);
        assertEquals(2, list.getCount());
        // add: a work type, then its first sub-skill toggled on and saved
        Activity types = open(service, R.id.activity_person_information_add_service);
        ListView typeList = (ListView) types.findViewById(R.id.type_of_work_listview);
        // Position 2 of the work-type list is the type this test adds.
        assertEquals("墙面翻新", typeList.getItemAtPosition(2));
        typeList.performItemClick(null, 2, 2);
        // Clicking a type starts its sub-skills screen, which open follows with viewId 0.
        Activity subs = open(types, 0);
        ((ListView) subs.findViewById(R.id.type_of_work_detail_listview)).performItemClick(null, 0, 0);
        subs.findViewById(R.id.title_right_text).performClick();
        // Saving closes both the sub-skill screen and the work-type screen.
        assertTrue(AppDriver.waitFor(() -> subs.isFinishing() && types.isFinishing()));
        // The new sub-skill 301 must reach both the server and the local database.
        assertEquals("101,102,201,301, 101,102,201,301,", skills());
        serviceScreen.resume();
        // Resuming the service screen refreshes its list to three types.
        assertEquals(3, list.getCount());
        // edit opens that type's sub-skills
        AppDriver.idleFor(100);
        list.getChildAt(0).findViewById(R.id.activity_person_info_service_type_item_edit).performClick();
        // Edit on the first row opens that type's sub-skills, and the first one must carry the
        // name checked here.
        ListView edited = (ListView) open(service, 0).findViewById(R.id.type_of_work_detail_listview);
        assertEquals("水管维修", ((SubSkill) edited.getItemAtPosition(0)).getName());
        serviceScreen.resume();
        // delete asks, then sends the other types' ids; with none left the empty image shows
        for (String left : new String[] { "201,301,", "301,", "" }) {
            AppDriver.idleFor(100);
            list.getChildAt(0).findViewById(R.id.activity_person_info_service_type_item_delete).performClick();
            confirm(service, R.array.skill_delete);
            // Polled until the server ids and the local ids both equal left.
            assertTrue(AppDriver.waitFor(() -> skills().equals(left + " " + left)));
        }
        assertEquals(0, list.getCount());
        // With no types left the list is empty and its placeholder view is visible.
        assertEquals(View.VISIBLE, service.findViewById(R.id.activity_person_information_service_no).getVisibility());
    }

    @Test
    public void job29BillsPageAndABillsOrder() throws Exception {
        Activity account = open(profileTab(), R.id.person_my_account);
        WebView page = (WebView) account.findViewById(R.id.person_account_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The whole URL is compared, so the parameter order is fixed here.
        assertEquals("http://127.0.0.1:" + server.port() + "/apps/pages/personal_bills.html?appLoginToken="
                + PrefsUtil.getString(account, "cookie") + "&clientType=1&clientVersion=1&currentPage=1", url);
        AppDriver.assertReloads(account, page, R.id.person_account_refresh, R.id.person_account_error);
        ((PersonAccountJsInterface) shadowOf(page).getJavascriptInterface("personalBills")).gotoConfirmOrderPage("1005");
        WebView details = (WebView) open(account, 0).findViewById(R.id.order_detail_webview);
        assertTrue(shadowOf(details).getLastLoadedUrl().matches(".*/over_order_details.html\\?.*orderId=1005.*"));
    }

    @Test
    public void job30ServerPickerSwitchesAndLogsOut() throws Exception {
        // Port 0 lets the stub take a free port, which is read back through port().
        other = StubServer.start(0);
        Activity set = open(open(profileTab(), R.id.person_personal_setting), R.id.person_info_name);
        save(set, "###000***0");
        ((Spinner) set.findViewById(R.id.spinner)).setSelection(3);
        AppDriver.idleFor(100);
        TextView address = (TextView) set.findViewById(R.id.edittext_native_ip);
        // Choosing spinner entry 3 must show the custom address field.
        assertEquals(View.VISIBLE, address.getVisibility());
        address.setText("127.0.0.1:" + other.port());
        set.findViewById(R.id.button_native_ip).performClick();
        // An address without a scheme is refused with a toast, and the screen stays open.
        assertEquals("输入合格地址 false", ShadowToast.getTextOfLatestToast() + " " + set.isFinishing());
        address.setText("http://127.0.0.1:" + other.port());
        set.findViewById(R.id.button_native_ip).performClick();
        assertTrue(set.isFinishing() && PrefsUtil.getString(set, "cookie").isEmpty());
        Activity login = open(set, 0);
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        login.findViewById(R.id.login_get_code).performClick();
        // The code request must reach the new server and never the old one.
        assertTrue(AppDriver.waitFor(() -> other.lastCode(PHONE) != null));
        assertNull(server.lastCode(PHONE));
    }

    @Test
    public void job31GuideOpens() throws Exception {
        Activity main = screens.get(0).get();
        // GuideActivity is started directly, and open then follows it with viewId 0.
        main.startActivity(new Intent(main, GuideActivity.class));
        Activity guide = open(main, 0);
        // The guide's pager adapter is expected to have no pages in this setup.
        assertEquals(0, ((ViewPager) guide.findViewById(R.id.activity_guide_viewpager)).getAdapter().getCount());
    }
}
