// Stand-in for okhttputils: form POSTs through okhttp3, results posted to the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public PostFormBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            Request.Builder builder = new Request.Builder().url(url).post(form.build());
            if (headers != null) builder.headers(Headers.of(headers));
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private long connTimeOut;

        RequestCall(Request request) {
            this.request = request;
        }

        public RequestCall connTimeOut(long millis) {
            connTimeOut = millis;
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            final int id = 0;
            final OkHttpClient client = connTimeOut > 0
                    ? CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build() : CLIENT;
            // onBefore and the start of the call are posted to the main thread, so onBefore runs
            // only after execute has returned, even when execute is called on the main thread,
            // unlike okhttputils, which calls onBefore before execute returns.
            MAIN.post(() -> {
                callback.onBefore(request, id);
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MAIN.post(() -> {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) throw new IOException("response code " + response.code());
                            T result = callback.parseNetworkResponse(response, id);
                            MAIN.post(() -> {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            });
                        } catch (Exception e) {
                            MAIN.post(() -> {
                                callback.onError(call, e, id);
                                callback.onAfter(id);
                            });
                        } finally {
                            response.close();
                        }
                    }
                });
            });
        }
    }
}
