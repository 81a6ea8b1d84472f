/*
 * Reports the current network type by delegating to NetWorkUtil.getConnectedType.
 */
package com.fennolin.helpool.util;

import android.content.Context;

public class NetUtil {

    /**
     * 网络状态，同 NetWorkUtil.getConnectedType：未连接时为 -1。
     */
    public static int getNetWorkState(Context context) {
        return NetWorkUtil.getConnectedType(context);
    }
}
