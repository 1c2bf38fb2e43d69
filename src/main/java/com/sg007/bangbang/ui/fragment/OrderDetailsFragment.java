/*
 * Shows one order's details as a local web page chosen by orderStatus: 0, 1 and 2 each load their
 * own page and bind their own JS interface under the name detail, and any other value loads and
 * binds nothing. orderId and orderStatus come from the two-argument constructor, are saved in
 * onSaveInstanceState and read back in onActivityCreated before binding and loading. Swipe
 * refresh, an error tap and ORDER_BOOKED_CANCLE or ORDER_REFRESH events reload the page; the back
 * arrow finishes the host activity.
 */
package com.sg007.bangbang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.js.OrderDetailFinishInterface;
import com.sg007.bangbang.ui.js.OrderDetailNewInterface;
import com.sg007.bangbang.ui.js.OrderDetailUnFinishInterface;
import com.sg007.bangbang.view.CommonWebview;

import de.greenrobot.event.EventBus;

public class OrderDetailsFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private WebViewClient webViewClient = new OrderDetailsWebViewClient(this);
    private WebChromeClient webChromeClient = new OrderDetailsWebChromeClient(this);

    private TextView titleView;
    private ImageView backButton;
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorView;

    private String orderId;
    /**
     * Status 0, 1 or 2 selects both the page and the JS interface; other values leave the WebView
     * empty.
     */
    private int orderStatus;

    /**
     * Used when the system recreates the fragment; onActivityCreated then takes orderId and
     * orderStatus back from the saved state.
     */
    public OrderDetailsFragment() {

    }

    public OrderDetailsFragment(String orderId, int orderStatus) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    /**
     * All three interfaces use the name detail, so each page calls the same global object.
     */
    private void bindJsInterface() {
        switch (orderStatus) {
            case 0:
                webView.addJavascriptInterface(new OrderDetailNewInterface(getActivity()), "detail");
                break;
            case 1:
                webView.addJavascriptInterface(new OrderDetailFinishInterface(getActivity()), "detail");
                break;
            case 2:
                webView.addJavascriptInterface(new OrderDetailUnFinishInterface(getActivity()), "detail");
                break;
        }
    }

    /**
     * Unlike the list fragments' loadPage, hasError is not cleared here; onClick clears it before
     * a retry.
     */
    private void loadPage() {
        switch (orderStatus) {
            case 0:
                loadOrderPage(OrderDetailsFragment.this.webView, "/apps/pages/s_order_details.html", orderId);
                break;
            case 1:
                loadOrderPage(OrderDetailsFragment.this.webView, "/apps/pages/over_order_details.html", orderId);
                break;
            case 2:
                loadOrderPage(OrderDetailsFragment.this.webView, "/apps/pages/no_order_details.html", orderId);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values replace the constructor ones and must be in place before bindJsInterface
        // and loadPage read orderStatus.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
            orderStatus = savedInstanceState.getInt("orderStatus");
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // 绑定JS对象
        bindJsInterface();

        // 加载本地页面
        loadPage();

        // 绑定刷新动作
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_error:
                hasError = false;
                loadPage();
                break;
            // As the last case it needs no break.
            case R.id.title_left_arrow:
                getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once; unlike the list fragments, the error view and back arrow get their click
        // listeners here, so they are bound only with the first view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

            titleView = (TextView) rootView.findViewById(R.id.title_content);
            titleView.setText(getString(R.string.order_detail));
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.order_detail_refresh);
            backButton = (ImageView) rootView.findViewById(R.id.title_left_arrow);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            errorView = (LinearLayout) rootView.findViewById(R.id.order_detail_error);
            errorView.setOnClickListener(this);

            progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);

            webView = (CommonWebview) rootView.findViewById(R.id.order_detail_webview);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in onActivityCreated.
        outState.putString("orderId", orderId);
        outState.putInt("orderStatus", orderStatus);
    }

    @Override
    public void onDestroyView() {
        // Unregistered with the view rather than in onPause, so events still reload the page while
        // paused but none arrive after the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread by EventBus convention; only LOADING_FINISH hides the bar and ends
     * the spinner.
     */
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
     * Both messages reload the current order's page the same way.
     */
    public void onEventMainThread(OrderEvent order) {
        if (order.msg == EventConfig.ORDER_BOOKED_CANCLE) {
            loadPage();
        } else if (order.msg == EventConfig.ORDER_REFRESH){
            loadPage();
        }
    }

    @Override
    public void onRefresh() {
        loadPage();
    }

    @Override
    public void onResume() {
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }
}
