/*
 * Checks SignUtil on a small parameter map. A null value is dropped from the result and signs the
 * same as the text "null". The sign is the same for equal input and changes whenever any value
 * changes. signQuery must carry that sign as a sign= parameter.
 */
package com.sg007.bangbang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    private static Map<String, Object> params(String orderId, Object type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("type", type);
        params.put("appLoginToken", "t1");
        return params;
    }

    @Test
    public void nullsAreDroppedBeforeSigning() {
        Map<String, Object> signed = SignUtil.sign(params("7", null));
        assertFalse(signed.containsKey("type"));
        assertEquals(SignUtil.sign(params("7", "null")).get("sign"), signed.get("sign"));
        // 32 characters is the length of the lower-case MD5 hex that the StubServer's signOk
        // compares against.
        assertEquals(32, signed.get("sign").toString().length());
    }

    @Test
    public void signChangesWhenAnyValueDoes() {
        Object sign = SignUtil.sign(params("7", 1)).get("sign");
        assertEquals(sign, SignUtil.sign(params("7", 1)).get("sign"));
        assertNotEquals(sign, SignUtil.sign(params("8", 1)).get("sign"));
        assertNotEquals(sign, SignUtil.sign(params("7", 2)).get("sign"));
        assertTrue(SignUtil.signQuery(params("7", 1)).contains("sign=" + sign));
    }
}
