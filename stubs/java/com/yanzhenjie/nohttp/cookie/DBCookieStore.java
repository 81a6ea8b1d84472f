// Stand-in for NoHttp: keeps the cookies servers set (in memory) and sends them back when enabled.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieJar {
    private final List<Cookie> cookies = new ArrayList<>();
    private boolean enable;

    /**
     * The context goes unused and nothing is saved, so cookies end with the process, unlike
     * NoHttp's store, which keeps them in a database.
     */
    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        if (!enable) return;
        for (Cookie c : list) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path()))
                    it.remove();
            }
            if (c.expiresAt() > System.currentTimeMillis()) cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        if (!enable) return result;
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() <= System.currentTimeMillis()) it.remove();
            else if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
