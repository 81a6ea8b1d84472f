/*
 * Forwards each received broadcast's action string to the callback given to setCallBack, then
 * aborts the broadcast so that lower-priority receivers of an ordered broadcast do not get it.
 */
package com.fennolin.helpool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonReceiver extends BroadcastReceiver {

	private CommonReceiverCallBack commonReceiverCallBack;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		commonReceiverCallBack.receiverDone(action);
		abortBroadcast();
	}

	public interface CommonReceiverCallBack {
		void receiverDone(String action);
	}

	public void setCallBack(CommonReceiverCallBack commonReceiverCallBack) {
		this.commonReceiverCallBack = commonReceiverCallBack;
	}

}
