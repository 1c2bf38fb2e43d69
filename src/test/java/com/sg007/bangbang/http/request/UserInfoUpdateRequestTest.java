/*
 * Builds UserInfoUpdateRequest for each flag with value "v", reads its private params by
 * reflection and checks which single field it carries besides the common login params.
 */
package com.sg007.bangbang.http.request;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUpdateRequestTest {

    /** The fields the request sends besides the login params every request carries. */
    private static String fields(int flag) {
        RequestParams params = ReflectionHelpers.getField(new UserInfoUpdateRequest(AppDriver.context(), flag, "v"), "params");
        StringBuilder sb = new StringBuilder();
        for (String pair : params.toString().split("&")) {
            // clientType, clientVersion and appLoginToken go on every request, so they are dropped
            // before comparing.
            if (!pair.matches("(clientType|clientVersion|appLoginToken)=.*")) {
                sb.append(pair);
            }
        }
        return sb.toString();
    }

    @Test
    public void eachFlagSendsItsFieldOnlyAndAnUnknownFlagNone() {
        String[] keys = { "name", "cellphone", "emergencyContactPerson", "emergencyContactPhone", "idCard", "beforeSkillIds" };
        for (int i = 0; i < keys.length; i++) {
            // Flags 10003 to 10008 map in order to the keys, e.g. 10005 sends
            // emergencyContactPerson=v; 10002 lies outside the range and adds nothing.
            assertEquals(keys[i] + "=v", fields(10003 + i));
        }
        assertEquals("", fields(10002));
    }
}
