package com.fennolin.helpool.httpmanager;

/**
 * T is the result type given to onSuccess. A failure gets an exception and an int code instead.
 */
public interface OnCallBack<T> {

    /**
     * 成功回调
     * @param data
     */
    void onSuccess(T data);

    /**
     * 失败回调
     * @param e
     * @param code
     */
    void onFailed(Exception e, int code);

}
