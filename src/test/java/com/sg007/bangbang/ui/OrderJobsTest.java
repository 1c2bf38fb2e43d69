/*
 * Drives the logged-in app under Robolectric against a stub HTTP server and checks the order
 * screens end to end. Each test reads the URL a WebView was last asked to load, then fetches that
 * same URL from the stub server to check the page content. It calls the page's JavaScript bridge
 * objects directly, as the page script would. Bridge calls that start a screen go through open,
 * which pauses the caller and follows the started activity, so tests resume the earlier screen
 * before using it again. Order moves are confirmed by tapping a dialog button and then polling the
 * server's order status, because the app's requests finish asynchronously.
 */
package com.sg007.bangbang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sg007.bangbang.AppDriver.assertReloads;
import static com.sg007.bangbang.AppDriver.reloads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.js.AllOrdersInterface;
import com.sg007.bangbang.ui.js.BookOrdersInterface;
import com.sg007.bangbang.ui.js.NewOrdersInterface;
import com.sg007.bangbang.ui.js.OrderDetailFinishInterface;
import com.sg007.bangbang.ui.js.OrderDetailNewInterface;
import com.sg007.bangbang.ui.js.OrderDetailUnFinishInterface;
import com.sg007.bangbang.util.AppState;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.view.calendar.CalendarViewPagerAdapter;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 9 to 19: order tabs and details pages, the order moves, calls, push messages. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Fresh stub server per test; its order statuses and worker records are what the assertions
     * poll.
     */
    private StubServer server;
    /**
     * The logged-in main screen; open pauses it, so tests resume it before touching its views
     * again.
     */
    private ActivityController<Activity> main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The server must already be running, because the login for worker 13800000001 is made
        // against it.
        main = AppDriver.startLoggedIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        main.close();
        server.stop();
    }

    @Test
    public void job9NewOrdersTab() throws Exception {
        // The new-orders tab is showing from the start, so its WebView is read without clicking a
        // tab; the page must offer the cancel call for 1001 and must not contain 2001.
        WebView w = web(main, R.id.order_new_webview);
        assertPage(w, "s_new_orders", "currentPage=1", "newOrder.cancelOrder('1001')", "2001");
        assertReloads(main.get(), w, R.id.order_new_refresh, R.id.order_new_error);
    }

    @Test
    public void job10GiveUpFromList() throws Exception {
        WebView w = web(main, R.id.order_new_webview);
        // reloads reports whether the list WebView loaded again while the move ran; the move
        // itself returns only once the server marks 1001 as ignored.
        assertTrue(reloads(w, () -> move(() -> newOrders().cancelOrder("1001"), "放弃", "1001", "ignored")));
        // Fetching the unchanged list URL again shows that the server no longer lists the given-up
        // order.
        assertFalse(fetch(url(w)).contains("1001"));
    }

    /**
     * Native graphics mode makes drawing into a Bitmap produce real pixels, which the transparency
     * check further down reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job11BookedTabCalendar() throws Exception {
        // Clicking this group switches to the booked tab, whose page is loaded for today's date.
        main.get().findViewById(R.id.controller_order_all_group).performClick();
        WebView w = web(main, R.id.order_book_webview);
        Calendar c = Calendar.getInstance();
        assertPage(w, "s_book_orders", "bookDate=" + date(c), "1003 服务中", "1001");
        assertReloads(main.get(), w, R.id.order_book_refresh, R.id.order_book_error);
        ((BookOrdersInterface) bridge(w, "bookOrder")).selectTimeOrder();
        // selectTimeOrder is the bridge call that opens the calendar, which must then be on
        // screen.
        View calendar = main.get().findViewById(R.id.order_book_calendar);
        assertTrue(calendar.isShown());
        ViewPager pager = main.get().findViewById(R.id.calendars);
        // The title check below expects item 3 to show next month, because c is moved to the 1st
        // of next month before the comparison.
        pager.setCurrentItem(3);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, hence the +1; the title views must hold the year and the
        // month number without padding.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1), text(R.id.order_book_year) + "-" + text(R.id.order_book_month));
        View[] views = ((CalendarViewPagerAdapter<?>) pager.getAdapter()).getViews();
        // Until layout has run, the month view's width is 0 and so is the cell size computed
        // below.
        AppDriver.waitFor(() -> views[3].getWidth() > 0);
        // The grid has 6 rows and 7 columns of square cells, so the cell side is the smaller of
        // the two fits; tapping at 3.5 and 2.5 cells hits the centre of column 3, row 2, counted
        // from zero.
        int cell = Math.min(views[3].getHeight() / 6, views[3].getWidth() / 7);
        tap(views[3], cell * 3.5f, cell * 2.5f);
        // The tap must load the page for the picked day and hide the calendar; that page must not
        // show 1003, which today's page listed.
        assertPage(w, "s_book_orders", "bookDate=" + date(rowTwoColumnThree(c)), "bookOrder.selectTimeOrder()", "1003");
        assertFalse(calendar.isShown());
        // Paging on, the view that showed this month shows month + 5 and marks no day; the tapped
        // view moves to month + 6, and the same tap there picks that month's day.
        for (int item = 4; item <= 8; item++) {
            pager.setCurrentItem(item);
        }
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 5);
        // later is today moved five months on; Calendar.add clamps the day if that month is
        // shorter, and day is the date whose cell is checked.
        int day = later.get(Calendar.DAY_OF_MONTH);
        later.set(Calendar.DAY_OF_MONTH, 1);
        int first = later.get(Calendar.DAY_OF_WEEK) - 1;
        // Same grid rule as rowTwoColumnThree: day 1 sits at position first, with Sunday's 0 moved
        // to 7. Example: a month starting on a Tuesday gives DAY_OF_WEEK 3, first 2, and day 10
        // lands at position 11, which is row 1, column 4.
        int position = (first == 0 ? 7 : first) + day - 1;
        // The view that showed this month is drawn into a bitmap, and a pixel 0.2 of a cell below
        // the top of that day's cell is read; alpha 0 means nothing was painted there.
        Bitmap drawn = Bitmap.createBitmap(views[2].getWidth(), views[2].getHeight(), Bitmap.Config.ARGB_8888);
        views[2].draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel((int) (cell * (position % 7 + 0.5)), (int) (cell * (position / 7 + 0.2)))));
        // Same tap point as before, now on the view that paging has moved to month + 6.
        tap(views[3], cell * 3.5f, cell * 2.5f);
        // c still holds the day picked by the first tap, in next month; five months on is month +
        // 6, and rowTwoColumnThree resets it to that month's row 2, column 3 day.
        c.add(Calendar.MONTH, 5);
        // An empty hasNot means only the URL and the bridge call are checked on this page.
        assertPage(w, "s_book_orders", "bookDate=" + date(rowTwoColumnThree(c)), "bookOrder.selectTimeOrder()", "");
    }

    private static void tap(View v, float x, float y) {
        // The coordinates are relative to this view, because the events are dispatched to it
        // directly and not through the window.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The day in row 2, column 3 of the month grid that starts at c's month. */
    private static Calendar rowTwoColumnThree(Calendar c) {
        // c is changed in place and also returned, so a caller that keeps using c sees the picked
        // day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Day 1 sits at position first, with a Sunday start moved to 7 so row 0 then holds only
        // the previous month; position 2 × 7 + 3 = 17 therefore holds day 18 − first. Example: a
        // month starting on a Wednesday has DAY_OF_WEEK 4, first 3, so the picked day is the 15th.
        c.set(Calendar.DAY_OF_MONTH, 18 - (first == 0 ? 7 : first));
        return c;
    }

    @Test
    public void job12AllOrdersOpenBookedOrFinishedDetails() throws Exception {
        // Order 1004, opened through the booked route, lands on the no_order_details page, whose
        // bridge offers activating for it.
        try (ActivityController<Activity> d = openTaken("1004")) {
            assertPage(web(d, R.id.order_detail_webview), "no_order_details", "orderId=1004", "detail.activating('1004')", "");
        }
        // open paused main, so it is resumed before its views are used again.
        main.resume();
        WebView all = web(main, R.id.order_all_webview);
        // The all-orders list must offer the finished-details call for 1005 and must not list
        // 1001.
        assertPage(all, "s_order_list", "currentPage=1", "orderList.gotoOrderDetailFinish('1005')", "1001");
        assertReloads(main.get(), all, R.id.order_all_refresh, R.id.order_all_error);
        try (ActivityController<Activity> d = open(main, () -> ((AllOrdersInterface) bridge(all, "orderList")).gotoOrderDetailFinish("1005"))) {
            WebView w = web(d, R.id.order_detail_webview);
            assertPage(w, "over_order_details", "orderId=1005", "1005 已完成", "");
            // A finished order opens over_order_details, and its detail bridge is the
            // finished-order type rather than the unfinished type that detail casts to.
            assertTrue(bridge(w, "detail") instanceof OrderDetailFinishInterface);
        }
    }

    @Test
    public void job13NewOrderDetails() throws Exception {
        try (ActivityController<Activity> d = open(main, () -> newOrders().gotoOrderDetailPage("1001"))) {
            WebView w = web(d, R.id.order_detail_webview);
            assertPage(w, "s_order_details", "orderId=1001", "detail.confirmOrder()", "");
            assertReloads(d.get(), w, R.id.order_detail_refresh, R.id.order_detail_error);
            // Posting the refresh event on the default EventBus must also reload the details page,
            // without using the refresh control.
            assertTrue(reloads(w, () -> EventBus.getDefault().post(new OrderEvent(EventConfig.ORDER_REFRESH))));
        }
    }

    @Test
    public void job14AcceptNewOrder() throws Exception {
        // The Consumer chooses which bridge method the details page calls; the button text and the
        // expected server status must match that choice.
        decideNewOrder(OrderDetailNewInterface::confirmOrder, "接单", "booked");
    }

    @Test
    public void job15GiveUpFromDetails() throws Exception {
        decideNewOrder(OrderDetailNewInterface::cancelOrder, "放弃", "ignored");
    }

    @Test
    public void job16CallCustomerAndServiceCentre() throws Exception {
        try (ActivityController<Activity> d = openTaken("1003")) {
            // callPhone opens a call dialog; assertCall taps its button and checks the intent that
            // was started.
            detail(d).callPhone("13700000003");
            assertCall(d.get(), "13700000003");
        }
        // openTaken left main paused, so it is resumed before its tab bar is clicked.
        main.resume();
        main.get().findViewById(R.id.controller_callcentre_group).performClick();
        // The service centre number comes from the app's string resource, not from the server.
        assertCall(main.get(), main.get().getString(R.string.service_number));
    }

    @Test
    public void job17SignInHangActivateFinish() throws Exception {
        try (ActivityController<Activity> d = openTaken("1002")) {
            OrderDetailUnFinishInterface page = detail(d);
            // Only sign-in is checked for a page reload; each later move waits for the server
            // status to change, in the order inService, hung, inService, finished.
            assertTrue(reloads(web(d, R.id.order_detail_webview), () -> move(() -> page.signIn("1002"), "签到", "1002", "inService")));
            move(() -> page.hang("1002"), "挂起", "1002", "hung");
            move(() -> page.activating("1002"), "激活", "1002", "inService");
            move(() -> page.finish("1002"), "完成", "1002", "finished");
            // The details URL stays the same, so fetching it again returns the server's finished
            // version of the page.
            assertTrue(fetch(url(web(d, R.id.order_detail_webview))).contains("1002 已完成"));
            // The stored figures are updated asynchronously after finishing, so the count is
            // polled; the stored total profit must then equal the server's totalIncome as a
            // string.
            assertTrue(AppDriver.waitFor(() -> "13".equals(PrefsUtil.getString(d.get(), "person_info_receive_order_times"))));
            assertEquals(server.workerInfo("13800000001").get("totalIncome").getAsString(), PrefsUtil.getString(d.get(), "person_info_total_profit"));
        }
    }

    @Test
    public void job18CancelWithReasonAndRebook() throws Exception {
        try (ActivityController<Activity> d = openTaken("1003");
                ActivityController<Activity> c = open(d, () -> detail(d).cancelOrder("1003"))) {
            // Confirming with nothing picked must be refused with the cancel_reason toast, and the
            // test keeps using the same reason screen afterwards.
            pickReason(c, -1);
            assertEquals(c.get().getString(R.string.cancel_reason), ShadowToast.getTextOfLatestToast());
            ((ListView) c.get().findViewById(R.id.activity_order_cancel_reason_list)).performItemClick(null, 3, 3);
            ((EditText) c.get().findViewById(R.id.activity_order_cancel_reason_other)).setText("客户搬家");
            pickReason(c, 2); // the typed text hides and is not the reason
            // The reason screen finishes after the cancel goes through; this happens
            // asynchronously, so it is polled.
            assertTrue(AppDriver.waitFor(c.get()::isFinishing));
            WebView w = web(d, R.id.order_detail_webview);
            // Resuming the details screen must reload its page, which then shows the picked preset
            // reason and not the typed text.
            assertTrue(reloads(w, () -> d.resume()));
            assertTrue(fetch(url(w)).contains("取消原因：无法联系客户"));
        }
        main.resume();
        WebView all = web(main, R.id.order_all_webview);
        try (ActivityController<Activity> d = open(main, () -> ((AllOrdersInterface) bridge(all, "orderList")).gotoOrderDetailBooked("1004"));
                ActivityController<Activity> c = open(d, () -> detail(d).comeBackOrder("1004"))) {
            ((EditText) c.get().findViewById(R.id.activity_order_cancel_reason_other)).setText("客户搬家");
            // Position 3 shows the free-text group, so the text typed beforehand becomes the
            // reason; in this flow both the details screen and the reason screen finish.
            pickReason(c, 3);
            assertTrue(AppDriver.waitFor(() -> d.get().isFinishing() && c.get().isFinishing()));
            assertTrue(fetch(url(web(d, R.id.order_detail_webview))).contains("取消原因：客户搬家"));
        }
        // Resuming main reloads the all-orders list, whose page must then show 1004 as cancelled.
        assertTrue(reloads(all, () -> main.resume()));
        assertTrue(fetch(url(all)).contains("1004 已取消"));
    }

    @Test
    public void job19PushReceiverGetsJPushActions() throws Exception {
        Context context = AppDriver.context();
        List<String> names = new ArrayList<>();
        // Each public field of JPushInterface is read statically, with get(null), and its value is
        // used as a broadcast action.
        for (Field action : JPushInterface.class.getFields()) {
            // The app's package name serves as both the category and the target package, and
            // exactly one receiver in the manifest must match each action.
            Intent push = new Intent((String) action.get(null)).addCategory(context.getPackageName()).setPackage(context.getPackageName());
            assertEquals(1, context.getPackageManager().queryBroadcastReceivers(push, 0).size());
            context.sendBroadcast(push);
            names.add(action.getName());
        }
        // idleFor lets the queued broadcasts be delivered before the logs are read.
        AppDriver.idleFor(0);
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("PushMessageReceiver").forEach(log -> logged.add(log.msg));
        // The receiver must log exactly once per action under its tag, in send order, with the
        // field's name as the message.
        assertEquals(names, logged);
    }

    /** Rule: a move the server refuses keeps the screen and shows the server's reason. */
    @Test
    public void refusedMovesKeepTheScreen() throws Exception {
        try (ActivityController<Activity> d = open(main, () -> newOrders().gotoOrderDetailPage("1001"))) {
            // meanwhile the worker takes the order on another phone
            fetch("http://127.0.0.1:" + server.port() + "/app/serOrder/serStatus/confirm.do?orderId=1001&appLoginToken="
                    + server.token("13800000001"));
            OrderDetailNewInterface page = newDetail(d);
            // Both moves must get the server's refusal text as a toast, while the details screen
            // stays open.
            refused(page::confirmOrder, "接单");
            refused(page::cancelOrder, "放弃");
            assertFalse(d.get().isFinishing());
        }
    }

    /** Rule: AppState's backToActivity, finishActivity and stop close the tracked screens they name. */
    @Test
    public void appStateClosesTheRightScreens() throws Exception {
        AppState state = AppState.getInstance();
        try (ActivityController<Activity> d = openTaken("1003");
                ActivityController<Activity> c = open(d, () -> detail(d).cancelOrder("1003"))) {
            // backToActivity finishes the reason screen above the details screen but leaves the
            // details screen open.
            state.backToActivity(OrderDetailsActivity.class);
            assertTrue(c.get().isFinishing() && !d.get().isFinishing());
            // open paused d, so d is resumed before a second reason screen is opened from it.
            d.resume();
            try (ActivityController<Activity> c2 = open(d, () -> detail(d).cancelOrder("1003"))) {
                // finishActivity closes only the named details screen and leaves the reason screen
                // opened from it; stop then closes that screen but not main.
                state.finishActivity(OrderDetailsActivity.class);
                assertTrue(d.get().isFinishing() && !c2.get().isFinishing());
                state.stop();
                assertTrue(c2.get().isFinishing() && !main.get().isFinishing());
            }
        }
    }

    /** The URL the app built for this page, and the server's page there: it has one text and not another. */
    private void assertPage(WebView w, String page, String param, String has, String hasNot) throws Exception {
        // Splitting on ? and & gives the base URL first and then each name=value pair, so the
        // order of the parameters does not matter.
        List<String> query = Arrays.asList(url(w).split("[?&]"));
        assertEquals("http://127.0.0.1:" + server.port() + "/apps/pages/" + page + ".html", query.get(0));
        // The token in the URL must equal the one stored under the cookie preference.
        String token = "appLoginToken=" + PrefsUtil.getString(AppDriver.context(), "cookie");
        assertTrue(url(w), query.containsAll(Arrays.asList("clientType=1", "clientVersion=1", token, param)));
        String html = fetch(url(w));
        // hasNot is checked only when it is non-empty, because every string contains the empty
        // string; the html is passed as the failure message.
        assertTrue(html, html.contains(has) && (hasNot.isEmpty() || !html.contains(hasNot)));
    }

    /** A bridge call that opens a screen: the caller pauses and the new screen runs. */
    private static ActivityController<Activity> open(ActivityController<Activity> from, Runnable call) throws Exception {
        // The call is expected to start an activity; the caller is paused before AppDriver.follow
        // picks up that activity, and it stays paused until the test resumes it.
        call.run();
        from.pause();
        return AppDriver.follow(from.get());
    }

    /** A taken order's details, opened from the all-orders page (booked tab, then the title's right text). */
    private ActivityController<Activity> openTaken(String id) throws Exception {
        main.get().findViewById(R.id.controller_order_all_group).performClick();
        // The booked tab's WebView must exist before the title's right text is clicked, which
        // switches to the all-orders list.
        web(main, R.id.order_book_webview);
        main.get().findViewById(R.id.title_right_text).performClick();
        WebView all = web(main, R.id.order_all_webview);
        // Opening from main leaves main paused for the caller to resume.
        return open(main, () -> ((AllOrdersInterface) bridge(all, "orderList")).gotoOrderDetailBooked(id));
    }

    /** Accepts or gives up new order 1001 in its details: the order moves, details close, the list reloads. */
    private void decideNewOrder(Consumer<OrderDetailNewInterface> call, String button, String state) throws Exception {
        WebView list = web(main, R.id.order_new_webview);
        try (ActivityController<Activity> d = open(main, () -> newOrders().gotoOrderDetailPage("1001"))) {
            // newDetail is looked up inside the lambda, once the details screen is already
            // showing.
            move(() -> call.accept(newDetail(d)), button, "1001", state);
            // The details screen finishes by itself after the move, so this is polled.
            assertTrue(AppDriver.waitFor(d.get()::isFinishing));
        }
        // Resuming main reloads the new-orders list, which must no longer contain 1001.
        assertTrue(reloads(list, () -> main.resume()));
        assertFalse(fetch(url(list)).contains("1001"));
    }

    /** A bridge call showing a confirm dialog, whose button moves the order on the server. */
    private void move(Runnable call, String button, String orderId, String state) {
        // The call shows a confirm dialog, and tapping its button by its text sends the move.
        call.run();
        AppDriver.tap(button);
        // The server status, not the UI, is the proof; it is polled because the request is
        // asynchronous.
        assertTrue(AppDriver.waitFor(() -> state.equals(server.orderStatus(orderId))));
    }

    private static void refused(Runnable call, String button) {
        // Counting toasts first lets the wait below detect a new toast even if an earlier one had
        // the same text.
        int shown = ShadowToast.shownToastCount();
        call.run();
        AppDriver.tap(button);
        assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() > shown));
        // Both the confirm and the give-up attempts expect this same text from the server.
        assertEquals("订单状态为已预约，不能进行此操作", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the server's cancel reasons, picks one (-1: none) and confirms. */
    private static void pickReason(ActivityController<Activity> c, int position) {
        ListView list = c.get().findViewById(R.id.activity_order_cancel_reason_list);
        // The server supplies four reasons, and waiting for them keeps the test from clicking an
        // empty list; only position 3 is expected to show the free-text group.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 4));
        if (position >= 0) {
            // The item id passed is the same as the position.
            list.performItemClick(null, position, position);
            assertEquals(position == 3, c.get().findViewById(R.id.activity_order_cancel_reason_group).isShown());
        }
        c.get().findViewById(R.id.activity_order_cancel_reason_confirm).performClick();
    }

    private static void assertCall(Activity a, String number) {
        // The dialog's button is tapped by its text; getNextStartedActivity then takes the started
        // intent off the shadow's queue.
        AppDriver.tap("呼叫");
        Intent call = shadowOf(a).getNextStartedActivity();
        // Action and number are compared as one string, so a failure message shows both.
        assertEquals(Intent.ACTION_CALL + " tel:" + number, call.getAction() + " " + call.getDataString());
    }

    private NewOrdersInterface newOrders() {
        return bridge(main.get().findViewById(R.id.order_new_webview), "newOrder");
    }

    private static OrderDetailNewInterface newDetail(ActivityController<Activity> d) {
        // The WebView is looked up without waiting, so the details screen must already be showing
        // it; detail waits through web instead.
        return bridge(d.get().findViewById(R.id.order_detail_webview), "detail");
    }

    private static OrderDetailUnFinishInterface detail(ActivityController<Activity> d) {
        return bridge(web(d, R.id.order_detail_webview), "detail");
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(WebView w, String name) {
        // Returns the object the page registered under that name; the unchecked cast takes effect
        // at the caller, so a wrong name or type fails there.
        return (T) shadowOf(w).getJavascriptInterface(name);
    }

    private static WebView web(ActivityController<Activity> a, int id) {
        // Polls until the view exists; the lookup afterwards returns it, or null if the wait ran
        // out.
        AppDriver.waitFor(() -> a.get().findViewById(id) != null);
        return a.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static String date(Calendar c) {
        // The same yyyy-MM-dd form that the bookDate parameter carries.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String url(WebView w) {
        // The last URL the app asked this WebView to load; pages are not rendered, so their
        // content is checked by fetching that URL.
        return shadowOf(w).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // Decoded as UTF-8 so the Chinese page text compares equal to the Java string literals.
        return new String(AppDriver.fetch(url), "UTF-8");
    }
}
