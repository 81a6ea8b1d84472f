/*
 * Thin subclass that passes the URL, the optional method and the target class to JavaBeanRequest
 * unchanged; it adds no behaviour.
 */
package com.fennolin.helpool.helper.http;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * <p>请求基类。</p>
 */
public class ReqBase<T> extends JavaBeanRequest {

    public ReqBase(String url, Class<T> clazz) {
        super(url, clazz);
    }

    public ReqBase(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod, clazz);
    }

}
