/*
 * Lets fragments send network requests by passing both request variants unchanged to the static
 * request method on BaseActivity. Fragments therefore share that method's queue, cancel handling
 * and loading display.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.helper.http.HttpListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * Fragment 基类：请求交给 BaseActivity 的共享请求队列。
 */
public class BaseFragment extends Fragment {

    /**
     * The activity argument is passed straight through; the fragment's own host activity is never
     * looked up.
     */
    public <T> void request(Activity activity, int what, Request<T> request, HttpListener<T> listener,
                            boolean canCancel, boolean isLoading) {
        BaseActivity.request(activity, what, request, listener, canCancel, isLoading);
    }

    /**
     * Same as the first variant, with useCache forwarded exactly as given.
     */
    public <T> void request(Activity activity, int what, Request<T> request, HttpListener<T> listener,
                            boolean canCancel, boolean isLoading, boolean useCache) {
        BaseActivity.request(activity, what, request, listener, canCancel, isLoading, useCache);
    }
}
