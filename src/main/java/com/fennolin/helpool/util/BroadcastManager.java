/*
 * Registers and unregisters receivers for in-app broadcasts through LocalBroadcastManager, so
 * these intents stay inside this app process.
 */
package com.fennolin.helpool.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager，DownloadService 等由此发送）。
 */
public class BroadcastManager {

    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        // One filter holds every given action; passing none yields a filter that matches nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
