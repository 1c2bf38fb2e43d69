/*
 * Feeds raw status codes and bodies into a JsonResponseHandler for BaseEntity and records in one
 * string which callback ran and with what message; status 901 is checked separately through the
 * default EventBus.
 */
package com.sg007.bangbang.http.response;

import static org.junit.Assert.assertEquals;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {

    private String result;

    /**
     * Each callback overwrites result, so each assertion sees only the latest reply.
     */
    private final JsonResponseHandler handler = new JsonResponseHandler(BaseEntity.class) {
        @Override
        public void handleError(int statusCode, Header[] headers, String responseStr, Throwable error) {
            result = statusCode + " " + error.getMessage();
        }

        @Override
        public void handleSuccess(Header[] headers, BaseEntity responseEntity) {
            result = "ok " + responseEntity.getDesc();
        }
    };

    /**
     * EventBus delivers LogoutEvent here by the onEvent method name once this object is
     * registered.
     */
    public void onEvent(LogoutEvent event) {
        result = "logout " + event.msg;
    }

    @Test
    public void repliesReachTheRightCallbackWithTheirMessage() {
        handler.onSuccess(200, null, "{\"code\":0,\"desc\":\"成功\"}".getBytes());
        assertEquals("ok 成功", result);
        // A well-formed reply with a non-zero code goes to handleError with status 200 and the
        // reply's desc as the message.
        handler.onSuccess(200, null, "{\"code\":1,\"desc\":\"验证码错误\"}".getBytes());
        assertEquals("200 验证码错误", result);
        // A body that is not JSON also reaches handleError with status 200.
        handler.onSuccess(200, null, "<html>".getBytes());
        assertEquals("200 数据异常", result);
        // Failures with null headers, body and error still reach handleError, and 404 and 500 get
        // different messages.
        handler.onFailure(404, null, null, null);
        assertEquals("404 网络异常", result);
        handler.onFailure(500, null, null, null);
        assertEquals("500 数据异常", result);
    }

    @Test
    public void status901PostsALogoutAndNoError() {
        // The default bus is shared by the whole process, so unregistering in finally stops this
        // object receiving later events.
        EventBus.getDefault().register(this);
        try {
            // Clearing result first shows the value comes from the event and that no handleError
            // call overwrote it afterwards.
            result = null;
            handler.onFailure(901, null, null, null);
            assertEquals("logout 110", result);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
