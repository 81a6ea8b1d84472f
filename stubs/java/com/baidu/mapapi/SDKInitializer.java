// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the plain map stand-in needs no engine or key.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
