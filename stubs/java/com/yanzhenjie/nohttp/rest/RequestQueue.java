// Stand-in for NoHttp: runs requests on background threads and posts every callback to the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    /**
     * A cached pool starts a new thread whenever no idle one is free, so requests here all run at
     * once, unlike NoHttp's queue, which runs them on a fixed number of threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        executor.execute(() -> {
            final Response<T> response = execute(request);
            main.post(() -> {
                if (response.getException() == null) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    private <T> Response<T> execute(Request<T> request) {
        int code;
        byte[] body;
        try (okhttp3.Response reply = NoHttp.newCall(request.toOkHttp()).execute()) {
            code = reply.code();
            body = reply.body().bytes();
        } catch (SocketTimeoutException e) {
            return new Response<>(-1, null, new TimeoutError(e.getMessage(), e));
        } catch (UnknownHostException e) {
            return new Response<>(-1, null, new UnKnownHostError(e.getMessage(), e));
        } catch (IOException e) {
            return new Response<>(-1, null, new NetworkError(e.getMessage(), e));
        } catch (RuntimeException e) {
            return new Response<>(-1, null, e);
        }
        Logger.d(request.url() + " -> " + code);
        try {
            return new Response<>(code, request.parseResponse(body), null);
        } catch (Exception e) {
            return new Response<>(code, null, e);
        }
    }
}
