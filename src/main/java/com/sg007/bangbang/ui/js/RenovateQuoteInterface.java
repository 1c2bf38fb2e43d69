/*
 * Bridge for the renovation quote page. Save results, cancellation and prompt messages become
 * OrderEvents, and the start and end of quoting become LoadingProgressEvents, all posted on the
 * default EventBus. It replaces the inherited empty failure handler with one that reports the
 * page's text.
 */
package com.sg007.bangbang.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.LoadingProgressEvent;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 装修报价页面的js接口类<br>
 * Class RenovateQuoteInterface
 */
public class RenovateQuoteInterface extends CommonJs {

    private static final String TAG = "RenovateQuoteInterface";

    public RenovateQuoteInterface(Context context) {
        super(context);
    }

    @Override
    @JavascriptInterface
    public void dataLoadedComplete() {
        super.dataLoadedComplete();
    }

    @Override
    @JavascriptInterface
    public void fail(String data) {
        // Overrides the empty base handler. The failure text goes into the data field under the
        // same error type that refurbishOfPromptMessage uses.
        OrderEvent event = new OrderEvent(EventConfig.RENOVATE_SAVE_RUOTE_ERROR);
        event.setData(data);
        EventBus.getDefault().post(event);
    }

    /**
     * 取消
     */
    @JavascriptInterface
    public void cancel() {
        LogUtil.debug(TAG, "cancel");
        OrderEvent event = new OrderEvent(EventConfig.RENOVATE_SAVE_QUOTE_CANCEL);
        EventBus.getDefault().post(event);
    }

    /**
     * 提示信息
     */
    @JavascriptInterface
    public void refurbishOfPromptMessage(String data) {
        LogUtil.debug(TAG, "refurbishOfPromptMessage");
        // Shares RENOVATE_SAVE_RUOTE_ERROR with fail, so a subscriber cannot tell a prompt from a
        // failure by event type alone, only by the text in data.
        OrderEvent event = new OrderEvent(EventConfig.RENOVATE_SAVE_RUOTE_ERROR);
        event.setData(data);
        EventBus.getDefault().post(event);
    }

    /**
     * 保存成功
     */
    @JavascriptInterface
    public void saveSuccess() {
        LogUtil.debug(TAG, "saveSuccess");
        OrderEvent event = new OrderEvent(EventConfig.RENOVATE_SAVE_QUOTE_SUCCESS);
        EventBus.getDefault().post(event);
    }

    /**
     * Pairs with tellPriceFinish. This method posts LOADING_START and that one posts LOADING_END,
     * both as LoadingProgressEvent, a class distinct from the LoadingEvent that CommonJs posts on
     * load completion.
     */
    @JavascriptInterface
    public void tellPriceBooked() {
        LogUtil.debug(TAG, "tellPriceBooked");
        LoadingProgressEvent event = new LoadingProgressEvent(EventConfig.LOADING_START);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void tellPriceFinish() {
        // Ends the progress span opened by tellPriceBooked. If the page never calls this, no
        // LOADING_END is posted.
        LogUtil.debug(TAG, "tellPriceFinish");
        LoadingProgressEvent event = new LoadingProgressEvent(EventConfig.LOADING_END);
        EventBus.getDefault().post(event);
    }

}
