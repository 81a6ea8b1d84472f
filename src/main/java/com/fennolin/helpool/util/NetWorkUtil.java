/*
 * Reads the active network from ConnectivityManager.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * 当前连接的网络类型：ConnectivityManager.TYPE_MOBILE(0)、TYPE_WIFI(1) 等；未连接时为 -1。
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting, or is otherwise not connected, also gives
        // -1, so callers see only a usable link's type.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
