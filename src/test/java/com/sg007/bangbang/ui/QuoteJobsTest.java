/*
 * Drives the app's quote screens through Robolectric against a StubServer started fresh for each
 * test. Each test logs in, opens a taken order's details from the all-orders page, and then calls
 * the page's JavaScript bridge methods directly, as the page's buttons would. Every screen opened
 * along the way is recorded so that tearDown can close them, the topmost first. The shared details
 * controller lets assertBackOnDetails check that closing a quote screen makes the details reload.
 * Results are checked both on screen and in the quote the server then holds.
 */
package com.sg007.bangbang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.R;
import com.sg007.bangbang.ui.js.AllOrdersInterface;
import com.sg007.bangbang.ui.js.OrderDetailUnFinishInterface;
import com.sg007.bangbang.ui.js.RenovateQuoteInterface;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 20 to 23: the quote screens, reached from a taken order's details. */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    private StubServer server;
    /**
     * Every controller opened, in opening order; tearDown walks it from the end, so a screen is
     * always closed before the one beneath it.
     */
    private final List<ActivityController<Activity>> screens = new ArrayList<ActivityController<Activity>>();
    /**
     * Set by details(); the later steps and assertBackOnDetails read it, so each test must call
     * details() first.
     */
    private ActivityController<Activity> details;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        // needRefresh is static, so it outlives this test's activities; clearing it keeps one
        // test's reload flag out of the next.
        OrderDetailsActivity.needRefresh = false;
        server.stop();
    }

    /** The screen the given one started, over it as Android shows it (the given one paused). */
    private ActivityController<Activity> next(ActivityController<Activity> from) throws Exception {
        // Pausing first matches the lifecycle Android gives a screen that another one covers;
        // tests later resume it by hand to act as the return to it.
        from.pause();
        ActivityController<Activity> screen = AppDriver.follow(from.get());
        screens.add(screen);
        return screen;
    }

    /** Logged in, all orders, the order's details button; returns the details page's bridge. */
    private OrderDetailUnFinishInterface details(String orderId) throws Exception {
        // 13800000001 must be a seeded worker's phone, since the StubServer refuses login codes
        // for any other number.
        ActivityController<Activity> main = AppDriver.startLoggedIn(server, "13800000001");
        screens.add(main);
        main.get().findViewById(R.id.title_right_text).performClick();
        // The all-orders WebView is looked up only once it is in the view tree, so the test waits
        // for it before fetching its bridge.
        AppDriver.waitFor(() -> main.get().findViewById(R.id.order_all_webview) != null);
        WebView list = main.get().findViewById(R.id.order_all_webview);
        ((AllOrdersInterface) shadowOf(list).getJavascriptInterface("orderList")).gotoOrderDetailBooked(orderId);
        // gotoOrderDetailBooked started the details activity; next() pauses the main screen and
        // brings that activity up.
        details = next(main);
        WebView page = details.get().findViewById(R.id.order_detail_webview);
        // "detail" is the name the StubServer's order pages call this bridge by.
        OrderDetailUnFinishInterface bridge = (OrderDetailUnFinishInterface) shadowOf(page).getJavascriptInterface("detail");
        // Robolectric's WebView runs no JavaScript, so the page's own closing dataLoadedComplete
        // call is made here by hand.
        bridge.dataLoadedComplete();
        return bridge;
    }

    /** The quote screen closed back to the details, which reload their page on coming back. */
    private void assertBackOnDetails() {
        // Closing the quote screen has set the flag, but the details are still paused, so nothing
        // has reloaded and the bar is still hidden.
        assertTrue(OrderDetailsActivity.needRefresh);
        WebView page = details.get().findViewById(R.id.order_detail_webview);
        View progress = details.get().findViewById(R.id.webview_progressbar);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // the page's next load runs its clients
        // Resuming the details is what must consume the flag and start a new load.
        details.resume();
        AppDriver.idleFor(0);
        // Flag cleared and progress bar shown again: the resume began the reload.
        assertFalse(OrderDetailsActivity.needRefresh);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    /** The view showing this text under root (depth first), or null. */
    private static TextView find(View root, String text) {
        // contentEquals compares against any CharSequence, so text held with spans on the view
        // still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The loop runs only for ViewGroups; children are searched in order and the first match
        // wins, so with repeated texts the earliest in the tree is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException when the id is not a TextView and NullPointerException when it
        // is not on screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reviseQuoteEditsCountsAndCostsAndSendsIt() throws Exception {
        // The StubServer's details page shows reviseTellPrice only for an in-service order that
        // already has a quote, so order 1003 must be in that state.
        details("1003").reviseTellPrice("1003");
        Activity quote = next(details).get();
        ListView rows = quote.findViewById(R.id.quote_price_listview);
        // The two rows of the quote the server already holds for 1003.
        assertTrue(AppDriver.waitFor(() -> rows.getChildCount() == 2));
        assertEquals("185.00", text(quote, R.id.quote_price_total));
        rows.getChildAt(0).findViewById(R.id.quote_price_wage_plus).performClick(); // labour 30 x 2
        rows.getChildAt(1).findViewById(R.id.quote_price_stuff_sub).performClick(); // materiel 15 x 1
        AppDriver.idleFor(0);
        // 185 + 30 for the added labour unit - 15 for the removed materiel unit = 200, so row 1's
        // materiel count was 2 before the click.
        assertEquals("200.00", text(quote, R.id.quote_price_total));
        EditText count = rows.getChildAt(1).findViewById(R.id.quote_price_stuff_number);
        // Focus is given before typing, as a user's tap would.
        count.requestFocus();
        count.setText("3"); // materiel 15 x 3
        AppDriver.idleFor(0);
        // 200 - 15 (materiel at 1) + 45 (materiel at 3) = 230.
        assertEquals("230.00", text(quote, R.id.quote_price_total));
        ((EditText) quote.findViewById(R.id.activity_quote_price_wage)).setText("25");
        ((EditText) quote.findViewById(R.id.activity_quote_price_stuff)).setText(".");
        // "." is not a number, so confirming must stop with a format-error toast and leave the
        // screen open.
        quote.findViewById(R.id.activity_quote_price_confirm).performClick();
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) quote.findViewById(R.id.activity_quote_price_stuff)).setText("12");
        // The total follows the two typed amounts at once: 237 = 230 - 30 + 25 + 12, so they
        // replace extra amounts that summed to 30 before.
        assertEquals("237.00", text(quote, R.id.quote_price_total));
        quote.findViewById(R.id.activity_quote_price_confirm).performClick();
        // A valid quote is sent and the screen finishes itself once the server has answered.
        assertTrue(AppDriver.waitFor(quote::isFinishing));
        // quote() returns a deep copy of what change.do stored, so reading it cannot alter the
        // server's state.
        JsonObject sent = server.quote("1003");
        // Gson prints the stored floats with one decimal; 135 + 102 = 237.
        assertEquals("237.0 135.0 102.0", sent.get("costTotal") + " " + sent.get("labourCostTotal") + " " + sent.get("materielCostTotal"));
        // Row 1 must carry the typed count of 3 to the server, not the 1 the minus click left.
        assertEquals(3f, sent.getAsJsonArray("repairList").get(1).getAsJsonObject().get("materielNumber").getAsFloat(), 0);
        assertBackOnDetails();
    }

    @Test
    public void otherRepairItemsOpenTheirQuoteScreens() throws Exception {
        // gotoshangpinPage is the details page's other-repair-items button, offered for an
        // in-service order.
        details("1003").gotoshangpinPage("1003");
        ActivityController<Activity> sorts = next(details);
        View list = sorts.get().findViewById(R.id.add_other_sort_listview);
        // The list is filled from the catalog, so the test waits for two known repair items to
        // appear.
        assertTrue(AppDriver.waitFor(() -> find(list, "开关插座维修") != null && find(list, "水路维修") != null));
        // Nothing is picked yet, so the conserve button must start disabled.
        assertFalse(sorts.get().findViewById(R.id.other_sort_conserve).isEnabled());
        sorts.get().findViewById(R.id.other_sort_install).performClick();
        AppDriver.idleFor(0);
        // After switching to the install tab, the repair items are gone from the list.
        assertNull(find(list, "水路维修"));
        find(list, "门锁安装").performClick();
        // Picking an item opens a quote screen for the order with that item added as a row.
        Activity quote = next(sorts).get();
        assertTrue(AppDriver.waitFor(() -> find(quote.getWindow().getDecorView(), "门锁安装") != null));
        assertEquals("325.00", text(quote, R.id.quote_price_total)); // the order's 185.00 and the new row's 140.00
        // Cancel closes the quote without sending; the sort screen is resumed by hand because
        // next() paused it.
        quote.findViewById(R.id.activity_quote_price_cancle).performClick();
        sorts.resume();
        sorts.get().findViewById(R.id.other_sort_retread).performClick();
        AppDriver.idleFor(0);
        find(list, "厨卫翻新").performClick();
        // getNextStartedActivity only reads the Intent, so the renovate screen is checked without
        // being created.
        Intent renovate = shadowOf(sorts.get()).getNextStartedActivity();
        assertEquals(RenovateQuoteActivity.class.getName(), renovate.getComponent().getClassName());
        // The extras carry the order and the id of the chosen catalog service.
        assertEquals("1003", renovate.getStringExtra("intent_quote_price_order_id"));
        assertEquals("2101", renovate.getStringExtra("intent_quote_price_server_id"));
    }

    @Test
    public void renovationPageIsSignedAndItsBridgeActs() throws Exception {
        // The StubServer's details page offers modifiRenovatePrice for an in-service order whose
        // service has matchType 1.
        details("1006").modifiRenovatePrice("1006");
        Activity renovate = next(details).get();
        WebView page = renovate.findViewById(R.id.order_detail_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page must come from the StubServer with serverId 0, which the server reads as the
        // order's own service.
        assertTrue(url.startsWith("http://127.0.0.1:" + server.port() + "/apps/pages/quotedPrice.html?"));
        assertTrue(url.contains("orderId=1006") && url.contains("serverId=0") && url.contains("type=0"));
        // Fetching the URL outside the WebView runs the server's signature check; a bad sign would
        // give an error page without the project row.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("装修项目：厨卫翻新")); // the server took its signature
        ProgressBar progress = renovate.findViewById(R.id.webview_progressbar);
        // The clients' callbacks are invoked by hand, in the order a real page load would call
        // them.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(55, progress.getProgress());
        RenovateQuoteInterface bridge = (RenovateQuoteInterface) shadowOf(page).getJavascriptInterface("quotedPrice");
        // The page's closing call hides the bar.
        bridge.dataLoadedComplete();
        assertEquals(View.GONE, progress.getVisibility());
        // Each message the page passes to the bridge is shown as a toast.
        bridge.refurbishOfPromptMessage("价格有误");
        assertEquals("价格有误", ShadowToast.getTextOfLatestToast());
        bridge.fail("没有此服务");
        assertEquals("没有此服务", ShadowToast.getTextOfLatestToast());
        bridge.saveSuccess();
        // saveSuccess closes the details beneath and flags them for reload but leaves the renovate
        // page open; only cancel closes it.
        assertTrue(details.get().isFinishing() && OrderDetailsActivity.needRefresh && !renovate.isFinishing());
        bridge.cancel();
        assertTrue(renovate.isFinishing());
    }

    @Test
    public void standardQuoteCountsDownToOneAndSendsTheNewTotal() throws Exception {
        // The details are opened only to lie beneath the standard quote screen, which this test
        // starts itself with an explicit Intent.
        details("1004");
        Intent intent = new Intent(details.get(), QuotePriceStandardActivity.class);
        intent.putExtra("intent_quote_price_order_id", "1004");
        intent.putExtra("intent_quote_price_server_id", "0");
        intent.putExtra("intent_quote_price_type", "1");
        details.get().startActivity(intent);
        Activity quote = next(details).get();
        // The project name appears once the quote has loaded from the server.
        assertTrue(AppDriver.waitFor(() -> "吸顶灯安装".equals(text(quote, R.id.activity_quote_price_standard_projcet_name))));
        assertEquals("320.00", text(quote, R.id.quote_price_standard_total));
        ImageView minus = quote.findViewById(R.id.activity_quote_price_standard_sub);
        // Two minus clicks bring the count to 1.0, the floor: the icon turns to number_sub_no and
        // the button stops taking clicks.
        minus.performClick();
        minus.performClick();
        assertEquals("1.0", text(quote, R.id.activity_quote_price_standard_number));
        assertEquals(R.drawable.number_sub_no, shadowOf(minus.getDrawable()).getCreatedFromResId());
        assertFalse(minus.isClickable());
        View plus = quote.findViewById(R.id.activity_quote_price_standard_plus);
        plus.performClick();
        plus.performClick();
        assertEquals("3.0", text(quote, R.id.activity_quote_price_standard_number));
        // At a count of 3 the screen shows 120.00, and that total is what is sent.
        assertEquals("120.00", text(quote, R.id.quote_price_standard_total));
        quote.findViewById(R.id.activity_quote_price_standard_confirm).performClick();
        assertTrue(AppDriver.waitFor(quote::isFinishing));
        JsonObject sent = server.quote("1004");
        // The server must hold the screen's total and the single row's new count.
        assertEquals("120.0 3.0", sent.get("costTotal") + " " + sent.getAsJsonArray("repairList").get(0).getAsJsonObject().get("labourNumber"));
        assertBackOnDetails();
    }
}
