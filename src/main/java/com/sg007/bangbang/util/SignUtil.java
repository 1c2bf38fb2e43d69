/*
 * Builds signed query strings for API requests. sign first strips null and "null" values from the
 * map in place. It then hashes the remaining entries in key order with MD5 and stores the hex
 * digest under "sign" in the same map. buildQueryString then URL-encodes every entry.
 * getCommonParams supplies the token and client fields as strings, ready to merge into a map
 * before signing.
 */
package com.sg007.bangbang.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 接口请求参数工具类
 */
public class SignUtil {

    /**
     * 创建url查询参数， 注意：需要手动处理Parameters中含有null的情形
     * 
     * @param params
     * @return
     */
    public static String buildQueryString(Map<String, Object> params) {
        // The output starts with "?" and every pair ends in "&", so {a=1} gives "?a=1&" and an
        // empty map gives "?". Pair order follows the map's own iteration order, not the sorted
        // order used for signing.
        StringBuilder queryStr = new StringBuilder("?");
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                queryStr.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                queryStr.append('=');
                // A null value throws NullPointerException here, which is why sign runs
                // removeNullValues first.
                queryStr.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                queryStr.append('&');
            }
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException("Encoding not supported: UTF-8", exception);
        }
        return queryStr.toString();
    }

    public static Map<String, Object> getCommonParams(Context context) {
        Map<String, Object> commonParams = new HashMap<String, Object>();
        commonParams.put("appLoginToken", PrefsUtil.getString(context, "cookie"));
        commonParams.put("clientType", "1");
        // Values are strings here, unlike RequestUtil.putCommonParams, which puts the int 1; an
        // unset version becomes "-1".
        commonParams.put("clientVersion", PrefsUtil.getInt(context, "client_version") + "");
        return commonParams;
    }

    /**
     * 删除null值
     * 
     * @param queryParams
     * @return
     */
    public static Map<String, Object> removeNullValues(Map<String, Object> queryParams) {
        if (queryParams == null || queryParams.size() < 0) {
            return queryParams;
        }

        // Keys are gathered first and removed afterwards, because removing while iterating the key
        // set would throw ConcurrentModificationException.
        Set<String> keys = queryParams.keySet();
        LinkedList<String> tempKeys = new LinkedList<String>();
        for (String key : keys) {
            Object value = queryParams.get(key);
            // The text "null" is removed as well, so a value that is literally that string never
            // reaches the request.
            if (value == null || value.equals("null")) {
                tempKeys.add(key);
            }
        }
        for (String key : tempKeys) {
            queryParams.remove(key);
        }

        return queryParams;
    }

    /**
     * 去掉null值后加入sign：其余参数按键名排序拼成"k1=v1&k2=v2"，取小写MD5
     */
    public static Map<String, Object> sign(Map<String, Object> params) {
        // The caller's map is changed in place: null entries are removed and "sign" is added.
        removeNullValues(params);
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in natural String order, so {b=2, a=1} is hashed as "a=1&b=2".
        // Values are appended through toString and are not URL-encoded. A "sign" key that is
        // already present is hashed too, and then overwritten.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte in 0..255, so every byte becomes exactly two
                // lowercase hex digits, 32 digits in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            params.put("sign", hex.toString());
        } catch (Exception e) {
            // Failures from the MD5 lookup or the UTF-8 encoding are rethrown unchecked.
            throw new RuntimeException(e);
        }
        return params;
    }

    /**
     * 签名后创建url查询参数
     */
    public static String signQuery(Map<String, Object> params) {
        return buildQueryString(sign(params));
    }

}
