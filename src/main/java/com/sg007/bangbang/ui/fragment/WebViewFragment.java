/*
 * Serves as the base for fragments that show server pages in a CommonWebview. It holds the WebView
 * and the hasError flag that the page clients read and write. Its load methods clear the cache,
 * then build the URL as host + path + a query string made from the common parameters plus one or
 * two page-specific keys.
 */
package com.sg007.bangbang.ui.fragment;

import com.sg007.bangbang.util.SignUtil;
import com.sg007.bangbang.http.HttpConstants;
import com.sg007.bangbang.view.CommonWebview;

import java.util.Map;

public class WebViewFragment extends BaseFragment {

    /**
     * Set to true by the WebView clients' onReceivedError, and cleared by subclasses before a
     * retry.
     */
    protected boolean hasError;

    protected CommonWebview webView;

    protected void loadPage(CommonWebview commonWebview, String url, String currentPage) {
        // The cache is cleared before every load, so each page is fetched fresh.
        commonWebview.clearCache(true);
        Map<String, Object> params = SignUtil.getCommonParams(activity);
        params.put("currentPage", currentPage);
        String query = SignUtil.buildQueryString(params);
        // For example, loadPage(webView, "/apps/pages/s_new_orders.html", "1") loads the host,
        // then that path, then a query that includes currentPage=1.
        commonWebview.loadUrl(HttpConstants.ServerHostEnum.SG007_HOST.getHost() + url + query);
    }

    protected void loadPageWithDate(CommonWebview commonWebview, String url, String currentPage, String bookDate) {
        commonWebview.clearCache(true);
        Map<String, Object> params = SignUtil.getCommonParams(activity);
        params.put("currentPage", currentPage);
        // Same as loadPage, but with an added bookDate parameter.
        params.put("bookDate", bookDate);
        String query = SignUtil.buildQueryString(params);
        commonWebview.loadUrl(HttpConstants.ServerHostEnum.SG007_HOST.getHost() + url + query);
    }

    protected void loadOrderPage(CommonWebview commonWebview, String url, String orderId) {
        commonWebview.clearCache(true);
        Map<String, Object> params = SignUtil.getCommonParams(activity);
        // Sends orderId in place of currentPage, for a single order's page.
        params.put("orderId", orderId);
        String query = SignUtil.buildQueryString(params);
        commonWebview.loadUrl(HttpConstants.ServerHostEnum.SG007_HOST.getHost() + url + query);
    }

}
