// Stand-in for NoHttp: global set-up (timeouts, cache, cookies) and the request queues.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Unlike NoHttp, which throws when used before initialize, this stub falls back to a default
 * Config and ignores the Context.
 */
public class NoHttp {
    private static Config config = new Config();

    public static void initialize(Context context, Config config) {
        NoHttp.config = config;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Call newCall(Request request) {
        return config.executor.client(config).newCall(request);
    }

    public static class Config {
        int connectTimeout = 10000;
        int readTimeout = 10000;
        DBCacheStore cacheStore;
        DBCookieStore cookieStore;
        OkHttpNetworkExecutor executor = new OkHttpNetworkExecutor();

        public Config setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Config setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Config setCacheStore(DBCacheStore store) {
            cacheStore = store;
            return this;
        }

        public Config setCookieStore(DBCookieStore store) {
            cookieStore = store;
            return this;
        }

        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            this.executor = executor;
            return this;
        }
    }
}
