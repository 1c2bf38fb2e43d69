package com.sg007.bangbang.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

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
        StringBuilder queryStr = new StringBuilder("?");
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                queryStr.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                queryStr.append('=');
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

        Set<String> keys = queryParams.keySet();
        LinkedList<String> tempKeys = new LinkedList<String>();
        for (String key : keys) {
            Object value = queryParams.get(key);
            if (value == null || value.equals("null")) {
                tempKeys.add(key);
                continue;
            }
        }
        for (String key : tempKeys) {
            queryParams.remove(key);
        }

        return queryParams;
    }

}
