/*
 * Thin wrappers that send form POST requests through OkHttpUtils with a 5000 ms connect timeout
 * and hand the response to the given callback. The first posts to a fixed endpoint with the shared
 * MyApplication headers, the second to any URL without headers, and posts to any URL with headers.
 */
package com.fennolin.helpool.util;

import android.util.Log;

import com.fennolin.helpool.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class BaseApi{
	public static void	 post(Map map, Callback callback){
        // Stripping the first and last characters drops the map's braces, so {a=1, b=2} logs as
        // a=1, b=2.
        Log.e("入参：", "http://server.example:8888?" + map.toString().substring(1, map.toString().length() -1));
		OkHttpUtils.post().url("http://server.example:8888/mobile/interface.do")
                .params(map)
                .headers(MyApplication.headers)
                .build()
                .connTimeOut(5000)
                .execute(callback);
	}

	//不用添加请求头
	public static void	 post(String url, Map map, Callback callback){
		OkHttpUtils.post().url(url)
				.params(map)
				.build()
				.connTimeOut(5000)
				.execute(callback);
	}

    //指定URL
    public static void	 posts(String url, Map map, Callback callback){
		Log.e("入参：", url + "?" + map.toString().substring(1, map.toString().length() -1));
        OkHttpUtils.post().url(url)
                .params(map)
                .headers(MyApplication.headers)
                .build()
                .connTimeOut(5000)
                .execute(callback);
    }
}
