/*
 * A generic NoHttp request that decodes the body as UTF-8 and uses fastjson to map it onto the
 * class given at construction. The method defaults to POST.
 */
package com.fennolin.helpool.helper.http;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 把响应体解析为指定 JavaBean 的请求，默认 POST。
 */
public class JavaBeanRequest<T> extends Request<T> {

    /**
     * The Class object is needed because T is erased at run time, and fastjson takes the target
     * type from it.
     */
    private final Class<T> clazz;

    public JavaBeanRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.POST, clazz);
    }

    public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(byte[] body) throws Exception {
        // Malformed JSON, or JSON that does not fit clazz, throws out of parseResponse.
        return JSON.parseObject(new String(body, "UTF-8"), clazz);
    }
}
