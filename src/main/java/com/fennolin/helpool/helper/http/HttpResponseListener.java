/*
 * Adapts NoHttp's OnResponseListener to the app's HttpListener, adding an optional loading dialog
 * and error toasts. The constructor creates the dialog only when an activity is given and loading
 * is requested. onStart shows it, and onFinish dismisses it and clears the field. onSucceed passes
 * only a 200 response on as success and sends any other code to the callback's onFailed. onFailed
 * toasts for three transport errors before forwarding. With a null callback, results stop after
 * the dialog and toast handling.
 */
package com.fennolin.helpool.helper.http;

import android.app.Activity;
import android.content.Context;

import com.fennolin.helpool.R;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Http网络请求回调监听类
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * 进度对话框
     */
    private CstProgressDialog progressDialog = null;
    private Activity mActivity;
    private Request<?> mRequest;
    private HttpListener<T> callback;

    /**
     * Result.
     *
     * @param request         请求对象的包装类。
     * @param httpCallback    HttpListener.
     * @param canCancel       对话框是否可以被取消。
     * @param isLoading       是否显示加载对话框。
     */
    public HttpResponseListener(Activity activity, Request<?> request, HttpListener<T> httpCallback, boolean canCancel, boolean isLoading) {
        this.mActivity = activity;
        this.mRequest = request;
        if (activity != null && isLoading) {
            progressDialog = CstProgressDialog.createDialog(mActivity);
            // With canCancel true, the back key can cancel the dialog; touches outside stay
            // ignored because createDialog turned them off.
            progressDialog.setCancelable(canCancel);
        }
        this.callback = httpCallback;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        // Skips a finishing activity, whose window may no longer accept a new dialog.
        if (progressDialog != null && !mActivity.isFinishing()) {
            if (!progressDialog.isShowing()) {
                showProgressDialog(mActivity);
            }
        }
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressDialog();
        }
    }

    /**
     * 请求成功, 响应码为200时才算成功，否则按失败回调。
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callback != null) {
            // Only code 200 counts as success, so a 404 that NoHttp delivers here still reaches
            // callback.onFailed.
            if (response.responseCode() == 200)
                callback.onSucceed(what, response);
            else
                callback.onFailed(what, response);
        }
    }

    /**
     * 请求失败, 这里指的是比如断网、链接超时、找不到服务器等，而不关注请求数据本身。
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // Only these three transport errors show a toast, and only when an activity was given.
        // Any other case shows nothing, but it still reaches the callback below.
        Exception exception = response.getException();
        if (mActivity != null && exception instanceof NetworkError) {// 网络不好
            ToastUtil.showToast(mActivity, R.string.error_please_check_network);
        } else if (mActivity != null && exception instanceof TimeoutError) {// 请求超时
            ToastUtil.showToast(mActivity, R.string.error_timeout);
        } else if (mActivity != null && exception instanceof UnKnownHostError) {// 找不到服务器
            ToastUtil.showToast(mActivity, R.string.error_not_found_server);
        }

        if (callback != null) {
            callback.onFailed(what, response);
        }
    }


    protected void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = CstProgressDialog.createDialog(context);
        }
        progressDialog.show();
    }

    /**
     * Unlike the one-argument variant, this replaces the default text set by createDialog before
     * showing.
     */
    protected void showProgressDialog(Context context, String messager) {
        if (progressDialog == null) {
            progressDialog = CstProgressDialog.createDialog(context);
        }
        progressDialog.setMessage(messager);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Once cleared, a later onStart on this same listener shows nothing, because onStart
            // only shows an existing dialog and never creates one.
            progressDialog = null;
        }
    }
}
