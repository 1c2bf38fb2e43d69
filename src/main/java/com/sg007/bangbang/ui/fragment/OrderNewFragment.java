/*
 * Shows the list of new orders as a server web page inside a CommonWebview. It wires its own
 * WebView and Chrome clients, which read and write this fragment's views and its inherited
 * hasError flag. It also exposes a JavaScript bridge named "newOrder". The page reloads on
 * pull-to-refresh, on a tap on the error layout, on an ORDER_NEW_GIVE_UP event, and on resume
 * while the static shouldReload is true. The fragment listens to EventBus only between onResume
 * and onPause.
 */
package com.sg007.bangbang.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.js.NewOrdersInterface;
import com.sg007.bangbang.view.CommonWebview;

import de.greenrobot.event.EventBus;

/**
 * @title 新订单
 * @describe 新订单
 */
public class OrderNewFragment extends WebViewFragment implements OnRefreshListener, OnClickListener {

	/* 为true时在onResume中清除缓存并重新加载 */
	public static boolean shouldReload;
	// 获取的view进行缓存
	ProgressBar progressBar;
	/**
	 * These view fields are package-private so that OrderNewWebViewClient and
	 * OrderNewWebChromeClient can reach them directly.
	 */
	SwipeRefreshLayout refreshLayout;
	LinearLayout errorLayout;
	/* webview client */
	private WebViewClient webViewClient = new OrderNewWebViewClient(this);
	/**
	 * Both clients are built when the field is initialised and hold this fragment, so they act on
	 * whichever views onCreateView assigned.
	 */
	private WebChromeClient webChromeClient = new OrderNewWebChromeClient(this);

	/**
	 * 加载新订单数据
	 */
	private void loadNewOrders() {
		// Always loads page "1". Each call also clears the WebView cache inside loadPage.
		loadPage(webView, "/apps/pages/s_new_orders.html", "1");
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The clients and the bridge are attached before the first load, so that load's callbacks
		// and script calls reach them.
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.addJavascriptInterface(new NewOrdersInterface(getActivity()), "newOrder");
		loadNewOrders();

		refreshLayout.setOnRefreshListener(this);
		// The same white colour is passed for all four refresh-indicator slots.
		refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);
		errorLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_new_error:
			// The error flag is cleared before the retry; otherwise onPageFinished would show the
			// error view again even if this load succeeds.
			hasError = false;
			loadNewOrders();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and looked up only once. Later calls return the cached rootView
		// with its existing WebView and page.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_new, container, false);
			progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);
			refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.order_new_refresh);
			errorLayout = (LinearLayout) rootView.findViewById(R.id.order_new_error);
			webView = (CommonWebview) rootView.findViewById(R.id.order_new_webview);
		}

		return rootView;
	}

	public void onEventMainThread(LoadingEvent loadingEvent) {
		int msg = loadingEvent.msg;
		if (msg == EventConfig.LOADING_FINISH) {
			// The bar is forced to 100 here, because the Chrome client never shows more than 95.
			// It is then hidden, and any pull-to-refresh spinner is stopped.
			progressBar.setProgress(100);
			progressBar.setVisibility(View.GONE);
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	public void onEventMainThread(OrderEvent orderEvent) {
		int msg = orderEvent.msg;
		// Giving up a new order reloads the list so the page reflects the change.
		if (msg == EventConfig.ORDER_NEW_GIVE_UP) {
			loadNewOrders();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters on pause, so events are handled only while the fragment is resumed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onRefresh() {
		loadNewOrders();
	}

	@Override
	public void onResume() {
		// The isRegistered check prevents registering twice when onResume runs again without a
		// matching onPause.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onResume();
		if (shouldReload) {
			 webView.clearCache(true);
			loadNewOrders();
			// The static flag is reset after one reload, so a single request leads to exactly one
			// cache clear and reload.
			shouldReload = false;
		}
	}

}
