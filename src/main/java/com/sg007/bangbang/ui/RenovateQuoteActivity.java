/*
 * Shows the renovation quote for one order as a signed web page. The page loads on create, on
 * pull-to-refresh and on a tap on the error layout, and the web clients, progress bar and error
 * layout work through isLoadFailed. OrderEvent posts close the order detail screen, show a toast
 * or close this screen, and LoadingEvent completes the progress bar.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.http.HttpConstants.ServerHostEnum;
import com.sg007.bangbang.ui.js.RenovateQuoteInterface;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.SignUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.CommonWebview;
import com.sg007.bangbang.view.TopbarView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class RenovateQuoteActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {
	private String orderId;
	private String serverId;
	private String type;

	private TopbarView topbar;
	protected CommonWebview webView;

	ProgressBar progressBar;
	LinearLayout errorLayout;

	protected boolean isLoadFailed;

	/**
	 * Both clients are built in field initializers with this activity, before onCreate runs, and
	 * attached in setupWebView.
	 */
	private WebViewClient webViewClient = new RenovateQuoteWebViewClient(this);
	private WebChromeClient webChromeClient = new RenovateQuoteWebChromeClient(this);

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_renovate_quote);
		readIntentExtras();
		initViews();
		setupWebView();
		loadQuotePage();
		appState.addActivity(this);
	}

	@Override
	public void onRefresh() {
		loadQuotePage();
	}

	private void loadQuotePage() {
		// The cache is cleared on every load, so each refresh fetches the page again. The common
		// parameters, plus orderId, serverId, type and currentPage fixed at "1", go together to
		// SignUtil.signQuery to form the query string.
		webView.clearCache(true);
		Map<String, Object> params = SignUtil.getCommonParams(this);
		params.put("orderId", orderId);
		params.put("currentPage", "1");
		params.put("serverId", serverId);
		params.put("type", type);
		String url = ServerHostEnum.SG007_HOST.getHost() + "/apps/pages/quotedPrice.html"
				+ SignUtil.signQuery(params);
		LogUtil.debug("HTTP", "url:" + url);
		webView.loadUrl(url);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("intent_quote_price_order_id");
		serverId = intent.getStringExtra("intent_quote_price_server_id");
		type = intent.getStringExtra("intent_quote_price_type");
	}

	private void initViews() {
		topbar = (TopbarView) findViewById(R.id.topbar);
		errorLayout = (LinearLayout) findViewById(R.id.order_detail_error);
		errorLayout.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
		webView = (CommonWebview) findViewById(R.id.order_detail_webview);
	}

	private void setupWebView() {
		topbar.setCenterText(R.string.quote_price);
		topbar.setLeftView(true, true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		// Page scripts reach RenovateQuoteInterface under the name quotedPrice.
		webView.addJavascriptInterface(new RenovateQuoteInterface(this), "quotedPrice");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击加载失败
		case R.id.order_detail_error:
			// Cleared before the retry, so the new load starts with no failure recorded.
			isLoadFailed = false;
			loadQuotePage();
			break;

		default:
			break;
		}
	}

	public void onEventMainThread(OrderEvent event) {
		switch (event.msg) {
		case EventConfig.RENOVATE_SAVE_QUOTE_SUCCESS:
			// On a saved quote the order detail screen is closed and marked to refresh, while this
			// screen stays open.
			appState.finishActivity(OrderDetailsActivity.class);
			OrderDetailsActivity.needRefresh = true;
			break;
		case EventConfig.RENOVATE_SAVE_QUOTE_FAILED:
			ToastUtil.show(this, "服务添加失败");
			break;
		case EventConfig.RENOVATE_SAVE_QUOTE_CANCEL:
			finish();
			break;
		case EventConfig.RENOVATE_SAVE_RUOTE_ERROR:
			// The toast shows the message carried in the event's data.
			ToastUtil.show(this, event.getData());
			break;
		default:
			break;
		}
	}

	/**
	 * Received only while registered, between onResume and onPause; it fills the progress bar and
	 * then hides it.
	 */
	public void onEventMainThread(LoadingEvent event) {
		if (event.msg == EventConfig.LOADING_FINISH) {
			progressBar.setProgress(100);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
