// Stand-in for NoHttp: when enabled, replies are cached by HTTP rules in the app's cache folder.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    private final Context context;
    private boolean enable;

    public DBCacheStore(Context context) {
        this.context = context;
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public Context getContext() {
        return context;
    }
}
