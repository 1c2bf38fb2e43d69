/*
 * Shows the user's account bills in a WebView with pull-to-refresh and a tap-to-retry error view.
 * loadBillsPage builds the bills URL from the server host and stored preferences and loads it, and
 * the WebView clients and the "personalBills" JavaScript interface are all given this activity.
 * While resumed, EventBus delivers LOADING_FINISH, which hides the progress bar and stops the
 * refresh spinner, and an order event that opens a finished order's details.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.sg007.bangbang.http.HttpConstants;
import com.sg007.bangbang.ui.js.PersonAccountJsInterface;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.view.CommonWebview;

import de.greenrobot.event.EventBus;

public class PersonAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	private ImageView backArrow;
	private TextView titleContent;

	private CommonWebview webView;
	private WebViewClient webViewClient = new PersonAccountWebViewClient(this);
	private WebChromeClient webChromeClient = new PersonAccountChromeClient(this);

	ProgressBar progressBar;
	SwipeRefreshLayout refreshLayout;
	LinearLayout errorLayout;
	boolean isLoadFailed;

	private void initViews() {
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.title_content);
		titleContent.setText(getString(R.string.person_my_account));
		backArrow.setOnClickListener(this);

		webView = (CommonWebview) findViewById(R.id.person_account_webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
		errorLayout = (LinearLayout) findViewById(R.id.person_account_error);
		errorLayout.setOnClickListener(this);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.addJavascriptInterface(new PersonAccountJsInterface(this), "personalBills");

		loadBillsPage();

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.person_account_refresh);
		refreshLayout.setOnRefreshListener(this);
		// setColorScheme takes four colour resource ids; all four are white here.
		refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);
	}

	private void loadBillsPage() {
		// Passing true also clears the disk cache, so each swipe refresh or retry fetches the page
		// again instead of showing a cached copy.
		webView.clearCache(true);
		//应用登陆token appLoginToken,
		//客户端类型,iOS为2，Android为1。 clientType
		//当前客户端版本号。clientVersion
		//当前页请求传入1即可 currentPage
		String billUrl = HttpConstants.ServerHostEnum.SG007_HOST.getHost() + "/apps/pages/personal_bills.html" + "?appLoginToken="
				+ PrefsUtil.getString(this, "cookie") + "&clientType=1"
				+ "&clientVersion=" + PrefsUtil.getInt(this, "client_version") + "&currentPage=1";
		// The token comes from the "cookie" preference and currentPage is always 1. For example,
		// the URL ends with "&clientType=1&clientVersion=<version>&currentPage=1".
		webView.loadUrl(billUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.person_account_error:
			// Tapping the error view clears isLoadFailed before reloading, so the new load starts
			// in the not-failed state.
			isLoadFailed = false;
			loadBillsPage();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_account);
		initViews();
	}

	/**
	 * The progress bar is hidden and the refresh spinner stopped only here, so each load relies on
	 * a LOADING_FINISH event; if none arrives, both stay shown.
	 */
	public void onEventMainThread(LoadingEvent event) {
		if (event.msg == EventConfig.LOADING_FINISH) {
			progressBar.setProgress(100);
			progressBar.setVisibility(View.GONE);
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	public void onEventMainThread(OrderEvent event) {
		// Only finished-order detail events are handled, opening OrderDetailsActivity with type 1.
		if (event.msg == EventConfig.GOTO_ORDER_DETAIL_FINISH) {
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			intent.putExtra("intent_order_detail", event.getId());
			intent.putExtra("intent_order_detail_type", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onRefresh() {
		loadBillsPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
}
