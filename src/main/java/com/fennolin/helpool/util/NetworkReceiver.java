/*
 * On each broadcast it receives, asks GeneralUtil for the current connection type and discards the
 * result.
 */
package com.fennolin.helpool.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {  
		GeneralUtil.getConnectedType(context);
	}

}
