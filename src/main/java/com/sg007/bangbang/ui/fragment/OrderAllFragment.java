/*
 * Shows the full order list as a local web page in a WebView, with pull-to-refresh and a
 * tap-to-retry error view. The page reloads on a swipe, an error tap, an ORDER_BOOKED_FINISH
 * event, or on resume when OrderCancelReasonActivity.needRefresh is set; a LOADING_FINISH event
 * hides the progress bar and stops the refresh spinner. EventBus registration runs from onResume
 * to onPause, so events posted while paused are not received.
 */
package com.sg007.bangbang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.OrderCancelReasonActivity;
import com.sg007.bangbang.ui.js.AllOrdersInterface;
import com.sg007.bangbang.view.CommonWebview;

import de.greenrobot.event.EventBus;

public class OrderAllFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    LinearLayout errorView;
    private WebViewClient webViewClient = new OrderAllWebViewClient(this);
    private WebChromeClient webChromeClient = new OrderAllWebChromeClient(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The web clients and JS interface are attached before the first load so that load already
        // uses them; webView must have been set by onCreateView.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach AllOrdersInterface as the global object orderList.
        webView.addJavascriptInterface(new AllOrdersInterface(getActivity()), "orderList");

        // 加载本地页面
        loadPage();

        // 绑定刷新动作
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);

        // 绑定启动刷新
        errorView.setOnClickListener(this);
    }

    private void loadPage() {
        // Each load starts with hasError cleared, so an earlier failure does not carry over.
        hasError = false;
        loadPage(OrderAllFragment.this.webView,"/apps/pages/s_order_list.html", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_all_error:
                hasError = false;
                loadPage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once; a recreated view returns the same rootView and the already
        // loaded page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_all, container, false);

            progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.order_all_refresh);
            errorView = (LinearLayout) rootView.findViewById(R.id.order_all_error);

            webView = (CommonWebview) rootView.findViewById(R.id.order_all_webview);
        }
        return rootView;

    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so views are touched directly;
     * messages other than LOADING_FINISH are ignored.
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


    public void onEventMainThread(OrderEvent order) {
        if (order.msg == EventConfig.ORDER_BOOKED_FINISH) {
            loadPage();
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
        loadPage();
    }

    @Override
    public void onResume() {
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // A static flag shared with OrderCancelReasonActivity: reload once, then clear it so later
        // resumes do not reload again.
        if (OrderCancelReasonActivity.needRefresh) {
            loadPage();
            OrderCancelReasonActivity.needRefresh = false;
        }

        super.onResume();
    }
}
