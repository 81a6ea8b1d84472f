/*
 * Broadcast receiver that hands each received intent to a callback and then aborts the broadcast.
 */
package com.fennolin.helpool.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，收到广播后交给回调处理并终止广播
 *
 */
public class CommonReceiver2 extends BroadcastReceiver {
    private CommonReceiverCallBack commonReceiverCallBack;

    public interface CommonReceiverCallBack{
        void receiverDone( Intent intent);
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // setCallBack must be called before any broadcast arrives.
        commonReceiverCallBack.receiverDone( intent);
        // Aborting only stops lower-priority receivers when the broadcast is ordered.
        abortBroadcast();
    }

    // 设置接收者回调
    public void setCallBack(CommonReceiverCallBack commonReceiverCallBack) {
        this.commonReceiverCallBack = commonReceiverCallBack;
    }
    
}
