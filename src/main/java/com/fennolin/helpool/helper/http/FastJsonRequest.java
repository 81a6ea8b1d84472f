/*
 * A NoHttp request fixed to POST. It decodes the response bytes as UTF-8 text and parses them with
 * fastjson into a JSONObject.
 */
package com.fennolin.helpool.helper.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 以 POST 发送、把响应体解析为 fastjson JSONObject 的请求。
 */
public class FastJsonRequest extends Request<JSONObject> {

    public FastJsonRequest(String url) {
        super(url, RequestMethod.POST);
    }

    @Override
    public JSONObject parseResponse(byte[] body) throws Exception {
        // Text that is not valid JSON makes fastjson throw, and the exception leaves
        // parseResponse.
        return JSON.parseObject(new String(body, "UTF-8"));
    }
}
