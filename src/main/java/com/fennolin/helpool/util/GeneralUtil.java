/*
 * Returns the network type exactly as NetWorkUtil.getConnectedType does, -1 when offline.
 */
package com.fennolin.helpool.util;

import android.content.Context;

public class GeneralUtil {

    /**
     * 同 NetWorkUtil.getConnectedType。
     */
    public static int getConnectedType(Context context) {
        return NetWorkUtil.getConnectedType(context);
    }
}
