/*
 * Gives every screen one shared NoHttp request queue. request() can mark a request no-cache, then
 * queues it with an HttpResponseListener that wraps the caller's listener together with the
 * activity and the loading-dialog flags. showMessage forwards to ToastUtil.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.helper.http.HttpResponseListener;
import com.fennolin.helpool.helper.http.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 所有页面的基类：网络请求都加入同一个请求队列。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Static, so all activities share one queue, created on first use.
     */
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two threads can't each create a queue on first use.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        return requestQueue;
    }

    /**
     * @param canCancel 加载对话框是否可以取消
     * @param isLoading 是否显示加载对话框
     */
    public static <T> void request(Activity activity, int what, Request<T> request, HttpListener<T> listener,
                                   boolean canCancel, boolean isLoading) {
        // Defaults useCache to true, so no Cache-Control header is added.
        request(activity, what, request, listener, canCancel, isLoading, true);
    }

    /**
     * @param useCache false 时不使用缓存的响应（上传文件等）
     */
    public static <T> void request(Activity activity, int what, Request<T> request, HttpListener<T> listener,
                                   boolean canCancel, boolean isLoading, boolean useCache) {
        if (!useCache) {
            // Set before the request is queued, so the header goes out with this request.
            request.addHeader("Cache-Control", "no-cache");
        }
        getRequestQueue().add(what, request, new HttpResponseListener<T>(activity, request, listener, canCancel, isLoading));
    }

    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    public void showMessage(String message, int duration) {
        ToastUtil.showToast(this, message, duration);
    }
}
