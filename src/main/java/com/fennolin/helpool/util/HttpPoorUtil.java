/*
 * Sends a POST carrying only two headers, serviceId and appKey, to a URL that already holds the
 * query parameters, and passes the outcome to the given callback.
 */
package com.fennolin.helpool.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 社会扶贫网开放平台网关的请求：参数已在 url 中，服务 id 与 appKey 放在请求头。
 */
public class HttpPoorUtil {

    public static void okhttpCallBack(String url, String serviceId, String appKey, StringCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("serviceId", serviceId);
        headers.put("appKey", appKey);
        // The connect timeout is 5000 ms.
        OkHttpUtils.post().url(url)
                .headers(headers)
                .build()
                .connTimeOut(5000)
                .execute(callback);
    }
}
