/*
 * Shows booked orders for one day as a local web page, with a pager of calendar views to pick the
 * day. selectedDate starts as today and changes when a day is picked; every reload, whether from a
 * swipe, an error tap, an ORDER_BOOKED_FINISH event or a resume with
 * OrderCancelReasonActivity.needRefresh set, asks for that date. A SELECT_TIME event shows the
 * calendar container, and picking a day or tapping the container hides it. EventBus registration
 * spans onResume to onPause, and LOADING_FINISH hides the progress bar and ends the refresh
 * spinner.
 */
package com.sg007.bangbang.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.OrderCancelReasonActivity;
import com.sg007.bangbang.ui.js.BookOrdersInterface;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.view.CommonWebview;
import com.sg007.bangbang.view.calendar.CalendarDate;
import com.sg007.bangbang.view.calendar.CalendarListener;
import com.sg007.bangbang.view.calendar.CalendarView;
import com.sg007.bangbang.view.calendar.CalendarViewFactory;
import com.sg007.bangbang.view.calendar.CalendarViewPagerAdapter;
import com.sg007.bangbang.view.calendar.CalendarViewPagerLisenter;
import com.sg007.bangbang.view.calendar.DateUtil;

import de.greenrobot.event.EventBus;

public class OrderBookFragment extends WebViewFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CalendarListener {

    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorView;
    private WebViewClient webViewClient = new OrderBookWebViewClient(this);
    private WebChromeClient webChromeClient = new OrderBookWebChromeClient(this);
    private CalendarViewFactory calendarHelper;
    private ViewPager viewPager;
    private CalendarViewPagerAdapter<CalendarView> calendarAdapter;
    private CalendarView[] calendars;
    private TextView yearView;
    private TextView monthView;
    private LinearLayout calendarContainer;
    /**
     * Date sent to the page as year-month-day with month and day padded to two digits, e.g. month
     * 3 and day 7 give -03-07 after the year.
     */
    private String selectedDate;

    private void showYearMonth(int year, int month) {
        yearView.setText(String.valueOf(year));
        // Both labels show plain numbers; month gets no padding here, unlike in selectedDate.
        monthView.setText(String.valueOf(month));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach BookOrdersInterface as the global object bookOrder.
        webView.addJavascriptInterface(new BookOrdersInterface(getActivity()), "bookOrder");

        // 加载本地页面
        selectedDate = String.valueOf(DateUtil.currentYear()) + "-" +
                (DateUtil.currentMonth() < 10 ? ("0" + DateUtil.currentMonth()) : DateUtil.currentMonth()) + "-" +
                (DateUtil.currentDay() < 10 ? ("0" + DateUtil.currentDay()) : DateUtil.currentDay());
        // Today's date built above feeds the first load, e.g. month 4 becomes 04 and day 12 stays
        // 12.
        loadPage(selectedDate);

        // 绑定刷新动作
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);

        // 绑定启动刷新
        errorView.setOnClickListener(this);

        // 绑定日历
        calendarContainer.setOnClickListener(this);
        // Builds five calendar views, passing this fragment as the CalendarListener that receives
        // onDateChanged and onDaySelected; calendarHelper comes from onCreateView.
        calendars = calendarHelper.createViews(context, 5, this);
        calendarAdapter = new CalendarViewPagerAdapter<>(calendars);
        viewPager.setAdapter(calendarAdapter);
        // A limit of five with five pages keeps every calendar view alive, so none is destroyed
        // and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(5);
        // Start on the middle page, index 2 of 0 to 4, leaving two pages to swipe to on each side.
        viewPager.setCurrentItem(2);
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(calendarAdapter));
    }

    /**
     * Every load clears hasError and hands the booking page path and the date to
     * WebViewFragment.loadPageWithDate.
     */
    private void loadPage(String date) {
        hasError = false;
        loadPageWithDate(OrderBookFragment.this.webView,"/apps/pages/s_book_orders.html", "1", date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_book_error:
                hasError = false;
                loadPage(selectedDate);
                break;
            // Tapping the container itself closes the calendar and keeps selectedDate unchanged.
            case R.id.order_book_calendar:
                calendarContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDateChanged(CalendarDate date) {
        // Only the year and month labels change; the page and selectedDate wait until a day is
        // selected.
        showYearMonth(date.year, date.month);
    }

    @Override
    public void onDaySelected(CalendarDate date) {
        // The calendar closes first, then selectedDate is rebuilt with the same padding, e.g. day
        // 9 becomes 09, and the page reloads for it.
        calendarContainer.setVisibility(View.GONE);

        LogUtil.debug("OrderBookFragment", date.year + "-" + date.month + "-" + date.day);
        selectedDate = String.valueOf(date.year) + "-" +
                (date.month < 10 ? ("0" + date.month) : date.month) + "-" +
                (date.day < 10 ? ("0" + date.day) : date.day);
        loadPage(selectedDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and calendarHelper are set only on the first call; later calls return the cached
        // rootView with its loaded page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_book, container, false);

            progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.order_book_refresh);

            errorView = (LinearLayout) rootView.findViewById(R.id.order_book_error);

            webView = (CommonWebview) rootView.findViewById(R.id.order_book_webview);

            calendarHelper = new CalendarViewFactory();
            viewPager = (ViewPager) rootView.findViewById(R.id.calendars);

            yearView =  (TextView) rootView.findViewById(R.id.order_book_year);
            monthView =  (TextView) rootView.findViewById(R.id.order_book_month);

            calendarContainer =  (LinearLayout) rootView.findViewById(R.id.order_book_calendar);
        }
        return rootView;
    }


    public void onEventMainThread(LoadingEvent loadingEvent) {
        if (loadingEvent.msg == EventConfig.LOADING_FINISH) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * SELECT_TIME only opens the calendar; the date changes only once onDaySelected runs.
     */
    public void onEventMainThread(OrderEvent order) {
        if (order.msg == EventConfig.ORDER_BOOKED_FINISH) {
            loadPage(selectedDate);
        } else if (order.msg == EventConfig.SELECT_TIME){
            calendarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        loadPage(selectedDate);
    }

    @Override
    public void onResume() {
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Static flag shared with OrderCancelReasonActivity: reload the current date once, then
        // clear it.
        if (OrderCancelReasonActivity.needRefresh) {
            loadPage(selectedDate);
            OrderCancelReasonActivity.needRefresh = false;
        }

        super.onResume();
    }

}
