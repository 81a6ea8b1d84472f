// Stand-in for NoHttp: a POST request with params (form-encoded, multipart once a file is added).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private boolean multipart;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    private void put(String key, Object value) {
        keys.add(key);
        values.add(value);
    }

    public void add(String key, String value) {
        put(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void add(String key, Binary binary) {
        multipart = true;
        put(key, binary);
    }

    public void add(String key, List<Binary> binaries) {
        for (Binary binary : binaries) add(key, binary);
    }

    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    public String url() {
        return url;
    }

    /**
     * NoHttp also passes the response headers to parseResponse; this stub passes only the body
     * bytes.
     */
    public abstract T parseResponse(byte[] body) throws Exception;

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        if (multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < keys.size(); i++) {
                Object v = values.get(i);
                if (v instanceof Binary)
                    body.addFormDataPart(keys.get(i), ((Binary) v).getFileName(), ((Binary) v).getBody());
                else
                    body.addFormDataPart(keys.get(i), (String) v);
            }
            return builder.url(url).post(body.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keys.size(); i++) form.add(keys.get(i), (String) values.get(i));
        return builder.url(url).method(method.name(), form.build()).build();
    }
}
