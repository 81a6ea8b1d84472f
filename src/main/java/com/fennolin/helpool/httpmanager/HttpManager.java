/*
 * Sends form-encoded POST requests through one shared OkHttp client and turns the JSON reply into
 * a bean with Gson. The network work runs on OkHttp's threads, but every outcome is posted through
 * a Handler on the context's main looper. As a result, callbacks can touch views. Each request
 * ends in exactly one callback. Failures are labelled by the step that failed: transport error or
 * non-2xx status, reading the body, or parsing it.
 */
package com.fennolin.helpool.httpmanager;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以表单 POST 请求接口，把返回的 JSON 解析成指定的 Bean，在主线程回调。
 */
public class HttpManager {

    private static HttpManager instance;

    /**
     * Connect and read each time out after 20 seconds. A timeout reaches onFailure and is reported
     * as SERVICEERROR.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public <T> void getBeanFromNet(String url, Context context, Map<String, String> params, final Class<T> clazz,
                                   final OnCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, because FormBody does not accept null. A null
            // params map throws NullPointerException here, before any request is made.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // Built on the main looper, so results reach the UI thread whichever thread called this
        // method.
        final Handler handler = new Handler(context.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callBack, e, ErrorCode.SERVICEERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closed here because this path never reads the body, and an unclosed response
                    // keeps holding its connection.
                    response.close();
                    // For example, a 500 reply becomes an IOException with the message "HTTP 500"
                    // and the code SERVICEERROR.
                    fail(handler, callBack, new IOException("HTTP " + response.code()), ErrorCode.SERVICEERROR);
                    return;
                }
                String body;
                try {
                    // string() reads the whole body and closes it. A read failure is reported as
                    // IOEXCEPTION rather than SERVICEERROR.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(handler, callBack, e, ErrorCode.IOEXCEPTION);
                    return;
                }
                final T bean;
                try {
                    // Gson throws a runtime exception such as JsonSyntaxException on malformed
                    // text, and that case is reported as JSONERROR.
                    bean = gson.fromJson(body, clazz);
                } catch (RuntimeException e) {
                    fail(handler, callBack, e, ErrorCode.JSONERROR);
                    return;
                }
                // Gson returns null for an empty body, so that case is also reported as a JSON
                // error.
                if (bean == null) {
                    fail(handler, callBack, new IOException(ErrorCode.MSG_JSONERROR), ErrorCode.JSONERROR);
                    return;
                }
                // The bean is final so that the posted Runnable can capture it. onSuccess then
                // runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(bean);
                    }
                });
            }
        });
    }

    /**
     * Posts onFailed with the exception and the error code to the main thread. Every caller
     * returns right after calling this, so no success callback follows a failure.
     */
    private static void fail(Handler handler, final OnCallBack<?> callBack, final Exception e, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(e, code);
            }
        });
    }
}
