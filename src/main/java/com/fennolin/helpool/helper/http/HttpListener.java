package com.fennolin.helpool.helper.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>网络请求监听类。</p>
 */
public interface HttpListener<T> {

    /**
     * 服务器成功返回数据时将回调。
     *
     * @param what     what.
     * @param response response.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 请求出错时将回调，比如网络错误。
     *
     * @param what          what.
     * @param response      response.
     */
    void onFailed(int what, Response<T> response);

}
