// Stand-in for NoHttp: runs requests through one okhttp3 client built from the NoHttp config.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpNetworkExecutor {
    private OkHttpClient client;

    synchronized OkHttpClient client(NoHttp.Config config) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
            if (config.cookieStore != null) builder.cookieJar(config.cookieStore);
            if (config.cacheStore != null && config.cacheStore.isEnable())
                builder.cache(new Cache(new File(config.cacheStore.getContext().getCacheDir(), "nohttp"), 10 << 20));
            client = builder.build();
        }
        return client;
    }
}
