package com.fennolin.helpool.helper.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Same callback shape as HttpListener. The what argument tells apart requests that share one
 * listener.
 */
public interface HttpCallBack<T> {

    /**
     * 服务器成功返回的数据。
     *
     * @param what     what.
     * @param response response.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 服务器成功返回但是返回了异常或执行失败的结果，例如参数为空、服务端Crash、断电等。
     *
     * @param what     what.
     * @param response response.
     */
    void onFailed(int what, Response<T> response);

}
